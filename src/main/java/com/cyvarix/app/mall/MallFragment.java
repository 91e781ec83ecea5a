/*
 * Two-page mall screen: a ViewPager holds the brand page (MallBrandFragment, index 0) and the
 * patent page (MallPatentFragment, index 1), tied to a TabLayout with custom tab views. It has the
 * same collection icon and badge as the brand content page, with EventBus registered in
 * getLayoutId and unregistered in onDestroy. currentTab follows tab selection. When the user
 * switches tab or the fragment is hidden, it closes the dropdown or menu of the page being left.
 * selectMall lets a host switch pages and hand a search keyword to the brand page.
 */
package com.cyvarix.app.mall;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.CollectionActivity;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.raldevan.base.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.user.UserSession;

import com.cyvarix.app.event.RefreshEvent;
import com.cyvarix.app.event.MonitorNumChangeEvent;

import com.raldevan.base.app.utils.AdManager;

import com.raldevan.base.app.utils.ScreenUtils;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.raldevan.base.app.listener.MultiClickListener;

//商城 商标商城 专利商城
public class MallFragment extends BaseFragment {


    /**
     * tabTitles[i] labels fragments.get(i), so the two arrays must stay the same length and order.
     */
    public final String[] tabTitles = new String[]{"商标商城", "专利商城"};

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Changed only in onTabSelected: 0 is the brand page, 1 the patent page.
     */
    public int currentTab = 0;
    /**
     * Filled by setupTabs; the casts in onHiddenChanged, the tab listener and selectMall depend on
     * brand at index 0 and patent at index 1.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public TextView badgeView;

    public MallFragment() {
    }

    @Override
    public int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.fragment_mall;
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.status_view).setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getActivity())));

        tabLayout = rootView.findViewById(R.id.tab_layout_top);
        viewPager = rootView.findViewById(R.id.viewpager);
        // setupTabs uses tabLayout and viewPager, so both must be found first.
        setupTabs();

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
    public void onHiddenChanged(boolean hidden) {
        MyLog.d("=========mall =onHiddenChanged======" + hidden);
        // Any exception from the casts or popup calls is caught and printed, so
        // super.onHiddenChanged still runs.
        try {
            if (hidden) {
                // Only hiding acts: with tab 0 shown the brand dropdown is closed, with tab 1 the
                // patent menu; showing again does nothing here.
                if (currentTab == 0) {
                    ((MallBrandFragment) fragments.get(0)).closeDropDownIfOpen();
                } else if (currentTab == 1) {
                    ((MallPatentFragment) fragments.get(1)).closeMenuIfOpen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new RefreshEvent());
    }

    public final void setupTabs() {
        // Clearing first keeps a repeated call from adding pages twice; the adapter is given this
        // same list.
        fragments.clear();
        fragments.add(MallBrandFragment.newInstance());
        fragments.add(MallPatentFragment.newInstance());
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // Tabs come from the adapter's pages, so getTabAt(i) below relies on the adapter reporting
        // one page per entry in fragments.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_customview, null);
            TextView tabText = tabView.findViewById(R.id.tv_title);
            tabText.setText(tabTitles[i]);

            tabView.findViewById(R.id.tab_line);

            tab.setCustomView(tabView);
        }

        // The listener is added after every tab has its custom view, so getCustomView in the
        // callbacks finds tv_title and tab_line.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.tab_line).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
                currentTab = tab.getPosition();
                // The page being left is closed: selecting tab 1 closes the brand dropdown,
                // selecting tab 0 closes the patent menu.
                if (currentTab == 0) {
                    ((MallPatentFragment) fragments.get(1)).closeMenuIfOpen();
                } else if (currentTab == 1) {
                    ((MallBrandFragment) fragments.get(0)).closeDropDownIfOpen();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.tab_line).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Shows the brand (0) or patent (1) page; a keyword is searched on the brand page (MainActivity's
     * extras "from" and "keyword"). The brand page takes it at its creation if it has no views yet.
     */
    public void selectMall(int tab, String keyword) {
        // The page switch happens before the keyword check, so selectMall(1, null) still shows the
        // patent page.
        viewPager.setCurrentItem(tab);
        MallBrandFragment brandFragment = (MallBrandFragment) fragments.get(0);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (brandFragment.getView() == null) {
            brandFragment.keyword = keyword;
        } else {
            brandFragment.searchKeyword(keyword);
        }
    }

    /**
     * Same rules as the brand content page: logged in with 120 shows "99+", with 5 shows "5", and
     * 0 or logged out hides the badge with empty text.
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
