/*
 * Wraps a MallBrandFragment as a child fragment below a status-bar spacer, with a top icon and a
 * badge for the user's collection count. Tapping the icon opens CollectionActivity for a logged-in
 * user and shows an ad otherwise. The fragment registers with EventBus when its layout is
 * requested and unregisters in onDestroy. In between, each MonitorNumChangeEvent redraws the
 * badge, and each resume posts a RefreshEvent for other subscribers. refreshBrand and clearBrand
 * forward to the child, so they depend on initView having set mallBrandFragment.
 */
package com.cyvarix.app.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.CollectionActivity;
import com.raldevan.base.app.base.BaseFragment;

import app.user.UserSession;

import com.cyvarix.app.event.RefreshEvent;
import com.cyvarix.app.event.MonitorNumChangeEvent;

import com.raldevan.base.app.utils.AdManager;

import com.raldevan.base.app.utils.ScreenUtils;

import com.raldevan.base.app.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.raldevan.base.app.listener.MultiClickListener;

//商城 商标商城
public class MallBrandContentFragment extends BaseFragment {

    public MallBrandFragment mallBrandFragment;

    public TextView badgeView;

    public MallBrandContentFragment() {
    }

    public static MallBrandContentFragment newInstance() {
        return new MallBrandContentFragment();
    }

    @Override
    public int getLayoutId() {
        // Registration is paired with the unregister in onDestroy, so monitorNumChange can receive
        // events from here until the fragment is destroyed.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mall_brand_content;
    }

    @Override
    public void initView(View rootView) {
        // The spacer's height becomes the status bar height so the header starts below it; the
        // LinearLayout.LayoutParams type matches a LinearLayout parent.
        rootView.findViewById(R.id.status_view).setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getActivity())));
        FragmentManager fragmentManager = getChildFragmentManager();
        // mallBrandFragment is assigned only here, so refreshBrand and clearBrand must not run
        // before initView.
        mallBrandFragment = (MallBrandFragment) fragmentManager.findFragmentById(R.id.framelayout);
        // Looking the child up first reuses the one the child fragment manager restored after
        // recreation; a new one is added only when the container is empty.
        if (mallBrandFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mallBrandFragment = MallBrandFragment.newInstance();
            transaction.add(R.id.framelayout, mallBrandFragment).commit();
        }

        badgeView = rootView.findViewById(R.id.badgeView);
        rootView.findViewById(R.id.icon_scan).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (UserSession.getInstance().isLogin()) {
                    IntentUtil.startActivity(getActivity(), CollectionActivity.class);
                } else {
                    AdManager.getInstance().showAd(getActivity(), "1.00");
                }
            }
        });
        // The badge is drawn once here; after this, only MonitorNumChangeEvent redraws it.
        updateCartBadge();
    }

    @Subscribe
    public void monitorNumChange(MonitorNumChangeEvent mEvent) {
        updateCartBadge();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This class has no RefreshEvent subscriber, so the post only reaches other registered
        // objects.
        EventBus.getDefault().post(new RefreshEvent());
    }

    public void refreshBrand() {
        mallBrandFragment.scrollToTop();
    }

    public void clearBrand() {
        mallBrandFragment.resetSearch();
    }

    /**
     * Needs badgeView from initView. Worked cases: logged in with 150 items shows "99+", with 7
     * shows "7", with 0 hides the badge, and logged out hides it too; hidden cases also get empty
     * text.
     */
    public final void updateCartBadge() {
        String badgeCount = "";
        boolean islogin = UserSession.getInstance().isLogin();
        int sum = UserSession.getInstance().getCollectionNum();
        if (islogin) {
            if (sum != 0) {
                badgeView.setVisibility(View.VISIBLE);
                if (sum > 99) {
                    badgeCount = "99+";
                } else {
                    badgeCount = sum + "";
                }
            } else {
                badgeView.setVisibility(View.GONE);
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }
        badgeView.setText(badgeCount);
    }
}
