/*
 * Binds each HotBrandItem pair into one two-column row, filling logo, name, price and category for
 * the left entry and, when present, the right one. The layout variant is picked from the login
 * state read from UserSession during convert. Taps on each column's container, detail view and
 * query view are forwarded to the OnRecommendClickListener set by setListener. Unlike
 * Recommen2dAdapter, it draws no divider lines and leaves the AutoSize font setting untouched.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.HotBrand;
import com.cyvarix.app.bean.HotBrandItem;

import com.raldevan.base.app.image.ImageLoader;
import app.user.UserSession;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.Arith;
import com.raldevan.base.app.listener.MultiClickListener;

/**
 * Every row uses the item_recommend layout, and one HotBrandItem fills one row.
 */
public class RecommendAdapter extends BaseQuickAdapter<HotBrandItem,BaseViewHolder> {
    /**
     * This context is cast to Activity when logos load, so it has to be an Activity or binding
     * throws ClassCastException.
     */
    public Context context;

    public RecommendAdapter(Context context){
        super(R.layout.item_recommend);
        this.context=context;

    }
    /**
     * Called for new and recycled holders alike, so the text, colour, typeface and visibility that
     * vary are written on both login branches.
     */
    @Override
    public void convert(BaseViewHolder helper, final HotBrandItem item) {
        LinearLayout llLeftContent = helper.getView(R.id.llLeftContentRecommend);
        LinearLayout llRightContent = helper.getView(R.id.llRightContentRecommend);
        // getLeft is dereferenced unchecked, so every item must have a left entry.
        HotBrand hotBrandLeft = item.getLeft();
        ImageView ivIconLeft = helper.getView(R.id.bigImgRecommend);
        // Passes the bg_cyvarix drawable and 8 dp, converted to pixels for the current screen
        // density.
        ImageLoader.getInstance().loadRoundedImage((Activity) context,hotBrandLeft.getLogo_path(), R.drawable.bg_cyvarix,ivIconLeft, DensityUtil.dp2px(8,context));

        helper.setText(R.id.titleRecommend,hotBrandLeft.getName());
        TextView tvPriceLeft = helper.getView(R.id.priceRecommend);
        TextView tvTypeLeft = helper.getView(R.id.typeRecommend);
        TextView tvQueryLeft = helper.getView(R.id.qrPriceRecommend);
        TextView priceDetailLeft = helper.getView(R.id.priceDetailTvRecommend);
        // Read once per bind. A row reflects a login or logout only after it is bound again.
        boolean isLogin = UserSession.getInstance().isLogin();
        // When logged in, the price view holds the formatted price in bold highlight and the type
        // view holds the category label.
        if(isLogin) {
            tvTypeLeft.setVisibility(View.VISIBLE);
            tvPriceLeft.setText(Arith.priceFormat(hotBrandLeft.getPrice(),"万"));
            tvPriceLeft.setTextColor(Color.parseColor("#FFAE00"));
            tvPriceLeft.setTypeface(null, Typeface.BOLD);
            tvTypeLeft.setTextColor(Color.parseColor("#8F8F8F"));
            // Zero-pads the id to two digits before the dash. Id 5 with name Y yields "05-Y"; id
            // 42 yields "42-Y".
            tvTypeLeft.setText(String.format("%02d", hotBrandLeft.getCategory_id()) + "-" + hotBrandLeft.getCategory_name());
            tvQueryLeft.setText("立即砍价");
        }
        else {
            // When logged out, the type view is hidden and the price view shows the category
            // label. Its colour and typeface are reset to grey and normal, undoing a previous
            // logged-in bind.
            tvTypeLeft.setVisibility(View.GONE);
            tvPriceLeft.setText(String.format("%02d", hotBrandLeft.getCategory_id()) + "-" + hotBrandLeft.getCategory_name());
            tvPriceLeft.setTextColor(Color.parseColor("#8F8F8F"));
            tvPriceLeft.setTypeface(null, Typeface.NORMAL);
            tvQueryLeft.setText("查询价格");
        }

        HotBrand hotBrandRight = item.getRight();
        // A missing right entry hides the column with INVISIBLE, which keeps its layout space.
        if(hotBrandRight==null)
            llRightContent.setVisibility(View.INVISIBLE);
        else {
            llRightContent.setVisibility(View.VISIBLE);
            ImageView ivIconRight=helper.getView(R.id.bigImage2RecommendTd2);
            ImageLoader.getInstance().loadRoundedImage((Activity) context,hotBrandRight.getLogo_path(), R.drawable.bg_cyvarix,ivIconRight, DensityUtil.dp2px(8,context));

            helper.setText(R.id.title2RecommendTd2,hotBrandRight.getName());
            TextView tvPriceRight=helper.getView(R.id.price2RecommendTd2);
            TextView tvTypeRight=helper.getView(R.id.type2RecommendTd2);
            TextView tvQueryRight=helper.getView(R.id.qrPrice2RecommendTd2);
            TextView priceDetailRight = helper.getView(R.id.priceDetailRightRecommend);
            if(isLogin) {
                tvTypeRight.setVisibility(View.VISIBLE);
                tvPriceRight.setText(Arith.priceFormat(hotBrandRight.getPrice(),"万"));
                tvPriceRight.setTextColor(Color.parseColor("#FFAE00"));
                tvPriceRight.setTypeface(null, Typeface.BOLD);
                tvTypeRight.setTextColor(Color.parseColor("#8F8F8F"));
                tvTypeRight.setText(String.format("%02d", hotBrandRight.getCategory_id()) + "-" + hotBrandRight.getCategory_name());
                tvQueryRight.setText("立即砍价");
            }
            else {
                tvTypeRight.setVisibility(View.GONE);
                tvPriceRight.setText(String.format("%02d", hotBrandRight.getCategory_id()) + "-" + hotBrandRight.getCategory_name());
                tvPriceRight.setTextColor(Color.parseColor("#8F8F8F"));
                tvPriceRight.setTypeface(null, Typeface.NORMAL);

                tvQueryRight.setText("查询价格");
            }
            // The right detail and query listeners exist only when a right entry is present. The
            // right container's listener below is bound on every row.
            priceDetailRight.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // The listener is fetched when the tap occurs, so a later setListener still
                    // takes effect, and taps do nothing while it is null.
                    if(listener!=null)
                        listener.onImageClick(item.getRight());
                }
            });
            tvQueryRight.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (listener!=null)
                        listener.onPriceClick(item.getRight());
                }
            });
        }




        // Container taps go to onItemClick, detail taps to onImageClick and query taps to
        // onPriceClick, each with the HotBrand of its own column.
        llLeftContent.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(listener!=null)
                    listener.onItemClick(item.getLeft());
            }
        });
        priceDetailLeft.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(listener!=null)
                    listener.onImageClick(item.getLeft());
            }
        });
        tvQueryLeft.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener!=null)
                    listener.onPriceClick(item.getLeft());
            }
        });



        llRightContent.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(listener!=null)
                    listener.onItemClick(item.getRight());
            }
        });




    }


    /**
     * Shared by every row's click handlers; assigning it directly works the same as calling
     * setListener.
     */
    public OnRecommendClickListener listener;

    public void setListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the HotBrand of the column that was tapped, not the whole pair.
     */
    public interface OnRecommendClickListener{
        void onPriceClick(HotBrand hotBrand);
        void onImageClick(HotBrand hotBrand);
        void onItemClick(HotBrand hotBrand);
    }
}
