/*
 * Builds a home screen fragment on the MVP base. initView looks up its views and fills the
 * horizontal hot-service list with an adapter holding an empty list. getNetData asks HomePresent
 * for the brand list, and all of the HomeView callbacks here are empty. initBanner configures the
 * MZBannerView carousel, and onPause and onResume stop and restart its auto-scroll. The
 * bannerPosition field is shared between the carousel's page listener and initBanner.
 */
package com.cyvarix.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.HotServiceAdapter;
import com.cyvarix.app.bean.BannerInfo;
import com.cyvarix.app.bean.HotIndexDetail;
import com.cyvarix.app.bean.HotService;
import com.cyvarix.app.mvp.present.HomePresent;
import com.cyvarix.app.mvp.view.HomeView;
import com.cyvarix.app.view.HIndicator;
import com.raldevan.base.app.image.ImageLoader;
import com.raldevan.base.app.mvp.MvpFragment;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.MyLog;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragmentBat extends MvpFragment<HomeView, HomePresent> implements HomeView {

    private MZBannerView mMZBanner;
    private LinearLayout home_search_layout;
    private LinearLayout banner_layout;
    private RecyclerView hotRecyclerView;
    private HIndicator hIndicator;

    private List<Fragment> fragmentList = new ArrayList<>();
    private MyPagerAdapter adapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    public static HomeFragmentBat newInstance() {
        return new HomeFragmentBat();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        home_search_layout = view.findViewById(R.id.home_search_layout);
        banner_layout = view.findViewById(R.id.banner_layout);
        mMZBanner = (MZBannerView) view.findViewById(R.id.mMZBanner);
        hotRecyclerView = view.findViewById(R.id.hot_service_rv);
        hIndicator = view.findViewById(R.id.hot_indicator_h);

        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);

        initHotRecyclerView();
    }

    private void initHotRecyclerView() {

        // Horizontal orientation makes the hot-service row scroll sideways, and setHasFixedSize
        // tells RecyclerView that adapter changes do not alter the list's own size.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecyclerView.setLayoutManager(gridLayoutManager);
        hotRecyclerView.setHasFixedSize(true);

        // The adapter is given an empty list, so the row renders no items at this point.
        List<HotService> hotServicesList = new ArrayList<>();

        HotServiceAdapter adapter = new HotServiceAdapter(getActivity());
        hotRecyclerView.setAdapter(adapter);
        adapter.setNewData(hotServicesList);

        hIndicator.bindRecyclerView(hotRecyclerView);
    }

    @Override
    public HomePresent createPresent() {
        return new HomePresent();
    }

    /**
     * Requests only the brand list, through the private getBrandList helper.
     */
    @Override
    public void getNetData() {
         /*商标列表 */
        getBrandList();
    }

    @Override
    public void getHotService(List<HotService> response) {

    }

    @Override
    public void getHotServiceFailed(String errorMsg) {

    }

    @Override
    public void getBrandList(List<BannerInfo> response) {

    }

    @Override
    public void getBrandListFailed(String errorMsg) {

    }

    @Override
    public void getHotIndexDetail(HotIndexDetail response) {

    }

    @Override
    public void getHotIndexDetailFailed(String errorMsg) {

    }

    @Override
    public void unReadMsgCountSuccess(String count) {

    }

    /**
     * Last page index reported by onPageScrolled. initBanner restores it with setCurrentItem after
     * setPages, so rebuilding the carousel returns to the page last scrolled from rather than page
     * 0. It is 0 before any scroll.
     */
    private int bannerPosition;

    /**
     * Sets up the carousel for carouselList. It turns the indicator on, sizes the height from the
     * width, loops every 6000 ms (6 seconds) and adds the page listener. It then binds pages
     * through BannerViewHolder, restores bannerPosition and starts scrolling.
     */
    private void initBanner(final List<BannerInfo> carouselList) {

        mMZBanner.setIndicatorVisible(true);//显示指示器

        //设置Banner高度为Banner宽度的0.3
        //获取Banner宽度
        int width = mMZBanner.getWidth();
        MyLog.d("=====with===>:" + width);

        // The height is truncated to int: a 1080 px wide banner gives (int)(1080 * 0.3) = 324 px.
        // The params go on banner_layout, the container, not on mMZBanner itself.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (width * 0.3));
        banner_layout.setLayoutParams(layoutParams);
        //自定义 indicator 的drawable
        mMZBanner.setIndicatorRes(R.drawable.banner_unsel, R.drawable.dot_white);
        mMZBanner.setCanLoop(true);//循环播放
        mMZBanner.setDelayedTime(6000);//设置轮播的时间间隔
        // The indicator container's parent must be a RelativeLayout that carries RelativeLayout
        // params, or these casts throw ClassCastException.
        RelativeLayout mRelativeLayout = (RelativeLayout) mMZBanner.getIndicatorContainer().getParent();
        //设置 indicator 的上下左右margin值
        RelativeLayout.LayoutParams mlayoutParams = (RelativeLayout.LayoutParams) mRelativeLayout.getLayoutParams();
        // setMargins takes pixels, so the bottom margin is 10 px, not 10 dp, and its visible size
        // varies with screen density.
        mlayoutParams.setMargins(0, 0, 0, 10);


        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {

            }
        });

        // onPageScrolled fires repeatedly during a swipe, with i as the leftmost visible page, so
        // bannerPosition follows the page being scrolled from until the swipe settles.
        mMZBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                bannerPosition = i;

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mMZBanner.setPages(carouselList, new MZHolderCreator<HomeFragmentBat.BannerViewHolder>() {
            @Override
            public HomeFragmentBat.BannerViewHolder createViewHolder() {
                return new HomeFragmentBat.BannerViewHolder();
            }
        });
        // Has to come after setPages so the pager has pages to move to.
        mMZBanner.getViewPager().setCurrentItem(bannerPosition);
        // 开始轮播
        mMZBanner.start();
    }

    /**
     * createView stores the ImageView that onBind later fills, so for a holder createView must run
     * before onBind.
     */
    public static class BannerViewHolder implements MZViewHolder<BannerInfo> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_layout, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerInfo data) {
            // The cast requires the context handed to onBind to be an Activity. The corner radius
            // is 3 dp converted to pixels, for example about 9 px at density 3.0.
            ImageLoader.getInstance().loadRoundedImage((Activity)context, data.getImgUrl(),
                    R.drawable.banner_placeholder, mImageView, DensityUtil.dp2px(3,context));
        }
    }

    private void getBrandList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("Action", "brandList");
        getPresenter().getBrandList();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页，如果需要在 Activity 不可见时也自动的翻页，
        // 则不必在 Activity onPause 的时候停止翻页，onResume 的时候开始翻页
        mMZBanner.pause();
    }

    @Override
    public void onResume() {
        // Paired with pause in onPause so the carousel scrolls only while the fragment is resumed;
        // initBanner also calls start at its end.
        super.onResume();
        // 开始轮播
        mMZBanner.start();
    }

}
