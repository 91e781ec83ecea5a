/*
 * Gives the patent page the same shell as the brand content page: it reuses that layout, sizes the
 * status-bar spacer and hosts a MallPatentFragment as child. It also retitles the header and hides
 * the scan icon. Unlike the brand shell, it does not use EventBus or a badge.
 */
package com.cyvarix.app.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseFragment;

import com.raldevan.base.app.utils.ScreenUtils;

//商城 专利商城
public class MallPatentContentFragment extends BaseFragment {

    public MallPatentFragment mallPatentFragment;

    @Override
    public int getLayoutId() {
        // The shared layout must contain status_view, framelayout, tv_title and icon_scan, because
        // initView looks up each of them.
        return R.layout.fragment_mall_brand_content;
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.status_view).setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getActivity())));
        FragmentManager fragmentManager = getChildFragmentManager();
        // mallPatentFragment is assigned only here.
        mallPatentFragment = (MallPatentFragment) fragmentManager.findFragmentById(R.id.framelayout);
        // An existing child restored by the child fragment manager is reused; a new one is added
        // only when the container is empty.
        if (mallPatentFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mallPatentFragment = MallPatentFragment.newInstance();
            transaction.add(R.id.framelayout, mallPatentFragment).commit();
        }

        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText("购买现成专利");
        // The scan icon is hidden and given no listener, so this shell offers no collection entry.
        rootView.findViewById(R.id.icon_scan).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
