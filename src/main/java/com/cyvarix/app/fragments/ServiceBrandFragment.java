/*
 * Turns 24 views, item_tv1 to item_tv24, into shortcuts. Each view gets its own MyOnClickListener
 * holding the matching number, and a click passes that number and the host activity to
 * ServiceJumpUtil.jump. ServiceCopyrightFragment and ServiceDesignFragment do the same with 25 to
 * 34 and 35 to 42, so the three fragments share one numbering. A number reused in two places would
 * lead to the same jump from both.
 */
package com.cyvarix.app.fragments;

import android.view.View;

import com.cyvarix.app.R;

import com.cyvarix.app.util.ServiceJumpUtil;
import com.raldevan.base.app.base.BaseFragment;

public class ServiceBrandFragment extends BaseFragment {
    public static ServiceBrandFragment newInstance() {
        return new ServiceBrandFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_brand;
    }

    @Override
    protected void initView(View view) {
        // Each id must exist in fragment_service_brand: a missing one makes findViewById return
        // null, and the setOnClickListener call then throws.
        view.findViewById(R.id.item_tv1).setOnClickListener(new MyOnClickListener(1));
        view.findViewById(R.id.item_tv2).setOnClickListener(new MyOnClickListener(2));
        view.findViewById(R.id.item_tv3).setOnClickListener(new MyOnClickListener(3));
        view.findViewById(R.id.item_tv4).setOnClickListener(new MyOnClickListener(4));
        view.findViewById(R.id.item_tv5).setOnClickListener(new MyOnClickListener(5));
        view.findViewById(R.id.item_tv6).setOnClickListener(new MyOnClickListener(6));
        view.findViewById(R.id.item_tv7).setOnClickListener(new MyOnClickListener(7));
        view.findViewById(R.id.item_tv8).setOnClickListener(new MyOnClickListener(8));
        view.findViewById(R.id.item_tv9).setOnClickListener(new MyOnClickListener(9));

        view.findViewById(R.id.item_tv10).setOnClickListener(new MyOnClickListener(10));
        view.findViewById(R.id.item_tv11).setOnClickListener(new MyOnClickListener(11));
        view.findViewById(R.id.item_tv12).setOnClickListener(new MyOnClickListener(12));
        view.findViewById(R.id.item_tv13).setOnClickListener(new MyOnClickListener(13));
        view.findViewById(R.id.item_tv14).setOnClickListener(new MyOnClickListener(14));
        view.findViewById(R.id.item_tv15).setOnClickListener(new MyOnClickListener(15));
        view.findViewById(R.id.item_tv16).setOnClickListener(new MyOnClickListener(16));
        view.findViewById(R.id.item_tv17).setOnClickListener(new MyOnClickListener(17));
        view.findViewById(R.id.item_tv18).setOnClickListener(new MyOnClickListener(18));
        view.findViewById(R.id.item_tv19).setOnClickListener(new MyOnClickListener(19));
        view.findViewById(R.id.item_tv20).setOnClickListener(new MyOnClickListener(20));
        view.findViewById(R.id.item_tv21).setOnClickListener(new MyOnClickListener(21));
        view.findViewById(R.id.item_tv22).setOnClickListener(new MyOnClickListener(22));
        view.findViewById(R.id.item_tv23).setOnClickListener(new MyOnClickListener(23));
        view.findViewById(R.id.item_tv24).setOnClickListener(new MyOnClickListener(24));
    }

    /**
     * It is an inner, non-static class, so onClick calls the fragment's getActivity at click time
     * instead of keeping an activity from when the listener was built.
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
