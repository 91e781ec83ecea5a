/*
 * Wires ten views, item_tv25 to item_tv34, so a click on each passes its own number, 25 to 34, and
 * the host activity to ServiceJumpUtil.jump. The range continues where ServiceBrandFragment's 1 to
 * 24 stops, so no number is shared with the brand or design fragments.
 */
package com.cyvarix.app.fragments;

import android.view.View;

import com.cyvarix.app.R;

import com.cyvarix.app.util.ServiceJumpUtil;
import com.raldevan.base.app.base.BaseFragment;

public class ServiceCopyrightFragment extends BaseFragment {
    public static ServiceCopyrightFragment newInstance() {
        return new ServiceCopyrightFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_copyright;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.item_tv25).setOnClickListener(new MyOnClickListener(25));
        view.findViewById(R.id.item_tv26).setOnClickListener(new MyOnClickListener(26));
        view.findViewById(R.id.item_tv27).setOnClickListener(new MyOnClickListener(27));
        view.findViewById(R.id.item_tv28).setOnClickListener(new MyOnClickListener(28));
        view.findViewById(R.id.item_tv29).setOnClickListener(new MyOnClickListener(29));
        view.findViewById(R.id.item_tv30).setOnClickListener(new MyOnClickListener(30));
        view.findViewById(R.id.item_tv31).setOnClickListener(new MyOnClickListener(31));
        view.findViewById(R.id.item_tv32).setOnClickListener(new MyOnClickListener(32));
        view.findViewById(R.id.item_tv33).setOnClickListener(new MyOnClickListener(33));
        view.findViewById(R.id.item_tv34).setOnClickListener(new MyOnClickListener(34));
    }

    /**
     * Holds one fixed number per view and reads the activity only when clicked, through the
     * enclosing fragment.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private int index;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            ServiceJumpUtil.jump(getActivity(), index);
        }
    }
}
