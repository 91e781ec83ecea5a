/*
 * Wires eight views, item_tv35 to item_tv42, so each click sends its number, 35 to 42, and the
 * host activity to ServiceJumpUtil.jump. The numbering continues after ServiceCopyrightFragment's
 * 25 to 34.
 */
package com.cyvarix.app.fragments;

import android.view.View;

import com.cyvarix.app.R;

import com.cyvarix.app.util.ServiceJumpUtil;
import com.raldevan.base.app.base.BaseFragment;

public class ServiceDesignFragment extends BaseFragment {
    public static ServiceDesignFragment newInstance() {
        return new ServiceDesignFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_design;
    }

    @Override
    protected void initView(View view) {
        // Each view id's suffix matches the number it sends, so item_tv35 sends 35; keeping them
        // equal is what ties each view to its jump.
        view.findViewById(R.id.item_tv35).setOnClickListener(new MyOnClickListener(35));
        view.findViewById(R.id.item_tv36).setOnClickListener(new MyOnClickListener(36));
        view.findViewById(R.id.item_tv37).setOnClickListener(new MyOnClickListener(37));
        view.findViewById(R.id.item_tv38).setOnClickListener(new MyOnClickListener(38));
        view.findViewById(R.id.item_tv39).setOnClickListener(new MyOnClickListener(39));
        view.findViewById(R.id.item_tv40).setOnClickListener(new MyOnClickListener(40));
        view.findViewById(R.id.item_tv41).setOnClickListener(new MyOnClickListener(41));
        view.findViewById(R.id.item_tv42).setOnClickListener(new MyOnClickListener(42));
    }

    /**
     * Same listener pattern as the other service fragments: an inner class, so getActivity is read
     * from this fragment on each click.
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
