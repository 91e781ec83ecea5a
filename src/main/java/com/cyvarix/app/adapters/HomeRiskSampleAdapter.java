/*
 * Feeds a banner carousel with RiskSimpleBean items shown as local drawables. onCreateHolder
 * inflates banner_risk_sample and keeps its image view in a BannerHolder, and onBindView sets that
 * view from the bean's resource id.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.RiskSimpleBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 首页风险案例轮播适配器
 */
public class HomeRiskSampleAdapter extends BannerAdapter<RiskSimpleBean, HomeRiskSampleAdapter.BannerHolder> {

    public final Activity activity;

    /**
     * The list is raw-typed; any element that is not a RiskSimpleBean fails with
     * ClassCastException when its page binds.
     */
    public HomeRiskSampleAdapter(Activity activity, List mData) {
        super(mData);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerHolder holder, RiskSimpleBean data, int position, int size) {
        // getRes is used as a drawable resource id, so no network loading happens here.
        holder.image.setImageResource(data.getRes());
    }


    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(BannerUtils.getView(parent, R.layout.banner_risk_sample));
    }

    /**
     * Looks up the image view once at creation, so binding needs no view lookup.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BannerHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }

}
