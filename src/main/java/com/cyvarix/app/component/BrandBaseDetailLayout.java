/*
 * Renders a trademark detail record as a vertical list of label and value rows inside a container
 * that is looked up after inflation. setData walks the ordered config list from
 * ConditionDataSource. The applicant and agency keys get a name row with a search link, and all
 * other keys get a plain row filled through bindField. Rows alternate background colors by index,
 * but the trademarkName and goodservice rows override that with header and footer drawables.
 * Tapping a search link opens LookOverAllBrandActivity with the name as search text, the trademark
 * id, and a searchType of 0 for the applicant or 1 for the agency.
 */
package com.cyvarix.app.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.LookOverAllBrandActivity;
import com.cyvarix.app.bean.BrandDetail;
import com.cyvarix.app.bean.GoodsServiceBean;
import com.cyvarix.app.config.ConfigBean;

import java.util.List;

import com.cyvarix.app.config.ConditionDataSource;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;

/**
 * 商标详情 基本信息
 */
public class BrandBaseDetailLayout extends LinearLayout {
    /**
     * Stays null until onFinishInflate runs, so calling setData on a view that was not inflated
     * from XML throws a NullPointerException.
     */
    public LinearLayout detailContainer;

    public BrandBaseDetailLayout(Context context) {
        super(context);
    }

    public BrandBaseDetailLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandBaseDetailLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // Children declared in the XML exist only after the super call, so the container lookup
        // has to come after it.
        super.onFinishInflate();
        detailContainer = findViewById(R.id.detail_container);
    }

    /**
     * Builds one row per entry of ConditionDataSource.getBaseInfoConfigs(), in that order. A null detail
     * leaves the current rows as they are.
     */
    public void setData(final BrandDetail detail) {
        if (detail == null) {
            return;
        }
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // set.
        detailContainer.removeAllViews();
        List<ConfigBean> configList = ConditionDataSource.getBaseInfoConfigs();
        int size = configList.size();
        for (int i = 0; i < size; i++) {
            View view = null;
            // Only these two keys get the layout with a tappable search link; every other key
            // falls to the else branch and goes through bindField.
            if (TextUtils.equals("applyChineseName", configList.get(i).getKey())
                    || TextUtils.equals("agencyName", configList.get(i).getKey())) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_brand_base_info_name, detailContainer, false);
                TextView tvSearch = view.findViewById(R.id.tv_look_search);
                // The key is stored as the link's tag so the shared click listener can tell which
                // name to search for, by reading it back and casting it to CharSequence.
                tvSearch.setTag(configList.get(i).getKey());
                TextView tvTitle = view.findViewById(R.id.title);
                tvTitle.setText(configList.get(i).getTitle());
                TextView tvName = view.findViewById(R.id.tv_name);
                if (TextUtils.equals("agencyName", configList.get(i).getKey())) {
                    tvName.setText(StringUtil.safeText(detail.getAgencyName()));
                    tvSearch.setText("查看他的商标");
                } else if (TextUtils.equals("applyChineseName", configList.get(i).getKey())) {
                    tvName.setText(StringUtil.safeText(detail.getApplyChineseName()));
                    tvSearch.setText("查看他的商标");
                }
                // The anonymous listener captures the detail passed to this call, so a tap
                // searches with that record's values rather than any later one.
                tvSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals((CharSequence) v.getTag(), "applyChineseName")) {
                            // 申请人名称
                            if (TextUtils.isEmpty(detail.getApplyChineseName())) {
                                ToastUtil.show("申请人名称为空");
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("searchText", detail.getApplyChineseName());
                            bundle.putString("key_id", detail.getTrademarkId());
                            bundle.putInt("searchType", 0);
                            // The cast requires the view to have been inflated with an Activity
                            // context; any other context type makes this throw ClassCastException.
                            IntentUtil.startActivity((Activity) getContext(), LookOverAllBrandActivity.class, bundle);
                        } else if (TextUtils.equals((CharSequence) v.getTag(), "agencyName")) {
                            // 代理机构名称
                            if (TextUtils.isEmpty(detail.getAgencyName())) {
                                // The agency branch mirrors the applicant one, differing only in
                                // the name it sends and a searchType of 1 instead of 0.
                                ToastUtil.show("代理机构名称为空");
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("searchText", detail.getAgencyName());
                            bundle.putString("key_id", detail.getTrademarkId());
                            bundle.putInt("searchType", 1);
                            IntentUtil.startActivity((Activity) getContext(), LookOverAllBrandActivity.class, bundle);
                        }
                    }
                });
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_brand_base_info, detailContainer, false);
                TextView title = view.findViewById(R.id.title);
                title.setText(configList.get(i).getTitle());
                TextView tvName = view.findViewById(R.id.tv_name);
                // The tag is set for later lookup, but the value shown comes from the key passed
                // directly to bindField.
                tvName.setTag(configList.get(i).getKey());
                bindField(detail, configList.get(i).getKey(), tvName);
            }
            // Rows are striped by position, for example index 0 white, index 1 the fixed tint,
            // index 2 white again.
            if (i % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#F6FBFF"));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }
            // This check runs after the striping so these two keys always replace the striped
            // color with their header or footer drawable, whatever their index.
            if (TextUtils.equals("trademarkName", configList.get(i).getKey())) {
                view.setBackgroundResource(R.drawable.shape_brand_base_item_header);
            } else if (TextUtils.equals("goodservice", configList.get(i).getKey())) {
                view.setBackgroundResource(R.drawable.shape_brand_base_item_footer);
            }
            detailContainer.addView(view);
        }
    }

    /**
     * Maps one config key to the matching BrandDetail getter and writes the result into tvName. A
     * key with no matching case leaves the text as the layout set it, and a null key makes the
     * switch throw a NullPointerException.
     */
    public final void bindField(BrandDetail detail, String key, TextView tvName) {
        switch (key) {
            case "trademarkName":
                tvName.setText(StringUtil.safeText(detail.getTrademarkName()));
                break;
            case "applyChineseName":
                tvName.setText(StringUtil.safeText(detail.getApplyChineseName()));
                break;
            case "applyForeignName":
                tvName.setText(StringUtil.safeText(detail.getApplyForeignName()));
                break;
            case "applyChineseAddress":
                tvName.setText(StringUtil.safeText(detail.getApplyChineseAddress()));
                break;
            case "applyForeignAddress":
                tvName.setText(StringUtil.safeText(detail.getApplyForeignAddress()));
                break;
            case "applyDate":
                // The empty-string concatenation turns non-string values into text; if the getter
                // returns a null reference, the text becomes "null" before safeText sees it.
                tvName.setText(StringUtil.safeText("" + detail.getApplyDate()));
                break;
            case "commonApply":
                // The boolean is shown as one of two fixed strings instead of true or false.
                if (detail.isCommonApply()) tvName.setText(StringUtil.safeText("是"));
                else tvName.setText(StringUtil.safeText("否"));
                break;
            case "registrationNum":
                tvName.setText(StringUtil.safeText("" + detail.getRegistrationNum()));
                break;
            case "intClass":
                tvName.setText(StringUtil.safeText("" + detail.getIntClass()));
                break;
            case "registerNoticeNumber":
                tvName.setText(StringUtil.safeText("" +detail.getRegisterNoticeNumber()));
                break;
            case "registerNoticeDate":
                tvName.setText(StringUtil.safeText("" + detail.getRegisterNoticeDate()));
                break;
            case "firstInstanceNoticeNumber":
                tvName.setText(StringUtil.safeText("" + detail.getFirstInstanceNoticeNumber()));
                break;
            case "firstInstanceNoticeDate":
                tvName.setText(StringUtil.safeText("" + detail.getFirstInstanceNoticeDate()));
                break;
            case "tmFormType":
                tvName.setText(StringUtil.safeText(detail.getTmFormType()));
                break;
            case "similarGroup":
                tvName.setText(StringUtil.safeText(detail.getSimilarGroup()));
                break;
            case "trademarkStatus":
                // The trademarkStatus key reads getLawStatus, so the key name and the getter
                // differ.
                tvName.setText(StringUtil.safeText(detail.getLawStatus()));
                break;
            case "qixian":
                // Start and end dates pass through safeText separately and are joined by a slash,
                // so one missing side still keeps the separator.
                tvName.setText(StringUtil.safeText(detail.getSpecialPeriodStartDate()) + "/" + StringUtil.safeText(detail.getSpecialPeriodEndDate()));
                break;
            case "goodservice":
                // Builds "name(group)" entries joined by commas; for items A with group 01 and B
                // with group 02 the text is "A(01),B(02)".
                List<GoodsServiceBean> goodsService = detail.getGoodsService();
                if (goodsService != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < goodsService.size(); i++) {
                        sb.append(goodsService.get(i).getGoodsChineseName())
                                .append("(")
                                .append(goodsService.get(i).getSimilarGroup())
                                .append(")");
                        // The comma is skipped after the last index, so there is no trailing
                        // separator, and an empty list yields an empty string.
                        if (i != goodsService.size() - 1) {
                            sb.append(",");
                        }
                    }
                    tvName.setText(StringUtil.safeText("" + sb.toString()));
                } else {
                    // A null list shows an empty value instead of leaving the row's previous text.
                    tvName.setText(StringUtil.safeText("" + ""));
                }
                break;
            case "trademarkCategory":
                tvName.setText(StringUtil.safeText("" + detail.getTrademarkCategory()));
                break;
        }
    }
}
