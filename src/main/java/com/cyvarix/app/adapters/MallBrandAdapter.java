/*
 * Binds each list row to two brands side by side. The left brand is drawn on every bind, and the
 * right one only when the row has it. Each half shows a logo, a name and a price-or-category line,
 * whose content depends on the login state from UserSession and on the brand's isQueryPrice flag.
 * Taps on either half, on its two buttons and on the arrow shown every fifth row go to the one
 * BrandClickListener held in the listener field, which the host sets with setBrandClickListener.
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
import com.cyvarix.app.bean.BrandsBean;
import com.cyvarix.app.bean.MallBrandItem;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.image.ImageLoader;

import app.user.UserSession;

import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.Arith;

public class MallBrandAdapter extends BaseQuickAdapter<MallBrandItem, BaseViewHolder> {
    /**
     * In practice this must be an Activity, because convert casts it to Activity for ImageLoader;
     * any other Context fails with ClassCastException on the first bind.
     */
    public final Context context;
    /**
     * One listener serves the whole adapter, so replacing it changes where taps go, even on rows
     * that are already bound.
     */
    public BrandClickListener listener;

    public MallBrandAdapter(Context context) {
        // Every row is inflated from item_mall_brand, which holds both the left and the right
        // half.
        super(R.layout.item_mall_brand);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final MallBrandItem item) {
        // Sets a process-wide AutoSize option so that text ignores the system font scale; it is
        // applied again on every bind, not once per row.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        LinearLayout layoutLeft = helper.getView(R.id.layout_left);
        final LinearLayout layoutRight = helper.getView(R.id.layout_right);

        BrandsBean brandLeft = item.getLeft();
        ImageView ivLeft = helper.getView(R.id.iv_left);
        // The last argument is 8dp converted to pixels for this context's density, and it is
        // passed along with the brand_logo_placeholder drawable.
        ImageLoader.getInstance().display((Activity) context, brandLeft.getLogo_path(), R.drawable.brand_logo_placeholder, ivLeft, DensityUtil.dp2px(8, context));
        helper.setText(R.id.name_left, brandLeft.getName());
        TextView tv_price_num = helper.getView(R.id.tv_price_num);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_one_query = helper.getView(R.id.refreshLayout);
        TextView tv_one_price = helper.getView(R.id.btn_price);

        // The login state is read once per bind and used for both halves, so a login change shows
        // in a row only after that row is bound again.
        boolean login = UserSession.getInstance().isLogin();
        // Only a logged-in user viewing a queried brand sees the formatted price in orange bold,
        // with the category in tv_price. The other two branches hide tv_price and move the
        // category label into tv_price_num in grey. Every branch sets color and typeface, because
        // a recycled view would otherwise keep the previous row's style.
        if (login) {
            if (brandLeft.isQueryPrice()) {//是否查询后显示价格
                tv_price.setVisibility(View.VISIBLE);
                tv_price_num.setText(Arith.priceFormat(brandLeft.getPrice(), ""));
                tv_price_num.setTextColor(Color.parseColor("#FFAE00"));
                tv_price_num.setTypeface(null, Typeface.BOLD);
                tv_price.setTextColor(Color.parseColor("#8F8F8F"));
                // The category id is padded to two digits: id 3 with name Foo gives 03-Foo, while
                // id 12 stays 12-Foo.
                tv_price.setText(String.format("%02d", brandLeft.getCategory_id()) + "-" + brandLeft.getCategory_name());
                // The query button reads 立即砍价 only in this branch. The other branches set 查询价格
                // again, so a recycled row never keeps the old label.
                tv_one_query.setText("立即砍价");

            } else {
                tv_price.setVisibility(View.GONE);

                tv_price_num.setText(String.format("%02d", brandLeft.getCategory_id()) + "-" + brandLeft.getCategory_name());
                tv_price_num.setTextColor(Color.parseColor("#8F8F8F"));
                tv_price_num.setTypeface(null, Typeface.NORMAL);
                tv_one_query.setText("查询价格");
            }
        } else {
            tv_price.setVisibility(View.GONE);
            tv_price_num.setText(String.format("%02d", brandLeft.getCategory_id()) + "-" + brandLeft.getCategory_name());
            tv_price_num.setTextColor(Color.parseColor("#8F8F8F"));
            tv_price_num.setTypeface(null, Typeface.NORMAL);
            tv_one_query.setText("查询价格");
        }

        /***判断右边是否有内容***/
        BrandsBean brandRight = item.getRight();
        // INVISIBLE rather than GONE keeps the empty right half's space in the layout instead of
        // collapsing it.
        if (brandRight == null) {
            layoutRight.setVisibility(View.INVISIBLE);
        } else {
            layoutRight.setVisibility(View.VISIBLE);
            ImageView ivRight = helper.getView(R.id.iv_right);
            ImageLoader.getInstance().display((Activity) context, brandRight.getLogo_path(), R.drawable.brand_logo_placeholder, ivRight, DensityUtil.dp2px(8, context));
            helper.setText(R.id.name_right, brandRight.getName());
            TextView tv_price_num_r = helper.getView(R.id.tv_price_num_r);
            TextView tv_price_r = helper.getView(R.id.tv_price_r);
            TextView tv_one_query_r = helper.getView(R.id.tv_one_query_r);
            TextView tv_one_price_r = helper.getView(R.id.btn_price_r);

            // This applies the same three-way choice as the left half, on the _r views and with
            // the login value read above.
            if (login) {
                if (brandRight.isQueryPrice()) {//是否查询后显示价格
                    tv_price_r.setVisibility(View.VISIBLE);
                    tv_price_num_r.setText(Arith.priceFormat(brandRight.getPrice(), ""));
                    tv_price_num_r.setTextColor(Color.parseColor("#FFAE00"));
                    tv_price_num_r.setTypeface(null, Typeface.BOLD);
                    tv_price_r.setTextColor(Color.parseColor("#8F8F8F"));
                    tv_price_r.setText(String.format("%02d", brandRight.getCategory_id()) + "-" + brandRight.getCategory_name());
                    tv_one_query_r.setText("立即砍价");

                } else {
                    tv_price_r.setVisibility(View.GONE);
                    tv_price_num_r.setText(String.format("%02d", brandRight.getCategory_id()) + "-" + brandRight.getCategory_name());
                    tv_price_num_r.setTextColor(Color.parseColor("#8F8F8F"));
                    tv_price_num_r.setTypeface(null, Typeface.NORMAL);
                    tv_one_query_r.setText("查询价格");
                }
            } else {
                tv_price_r.setVisibility(View.GONE);
                tv_price_num_r.setText(String.format("%02d", brandRight.getCategory_id()) + "-" + brandRight.getCategory_name());
                tv_price_num_r.setTextColor(Color.parseColor("#8F8F8F"));
                tv_price_num_r.setTypeface(null, Typeface.NORMAL);
                tv_one_query_r.setText("查询价格");
            }
            // These two right-side handlers are attached only when a right brand exists, and each
            // reads item.getRight() at the moment of the tap.
            tv_one_price_r.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (listener != null) listener.onConsultBrand(item.getRight());
                }
            });

            tv_one_query_r.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (listener != null) listener.onPriceClick(item.getRight());
                }
            });
        }

        ImageView iv_arrow = helper.getView(R.id.iv_more_arrow);
        // The arrow shows on every fifth adapter position: positions 4, 9 and 14 give (p + 1) % 5
        // == 0, so the 5th, 10th and 15th rows show it and all others hide it.
        if ((helper.getAdapterPosition() + 1) % 5 == 0) {
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }

        // Each listener reads the field at click time, so setBrandClickListener may come after binding.
        // Clicks before that are dropped.
        layoutLeft.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) listener.onDetailClick(item.getLeft());
            }
        });
        tv_one_price.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) listener.onConsultBrand(item.getLeft());
            }
        });

        tv_one_query.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) listener.onPriceClick(item.getLeft());
            }
        });

        layoutRight.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) listener.onDetailClick(item.getRight());
            }
        });

        // The arrow carries no brand and triggers the general consult callback.
        iv_arrow.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) listener.onConsultGeneral();
            }
        });
    }

    /**
     * Passing null turns off every row callback, since each handler checks the field for null
     * before calling it.
     */
    public void setBrandClickListener(BrandClickListener listener) {
        this.listener = listener;
    }

    /**
     * The four tap targets map as follows: the arrow calls onConsultGeneral, the btn_price views
     * call onConsultBrand, the query buttons call onPriceClick, and a whole half calls
     * onDetailClick with its brand.
     */
    public interface BrandClickListener {

        void onConsultGeneral();

        void onConsultBrand(BrandsBean item);

        void onPriceClick(BrandsBean item);

        void onDetailClick(BrandsBean item);
    }
}
