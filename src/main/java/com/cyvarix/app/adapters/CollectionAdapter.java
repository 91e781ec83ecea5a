/*
 * Shows a mixed collection list in two layouts chosen by view type: 0 for brand entries and 1 for
 * article entries. Each CollectInfo's item type picks its layout. In edit mode, marked by
 * isDelete, each row reveals an edit layout and shows its isSelected flag on a selection view.
 * Each branch registers its own child click ids for the hosting screen.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.CollectInfo;

import java.util.List;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.Arith;

public class CollectionAdapter extends BaseMultiItemQuickAdapter<CollectInfo, BaseViewHolder> {

    public Activity mActivity;

    public CollectionAdapter(Activity activity, List<CollectInfo> data) {
        super(data);
        this.mActivity = activity;
        // Maps item types to layouts; each CollectInfo must report 0 or 1 so that convert can find
        // its views.
        addItemType(0, R.layout.item_brand_collection);
        addItemType(1, R.layout.item_article_collection);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CollectInfo item) {
        // The holder's view type equals the item type registered above, so the switch picks the
        // matching layout's views.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 0:
                helper.setText(R.id.title, item.getName());
                ImageView logo = helper.getView(R.id.brandLogo);
                LinearLayout mEditLayout=helper.getView(R.id.edit_layout);
                // In edit mode, the edit layout is shown and the logo's selected state mirrors the
                // item's checkbox state; outside edit mode, the layout is hidden.
                if (item.isDelete()) {
                    mEditLayout.setVisibility(View.VISIBLE);
                    logo.setSelected(item.isSelected());
                } else {
                    mEditLayout.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.brandLogo);
                helper.addOnClickListener(R.id.title);
                break;
            case 1:
                ImageView cover = helper.getView(R.id.cover);
                LinearLayout mMEditLayout=helper.getView(R.id.m_edit_layout);
                ImageLoader.getInstance().loadImage(mActivity, item.getImage(), R.drawable.brand_logo_placeholder, cover,
                        DensityUtil.roundedTransform(7, mActivity));
                helper.setText(R.id.title, item.getName());
                // The category id is zero-padded to two digits, so id 5 gives "05-" followed by
                // the name and id 12 gives "12-".
                helper.setText(R.id.categoryName, String.format("%02d", item.getCategoryId()) + "-" + item.getCategoryName());
                helper.setText(R.id.price, Arith.priceFormat(item.getPrice(), ""));
                ImageView selectLogo=helper.getView(R.id.select_logo);
                // The same edit-mode rule as the brand rows, using the article layout's own views.
                if (item.isDelete()) {
                    mMEditLayout.setVisibility(View.VISIBLE);
                    selectLogo.setSelected(item.isSelected());
                } else {
                    mMEditLayout.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.rb_cancel);
                helper.addOnClickListener(R.id.collection_detail);
                helper.addOnClickListener(R.id.btn_price);
                helper.addOnClickListener(R.id.select_logo);
                break;

        }

    }
}
