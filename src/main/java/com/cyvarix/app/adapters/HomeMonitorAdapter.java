/*
 * Supplies pages for a banner showing monitored trademarks on the home screen. onCreateHolder
 * inflates a card, and the holder looks up its five views once. onBindView fills the name,
 * registration number, logo and a status icon, text and colour. The status follows a fixed
 * priority: a non-empty high-risk tip wins, then a trademark status change flag of 1, and
 * otherwise the no-update state.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.HomeMonitor;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;

public class HomeMonitorAdapter extends BannerAdapter<HomeMonitor, HomeMonitorAdapter.HomeMonitorViewHolder> {

    /**
     * Context for image loading and for the 3-unit rounded-corner transform.
     */
    public final Activity mActivity;

    /**
     * The list goes straight to BannerAdapter, which owns it as the page data.
     */
    public HomeMonitorAdapter(Activity activity, List mDatas) {
        super(mDatas);
        mActivity = activity;
    }

    @Override
    public void onBindView(HomeMonitorViewHolder holder, HomeMonitor data, int position, int size) {
        holder.nameText.setText("商标名："+StringUtil.safeText(data.getTmName()));
        holder.regNumText.setText("注册号："+StringUtil.safeText(data.getRegNum()));
        // A non-empty high-risk tip takes priority over any change flag.
        if (TextUtils.isEmpty(data.getHighRiskTip())) {
            HomeMonitor.DynimicInfo dynimic = data.getDynimic();
            // A null dynimic object or any flag other than 1 falls back to the no-update state.
            if (dynimic != null && dynimic.getTrademarkStatusChanged() == 1) {
                holder.statusIcon.setImageResource(R.drawable.ic_monitor_status_changed);
                holder.statusText.setText("有状态变更");
                holder.statusText.setTextColor(Color.parseColor("#FFA635"));
            } else {
                holder.statusIcon.setImageResource(R.drawable.ic_monitor_no_update);
                holder.statusText.setText("暂未监测到更新");
                holder.statusText.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.statusIcon.setImageResource(R.drawable.ic_monitor_high_risk);
            holder.statusText.setText("有高风险信息");
            holder.statusText.setTextColor(Color.parseColor("#FF4400"));
        }
        ImageLoader.getInstance().load(mActivity,data.getImgUrl(),R.drawable.brand_logo_placeholder,holder.brandImage,
                DensityUtil.roundedTransform(3,mActivity));

    }

    @Override
    public HomeMonitorViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates the card layout against the banner's parent for each new holder.
        View root = BannerUtils.getView(parent, R.layout.item_home_brand_monitor_layout);
        return new HomeMonitorViewHolder(root);
    }


    /**
     * Caches the card's views once per inflated page, so binding does no repeated lookups.
     */
    public static class HomeMonitorViewHolder extends RecyclerView.ViewHolder {

        public ImageView brandImage;
        public TextView nameText;
        public TextView regNumText;
        public TextView statusText;
        public ImageView statusIcon;

        public HomeMonitorViewHolder(@NonNull View view) {
            super(view);
            brandImage = view.findViewById(R.id.logo);
            nameText = view.findViewById(R.id.brandName);
            regNumText = view.findViewById(R.id.registrationNo);
            statusText = view.findViewById(R.id.status);
            statusIcon = view.findViewById(R.id.status_icon);
        }
    }
}
