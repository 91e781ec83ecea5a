/*
 * Binds home-page recommendation rows into one of two layouts picked by view type 0 or 1. Each
 * HomeRecommendItem holds a required left entry and an optional right entry. convert fills both
 * halves from HomeRecommend getters. Type 1 picks its action label from the price; type 0 picks it
 * from login state plus isQueryPrice. Taps on a half, its title view or its action view go to the
 * shared listener field with the entry and the row's view type, while footer taps open
 * MallPatentActivity for type 1 or post a TabChangeEvent for type 0.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.HomeRecommend;
import com.cyvarix.app.bean.HomeRecommendItem;
import com.cyvarix.app.mall.MallPatentActivity;

import java.util.List;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.Arith;

import app.user.UserSession;

import com.cyvarix.app.event.TabChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页推荐适配器
 */
public class HomeRecommendAdapter extends BaseMultiItemQuickAdapter<HomeRecommendItem, BaseViewHolder> {

    /**
     * Cast to Activity for image loading and for starting activities, so it must be an Activity
     * instance or those casts throw ClassCastException.
     */
    public Context context;

    /**
     * Receiver of row taps. It is read when a tap happens, not at bind time, so setListener works
     * before or after binding, and a null value makes the taps do nothing.
     */
    public OnRecommendClickListener listener;

    /**
     * Maps view type 0 to item_home_recommend_patent and type 1 to item_home_recommend_tm, the
     * only two types convert fills.
     */
    public HomeRecommendAdapter(Context mContext, List<HomeRecommendItem> mData) {
        super(mData);
        this.context = mContext;
        addItemType(0, R.layout.item_home_recommend_patent);
        addItemType(1, R.layout.item_home_recommend_tm);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeRecommendItem data) {
        // Any other view type reaches default and binds nothing, so a recycled view keeps whatever
        // it showed before.
        switch (helper.getItemViewType()) {
            case 1:
                final LinearLayout root = (LinearLayout) helper.getView(R.id.item_root);
                final LinearLayout leftLay = (LinearLayout) helper.getView(R.id.ll_left);
                final LinearLayout rightLay = (LinearLayout) helper.getView(R.id.ll_right);
                // The left entry is required in this branch: a null left throws
                // NullPointerException at the first getter.
                final HomeRecommend left = data.getLeft();
                ImageView leftImg = helper.getView(R.id.img_left);
                // ic_tm_default goes in as the placeholder drawable, and 8 dp, converted to pixels
                // for this context, goes in as the last loader argument.
                ImageLoader.getInstance().display((Activity) context, "", R.drawable.ic_tm_default, leftImg, DensityUtil.dpToPx(8, context));
                helper.setText(R.id.tv_title_left, left.getTitle());
                TextView leftPrice = helper.getView(R.id.tv_show_price_left);
                TextView leftDesc = helper.getView(R.id.tv_price_desc_left);
                TextView leftAction = helper.getView(R.id.tv_tm_action_left);
                TextView leftTitle = helper.getView(R.id.btn_price);
                leftPrice.setText(Arith.priceFormat(left.getPrice(), ""));
                leftDesc.setText(left.getType_name());
                // An empty price, or one whose plainPrice form is exactly "0", gets the 查询价格
                // (query price) label; any other price gets 立即砍价 (bargain now). An empty price
                // takes the first branch without calling plainPrice, because || short-circuits.
                if (TextUtils.isEmpty(left.getPrice()) || TextUtils.equals(Arith.plainPrice(left.getPrice()), "0")) {
                    leftAction.setText("查询价格");
                } else {
                    leftAction.setText("立即砍价");
                }
                final HomeRecommend right = data.getRight();
                // Rows are recycled, so VISIBLE is set again here in case an earlier bind hid this
                // half.
                if (right != null) {
                    rightLay.setVisibility(View.VISIBLE);
                    ImageView rightImg = helper.getView(R.id.img_right);
                    ImageLoader.getInstance().display((Activity) context, "", R.drawable.ic_tm_default, rightImg, DensityUtil.dpToPx(8, context));
                    helper.setText(R.id.tv_title_right, right.getTitle());
                    TextView rightPrice = helper.getView(R.id.tv_show_price_right);
                    TextView rightDesc = helper.getView(R.id.tv_price_desc_right);
                    TextView rightAction = helper.getView(R.id.tv_tm_action_right);
                    TextView righTitle = helper.getView(R.id.btn_price_r);
                    rightDesc.setText(right.getType_name());
                    rightPrice.setText(Arith.priceFormat(right.getPrice(), ""));
                    if (TextUtils.isEmpty(right.getPrice()) || TextUtils.equals(Arith.plainPrice(right.getPrice()), "0")) {
                        rightAction.setText("查询价格");
                    } else {
                        rightAction.setText("立即砍价");
                    }

                    // Right-side handlers read data.getRight() at tap time, which is the same
                    // entry as right. The second argument, 1, is this row's view type.
                    righTitle.setOnClickListener(new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (listener != null) listener.onTitleClick(data.getRight(), 1);
                        }
                    });
                    rightAction.setOnClickListener(new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (listener != null) listener.onActionClick(data.getRight(), 1);
                        }
                    });
                    rightLay.setOnClickListener(new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(data.getRight(), 1);
                            }
                        }
                    });
                } else {
                    // A missing right entry is hidden with INVISIBLE, not GONE, so the half still
                    // takes its layout space; none of its views or listeners are bound.
                    rightLay.setVisibility(View.INVISIBLE);
                }
                final LinearLayout footer = helper.getView(R.id.footer);
                // Only the row whose adapter position equals the data list size shows the footer
                // and gets bg_filter_cercle_up; every other row hides it and gets
                // bg_filter_cercle. With 5 items, only the row at adapter position 5 matches. Both
                // branches set both values, so a recycled view never keeps another row's state.
                if (helper.getAdapterPosition() == getData().size()) {
                    footer.setVisibility(View.VISIBLE);
                    root.setBackgroundResource(R.drawable.bg_filter_cercle_up);
                } else {
                    footer.setVisibility(View.GONE);
                    root.setBackgroundResource(R.drawable.bg_filter_cercle);
                }
                // A footer tap opens MallPatentActivity through IntentUtil rather than through the
                // listener, so it works even when no listener is set.
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startActivity((Activity) context, MallPatentActivity.class);
                    }
                });

                // The left container, its title view and its action view each report the left
                // entry with type 1 to the matching callback.
                leftLay.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (listener != null) listener.onItemClick(data.getLeft(), 1);
                    }
                });

                leftTitle.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (listener != null) listener.onTitleClick(data.getLeft(), 1);
                    }
                });

                leftAction.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (listener != null) listener.onActionClick(data.getLeft(), 1);
                    }
                });
                break;
            // Unlike type 1, type 0 loads the entry's logo path, and its price display depends on
            // login state.
            case 0:
                final LinearLayout rootp = helper.getView(R.id.item_root);
                final LinearLayout leftParent = helper.getView(R.id.ll_left);
                final LinearLayout rightParent = helper.getView(R.id.ll_right);

                // As in type 1, a null left entry throws NullPointerException here.
                final HomeRecommend lPatent = data.getLeft();
                ImageView lImgBg = helper.getView(R.id.img_left);
                ImageLoader.getInstance().display((Activity) context, lPatent.getLogo_path(), R.drawable.ic_patent_default, lImgBg, DensityUtil.dpToPx(8, context));
                helper.setText(R.id.tv_title_left, lPatent.getName());
                TextView lPriceTag = helper.getView(R.id.tv_show_price_left);
                TextView lCategory = helper.getView(R.id.tv_price_desc_left);
                TextView lTransAction = helper.getView(R.id.tv_tm_action_left);
                final TextView lTitle = helper.getView(R.id.btn_price);

                // Login state is read once per bind and reused for the right half, so a login
                // change shows only after the row binds again.
                boolean isLogin = UserSession.getInstance().isLogin();
                if (isLogin) {
                    // The price shows only when logged in and isQueryPrice is true: a bold #FFAE00
                    // price, the category in the grey description view, and the 立即砍价 label.
                    // Otherwise the category text moves into the price view in normal grey, the
                    // description view is GONE, and the label is 查询价格.
                    if (lPatent.isQueryPrice()) {
                        lCategory.setVisibility(View.VISIBLE);
                        lPriceTag.setText(Arith.priceFormat(lPatent.getShow_price(), ""));
                        lPriceTag.setTextColor(Color.parseColor("#FFAE00"));
                        lPriceTag.setTypeface(null, Typeface.BOLD);
                        lCategory.setTextColor(Color.parseColor("#8F8F8F"));
                        // The category label is the id zero-padded to two digits, a dash, then the
                        // name. Id "5" with name "X" gives "05-X", and id "123" gives "123-X". A
                        // null or non-numeric id makes Integer.valueOf throw
                        // NumberFormatException.
                        lCategory.setText(String.format("%02d", Integer.valueOf(lPatent.getCategory_id())) + "-" + lPatent.getCategory_name());
                        lTransAction.setText("立即砍价");
                    } else {
                        lCategory.setVisibility(View.GONE);
                        lPriceTag.setText(String.format("%02d", Integer.valueOf(lPatent.getCategory_id())) + "-" + lPatent.getCategory_name());
                        lPriceTag.setTextColor(Color.parseColor("#8F8F8F"));
                        lPriceTag.setTypeface(null, Typeface.NORMAL);
                        lTransAction.setText("查询价格");
                    }
                } else {
                    // When logged out, the display matches the not-queried branch whatever
                    // isQueryPrice says.
                    lCategory.setVisibility(View.GONE);
                    lPriceTag.setText(String.format("%02d", Integer.valueOf(lPatent.getCategory_id())) + "-" + lPatent.getCategory_name());
                    lPriceTag.setTextColor(Color.parseColor("#8F8F8F"));
                    lPriceTag.setTypeface(null, Typeface.NORMAL);
                    lTransAction.setText("查询价格");
                }

                final HomeRecommend rPatent = data.getRight();
                // With no right entry, the half becomes INVISIBLE and its views, title listener
                // and action listener are left unbound.
                if (rPatent == null) {
                    rightParent.setVisibility(View.INVISIBLE);
                } else {
                    rightParent.setVisibility(View.VISIBLE);
                    ImageView rImgBg = helper.getView(R.id.img_right);
                    ImageLoader.getInstance().display((Activity) context, rPatent.getLogo_path(), R.drawable.ic_patent_default, rImgBg, DensityUtil.dpToPx(8, context));
                    helper.setText(R.id.tv_title_right, rPatent.getName());
                    TextView rPriceTag = helper.getView(R.id.tv_show_price_right);
                    TextView rCategory = helper.getView(R.id.tv_price_desc_right);
                    TextView rTransAction = helper.getView(R.id.tv_tm_action_right);
                    final TextView rTitle = helper.getView(R.id.btn_price_r);

                    if (isLogin) {
                        if (rPatent.isQueryPrice()) {
                            rCategory.setVisibility(View.VISIBLE);
                            rPriceTag.setText(Arith.priceFormat(rPatent.getShow_price(), ""));
                            rPriceTag.setTextColor(Color.parseColor("#FFAE00"));
                            rPriceTag.setTypeface(null, Typeface.BOLD);
                            rCategory.setTextColor(Color.parseColor("#8F8F8F"));
                            rCategory.setText(String.format("%02d", Integer.valueOf(rPatent.getCategory_id())) + "-" + rPatent.getCategory_name());
                            rTransAction.setText("立即砍价");
                        } else {
                            rCategory.setVisibility(View.GONE);
                            rPriceTag.setText(String.format("%02d", Integer.valueOf(rPatent.getCategory_id())) + "-" + rPatent.getCategory_name());
                            rPriceTag.setTextColor(Color.parseColor("#8F8F8F"));
                            rPriceTag.setTypeface(null, Typeface.NORMAL);
                            rTransAction.setText("查询价格");
                        }
                    } else {
                        rCategory.setVisibility(View.GONE);
                        rPriceTag.setText(String.format("%02d", Integer.valueOf(rPatent.getCategory_id())) + "-" + rPatent.getCategory_name());
                        rPriceTag.setTextColor(Color.parseColor("#8F8F8F"));
                        rPriceTag.setTypeface(null, Typeface.NORMAL);
                        rTransAction.setText("查询价格");
                    }

                    // Title and action taps on the right report data.getRight() with type 0.
                    rTitle.setOnClickListener(new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (listener != null)
                                listener.onTitleClick(data.getRight(), 0);
                        }
                    });
                    rTransAction.setOnClickListener(new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (listener != null)
                                listener.onActionClick(data.getRight(), 0);
                        }
                    });
                }

                leftParent.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (listener != null) listener.onItemClick(data.getLeft(), 0);
                    }
                });

                lTitle.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (listener != null) listener.onTitleClick(data.getLeft(), 0);
                    }
                });

                lTransAction.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (listener != null) listener.onActionClick(data.getLeft(), 0);
                    }
                });

                // Right-half container taps report data.getRight() with type 0. This listener is
                // attached whether or not a right entry exists.
                rightParent.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(data.getRight(), 0);
                        }
                    }
                });

                final LinearLayout footerP = helper.getView(R.id.footer);
                // Same last-row footer and background rule as type 1.
                if (helper.getAdapterPosition() == getData().size()) {
                    footerP.setVisibility(View.VISIBLE);
                    rootp.setBackgroundResource(R.drawable.bg_filter_cercle_up);
                } else {
                    footerP.setVisibility(View.GONE);
                    rootp.setBackgroundResource(R.drawable.bg_filter_cercle);
                }
                // A footer tap posts TabChangeEvent(1, 0) on the default EventBus instead of
                // opening an activity; its subscribers decide what to do with it.
                footerP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new TabChangeEvent(1, 0));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the single callback; passing null switches the forwarded taps off.
     */
    public void setListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps on a row. recommend is the left or right entry that was tapped, and type
     * is the row's view type, 0 or 1.
     */
    public interface OnRecommendClickListener {
        /**
         * Fired by a tap on a half's container, ll_left or ll_right.
         */
        void onItemClick(HomeRecommend recommend, int type);

        /**
         * Fired by a tap on btn_price for the left half or btn_price_r for the right half.
         */
        void onTitleClick(HomeRecommend recommend, int type);

        /**
         * Fired by a tap on the action label, whose text is 查询价格 or 立即砍价.
         */
        void onActionClick(HomeRecommend recommend, int type);
    }
}
