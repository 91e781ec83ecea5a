/*
 * Binds rows of two patents side by side, like the brand list but with no login check. Each half
 * shows an image from the mall_patent_default drawable, a title, a formatted price, a type name,
 * and a button label chosen from the price. The right half appears only when the row has one, and
 * its three handlers are attached only then. Taps go to the single PatentClickListener in the
 * listener field, which is set with setOnPatentClickListener.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.MallPatentItem;
import com.cyvarix.app.bean.PatentsBean;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.Arith;

/**********
 * 专利列表适配器，每行左右各一项
 **********/
public class MallPatentAdapter extends BaseQuickAdapter<MallPatentItem, BaseViewHolder> {
    /**
     * convert casts this to Activity for ImageLoader, so it must be an Activity.
     */
    public Context context;
    public PatentClickListener listener;

    public MallPatentAdapter(Context context) {
        super(R.layout.item_mall_patent);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final MallPatentItem item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        LinearLayout layoutLeft = helper.getView(R.id.layout_left);
        final LinearLayout layoutRight = helper.getView(R.id.layout_right);

        PatentsBean patentLeft = item.getLeft();
        ImageView ivLeft = helper.getView(R.id.iv_left);
        ImageLoader.getInstance().display((Activity) context, "", R.drawable.mall_patent_default, ivLeft, DensityUtil.dp2px(8, context));
        helper.setText(R.id.name_left, patentLeft.getTitle());
        TextView tv_price_num = helper.getView(R.id.tv_price_num);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_one_query = helper.getView(R.id.refreshLayout);
        TextView tv_one_price = helper.getView(R.id.btn_price);

        // The price text and the type name are set on every bind, unlike MallBrandAdapter, where
        // the price depends on login and isQueryPrice.
        tv_price_num.setText(Arith.priceFormat(patentLeft.getPrice(), ""));
        tv_price.setText(patentLeft.getType_name());

        // The label is 立即砍价 only for a non-empty price whose Arith.plainPrice form is not exactly
        // "0". An empty price short-circuits to 查询价格 without calling plainPrice, and both branches
        // set the text so recycled rows are reset.
        if (!TextUtils.isEmpty(patentLeft.getPrice())
                && !TextUtils.equals(Arith.plainPrice(patentLeft.getPrice()), "0")) {
            tv_one_query.setText("立即砍价");
        } else {
            tv_one_query.setText("查询价格");
        }


        /***判断右边是否有内容***/
        PatentsBean patentRight = item.getRight();
        // INVISIBLE keeps the empty right half's space in the layout rather than collapsing it the
        // way GONE would.
        if (patentRight == null) {
            layoutRight.setVisibility(View.INVISIBLE);
        } else {
            layoutRight.setVisibility(View.VISIBLE);
            ImageView ivRight = helper.getView(R.id.iv_right);
            ImageLoader.getInstance().display((Activity) context, "", R.drawable.mall_patent_default, ivRight, DensityUtil.dp2px(8, context));
            helper.setText(R.id.name_right, patentRight.getTitle());
            TextView tv_price_num_r = helper.getView(R.id.tv_price_num_r);
            TextView tv_price_r = helper.getView(R.id.tv_price_r);
            TextView tv_one_query_r = helper.getView(R.id.tv_one_query_r);
            TextView tv_one_price_r = helper.getView(R.id.btn_price_r);

            tv_price_r.setText(patentRight.getType_name());

            tv_price_num_r.setText(Arith.priceFormat(patentRight.getPrice(), ""));

            // This is the same price rule as the left half: a non-empty price whose plain form is
            // not "0" gives 立即砍价, and anything else gives 查询价格.
            if (!TextUtils.isEmpty(patentRight.getPrice())
                    && !TextUtils.equals(Arith.plainPrice(patentRight.getPrice()), "0")) {
                tv_one_query_r.setText("立即砍价");
            } else {
                tv_one_query_r.setText("查询价格");
            }

            // The right-side handlers are attached only here, when a right patent exists, and each
            // reads item.getRight() when tapped.
            layoutRight.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (listener != null) listener.onDetailClick(item.getRight());
                }
            });

            tv_one_price_r.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (listener != null) listener.onCallbackClick(item.getRight());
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
        // The arrow shows on every fifth adapter position: positions 4 and 9 satisfy (p + 1) % 5
        // == 0, so the 5th and 10th rows show it.
        if ((helper.getAdapterPosition() + 1) % 5 == 0) {
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }

        // Listeners read the field at click time, so clicks before setOnPatentClickListener are dropped.
        layoutLeft.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) listener.onDetailClick(item.getLeft());
            }
        });

        // The price view asks for a call back and the query view for the price, as in MallBrandAdapter.
        tv_one_price.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) listener.onCallbackClick(item.getLeft());
            }
        });
        tv_one_query.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) listener.onPriceClick(item.getLeft());
            }
        });

        // The arrow carries no patent and calls onConsultClick.
        iv_arrow.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) listener.onConsultClick();
            }
        });
    }


    /**
     * The callbacks map as follows: query buttons call onPriceClick, btn_price views call
     * onCallbackClick, whole halves call onDetailClick, and the arrow calls onConsultClick.
     */
    public interface PatentClickListener {

        void onPriceClick(PatentsBean item);

        void onConsultClick();

        void onDetailClick(PatentsBean item);

        void onCallbackClick(PatentsBean item);
    }

    /**
     * Null turns off every row callback, since each handler checks the field for null.
     */
    public void setOnPatentClickListener(PatentClickListener listener) {
        this.listener = listener;
    }
}
