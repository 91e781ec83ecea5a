/*
 * Builds the detail URL from the goods' type and id, stores it back on the bean, and starts
 * MallWebViewActivity with URL, title, type and the bean itself.
 */
package com.cyvarix.app.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.mall.MallWebViewActivity;
import com.raldevan.base.app.utils.IntentUtil;

/**
 * Opens the mall's goods-detail page of a trademark ("Brand") or patent for sale.
 */
public class MallDetailJumpUtil {

    public static final String DETAIL_PAGE = "https://app.example/index.html#/view/";

    public static void jumpMailDetail(Activity activity, MallDetailBean bean) {
        // Only the exact, case-sensitive type "Brand" counts as a trademark; a null or any other
        // type is treated as a patent.
        boolean brand = TextUtils.equals(bean.getType(), "Brand");
        // For a Brand with id 123 the URL becomes DETAIL_PAGE + "BrandDetail?reg_no=123"; the
        // caller's own bean is changed, so it carries this URL afterwards.
        bean.setUrl(DETAIL_PAGE + (brand ? "BrandDetail?reg_no=" : "PatentDetail?patent_id=") + bean.getId());
        Bundle bundle = new Bundle();
        bundle.putString("url_key", bean.getUrl());
        bundle.putString("title_key", brand ? "商标详情" : "专利详情");
        bundle.putString("type_key", bean.getType());
        // putSerializable needs MallDetailBean to be Serializable; the bean goes out with its new
        // URL already set.
        bundle.putSerializable("data_key", bean);
        IntentUtil.startActivity(activity, MallWebViewActivity.class, bundle);
    }
}
