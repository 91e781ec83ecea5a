/*
 * Every callback has an empty default, so a screen overrides only the ones for the requests it
 * makes, and a result without an override is silently ignored. Banners, hot services and hot index
 * come as success and failure pairs. Brand and patent pages carry isRefresh, and onError covers
 * the remaining failures.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.AppVersion;
import com.cyvarix.app.bean.BannerInfo;
import com.cyvarix.app.bean.HomeMonitor;
import com.cyvarix.app.bean.HomeRecommendResult;
import com.cyvarix.app.bean.HotIndexDetail;
import com.cyvarix.app.bean.HotService;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

/**
 * The home screen's callbacks from HomePresent. The two home screens (HomeFragment and the older
 * HomeFragmentBat) each show only part of them, so every callback does nothing unless overridden.
 */
public interface HomeView extends MvpView {

    default void getBrandList(List<BannerInfo> response) {
    }

    default void getBrandListFailed(String errorMsg) {
    }

    default void getHotService(List<HotService> response) {
    }

    default void getHotServiceFailed(String errorMsg) {
    }

    default void getHotIndexDetail(HotIndexDetail response) {
    }

    default void getHotIndexDetailFailed(String errorMsg) {
    }

    /**
     * The unread count arrives as a raw string; any parsing is left to the implementer.
     */
    default void unReadMsgCountSuccess(String count) {
    }

    default void onHotWords(List<String> data) {
    }

    default void onBrandsLoaded(HomeRecommendResult data, boolean isRefresh) {
    }

    default void onPatentsLoaded(HomeRecommendResult data, boolean isRefresh) {
    }

    default void onMonitorsLoaded(List<HomeMonitor> list) {
    }

    default void onAppVersion(AppVersion appVersion) {
    }

    default void onError(String message) {
    }
}
