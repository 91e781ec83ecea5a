/*
 * Binds each HotBrandItem, a pair of HotBrand entries, into one two-column row of a
 * BaseQuickAdapter list. For every row, convert shows divider lines at the ends of the list and
 * loads each side's logo. It fills name, price and category text in one of two layouts, chosen by
 * the login state read from UserSession at bind time. The right column is hidden when the pair has
 * no right entry. Taps on each column's container, detail view and query view go to the single
 * listener given to setListener, which is looked up only when the tap happens.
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

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;
import app.user.UserSession;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.Arith;
import com.raldevan.base.app.listener.MultiClickListener;

/**
 * Every row uses the item_recommend_2d layout, and each HotBrandItem in the data list becomes
 * exactly one row.
 */
public class Recommen2dAdapter extends BaseQuickAdapter<HotBrandItem,BaseViewHolder> {
    /**
     * This context is cast to Activity whenever a logo loads, so it must be an Activity or binding
     * throws ClassCastException.
     */
    public Context context;

    public Recommen2dAdapter(Context context){
        super(R.layout.item_recommend_2d);
        this.context=context;

    }
    /**
     * Runs for every row that is shown, including recycled holders. Visibility, colour, typeface
     * and text are therefore set on both branches, so nothing from a previously bound item
     * survives.
     */
    @Override
    public void convert(BaseViewHolder helper, final HotBrandItem item) {
        View viewTopLine = helper.getView(R.id.viewTopLineRecommend2d);
        View viewBottomLine = helper.getView(R.id.viewBottomLineRecommend2d);
        // With three rows at positions 0 to 2, row 0 shows only the top line, row 2 only the
        // bottom line and row 1 neither. A list with a single row shows both lines.
        if(helper.getAdapterPosition()==0)
            viewTopLine.setVisibility(View.VISIBLE);
        else
            viewTopLine.setVisibility(View.GONE);
        // The size check guards the size()-1 comparison below; when the list is empty, the bottom
        // line is simply hidden.
        if(getData().size()>=1) {
            if (helper.getAdapterPosition()==getData().size()-1)
                viewBottomLine.setVisibility(View.VISIBLE);
            else
                viewBottomLine.setVisibility(View.GONE);
        }else
            viewBottomLine.setVisibility(View.GONE);
        // This sets a global flag on the AutoSize singleton on every bind. Text sizes then ignore
        // the system font scale across the whole app, not just in this row.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);



        LinearLayout llLeftContent = helper.getView(R.id.llLeftContentRecommend);
        LinearLayout llRightContent = helper.getView(R.id.llRightContentRecommend);
        // getLeft is used without a null check, so every item must carry a left entry.
        HotBrand hotBrandLeft = item.getLeft();
        ImageView ivIconLeft = helper.getView(R.id.bigImgRecommend);
        // Passes the bg_cyvarix drawable and 8 dp, converted to pixels for the current screen
        // density.
        ImageLoader.getInstance().loadRoundedImage((Activity) context, hotBrandLeft.getLogo_path(), R.drawable.bg_cyvarix, ivIconLeft, DensityUtil.dp2px(8, context));

        helper.setText(R.id.titleRecommend,hotBrandLeft.getName());
        TextView tvPriceLeft = helper.getView(R.id.priceRecommend);
        TextView tvTypeLeft = helper.getView(R.id.typeRecommend);
        TextView tvQueryLeft = helper.getView(R.id.qrPriceRecommend);
        TextView priceDetailLeft = helper.getView(R.id.priceDetailTvRecommend);
        // Login state is read once per bind. A row switches layout after login or logout only when
        // it is bound again, for example after notifyDataSetChanged.
        boolean isLogin = UserSession.getInstance().isLogin();
        // When logged in, the price view shows the formatted price in bold in the highlight
        // colour, and the type view carries the category label.
        if(isLogin) {
            tvTypeLeft.setVisibility(View.VISIBLE);
            tvPriceLeft.setText(Arith.priceFormat(hotBrandLeft.getPrice(),"万"));
            tvPriceLeft.setTextColor(Color.parseColor("#FFAE00"));
            tvPriceLeft.setTypeface(null, Typeface.BOLD);
            tvTypeLeft.setTextColor(Color.parseColor("#8F8F8F"));
            // %02d pads the id with zeros to at least two digits. Id 7 with name X gives "07-X";
            // id 123 gives "123-X".
            tvTypeLeft.setText(String.format("%02d", hotBrandLeft.getCategory_id()) + "-" + hotBrandLeft.getCategory_name());
            tvQueryLeft.setText("立即砍价");
        }
        else {
            // When logged out, the type view is removed and the price view is reused for the
            // category label. Its colour and typeface are reset because a previous logged-in bind
            // may have left them bold and highlighted.
            tvTypeLeft.setVisibility(View.GONE);
            tvPriceLeft.setText(String.format("%02d", hotBrandLeft.getCategory_id()) + "-" + hotBrandLeft.getCategory_name());
            tvPriceLeft.setTextColor(Color.parseColor("#8F8F8F"));
            tvPriceLeft.setTypeface(null, Typeface.NORMAL);
            tvQueryLeft.setText("查询价格");
        }

        HotBrand hotBrandRight = item.getRight();
        // INVISIBLE rather than GONE keeps the right column's layout space when the pair has no
        // right entry.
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
            // These two listeners are attached only when a right entry exists. The right
            // container's listener further down is attached on every row.
            priceDetailRight.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // The listener field is read at tap time. A listener set after binding still
                    // receives taps, and taps are ignored while the field is null.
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




        // The left side maps to the same three callbacks as the right: the container to
        // onItemClick, the detail view to onImageClick and the query view to onPriceClick.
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



        // This is set outside the null check on the right entry, so it is bound on every row with
        // the item captured for this bind.
        llRightContent.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(listener!=null)
                    listener.onItemClick(item.getRight());
            }
        });




    }


    /**
     * The single receiver for all taps in every row. Because it is public, it can be assigned
     * directly as well as through setListener.
     */
    public OnRecommen2dClickListener listener;

    public void setListener(OnRecommen2dClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the HotBrand of the column that was tapped, not the whole pair.
     */
    public interface OnRecommen2dClickListener{
        void onPriceClick(HotBrand hotBrand);
        void onImageClick(HotBrand hotBrand);
        void onItemClick(HotBrand hotBrand);
    }
}
