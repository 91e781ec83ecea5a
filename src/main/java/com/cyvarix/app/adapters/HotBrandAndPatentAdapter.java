/*
 * Binds each hot-listing row for brands and patents in a quick-adapter list. It picks which
 * buttons show from a login flag read from shared preferences, then fills the text and logo by the
 * item's view type. convert runs for every bound row and reads only the item and the "is_login"
 * flag. The constructor's context is the only shared state, used for colors, dp conversion and
 * image loading. Taps on the action and privilege buttons are registered as child clicks, so the
 * adapter's child click listener receives them.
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
import com.cyvarix.app.bean.HotBrandAndPatent;
import com.raldevan.base.app.image.ImageLoader;
import com.raldevan.base.app.utils.Arith;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.SpUtils;

import me.jessyan.autosize.AutoSizeConfig;

public class HotBrandAndPatentAdapter extends BaseQuickAdapter<HotBrandAndPatent, BaseViewHolder> {

    /**
     * Has to be an Activity, because convert casts it to one for image loading; any other context
     * throws a ClassCastException on the first bound row.
     */
    private Context context;

    public HotBrandAndPatentAdapter(Context context) {
        super(R.layout.item_hot_brand_and_patent_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBrandAndPatent item) {
        // Sets a global AutoSize flag on every bind so row text ignores the system font scale.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView priceButton = helper.getView(R.id.item_tv_price);
        TextView actionButton = helper.getView(R.id.item_tv_action);
        TextView privilegeButton = helper.getView(R.id.item_tv_privilege);
        LinearLayout linearLayout = helper.getView(R.id.item_linearLayout);
        TextView type2view = helper.getView(R.id.item_tv_type);


        // The flag is read on every bind, so rows rebound after a login or logout show the new
        // state without recreating the adapter.
        boolean isLogin =  SpUtils.getInstance().getBooleanValue("is_login",false);
        if(isLogin){
            priceButton.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden button's space, so the row layout does
            // not shift between states.
            privilegeButton.setVisibility(View.INVISIBLE);
            actionButton.setTextColor(context.getColor(R.color.colorWhite));
            actionButton.setText("联系卖家");
            actionButton.setBackgroundResource(R.drawable.con_to_intation);
        }else{
            priceButton.setVisibility(View.INVISIBLE);
            if(TextUtils.equals(item.getViewType(),"Brand")){
                actionButton.setVisibility(View.VISIBLE);
                privilegeButton.setVisibility(View.VISIBLE);
                actionButton.setTextColor(context.getColor(R.color.colorLogin));
                actionButton.setText("查询价格");
                actionButton.setBackgroundResource(R.drawable.send_login);
                privilegeButton.setBackgroundResource(R.drawable.btn_privilege);
            }else{
                actionButton.setVisibility(View.VISIBLE);
                privilegeButton.setVisibility(View.INVISIBLE);
                actionButton.setTextColor(context.getColor(R.color.colorWhite));
                actionButton.setText("联系卖家");
                actionButton.setBackgroundResource(R.drawable.con_to_intation);
            }
        }

        // Only the row at adapter position 1 gets the alternate background. The else branch resets
        // it because recycled holders would otherwise keep the previous row's background.
        if(helper.getAdapterPosition() == 1){
            linearLayout.setBackgroundResource(R.mipmap.line_em);
        }else{
            linearLayout.setBackgroundResource(R.mipmap.line);
        }
        ImageView logoView = helper.getView(R.id.item_tv_logo);
        if(TextUtils.equals(item.getViewType(),"Brand")){
            // Brand rows use the logo path and append the "万" unit to the formatted price. Patent
            // rows use the image field and an empty unit.
            ImageLoader.getInstance().loadRoundedImage((Activity)context,item.getLogo_path(),R.mipmap.default_store_logo,logoView, DensityUtil.dp2px(7,context));
            helper.setText(R.id.item_tv_title, item.getName());
            helper.setText(R.id.item_tv_goodservice,item.getCategory_id()+item.getCategory_name());
            helper.setText(R.id.item_tv_price, Arith.priceFormat(item.getPrice(),"万"));
            type2view.setVisibility(View.GONE);
        }else{
            ImageLoader.getInstance().loadRoundedImage((Activity)context,item.getImg(),R.mipmap.default_store_logo,logoView, DensityUtil.dp2px(7,context));
            helper.setText(R.id.item_tv_title, item.getTitle());
            helper.setText(R.id.item_tv_goodservice,"申请号："+item.getNo());
            helper.setText(R.id.item_tv_price, Arith.priceFormat(item.getPrice(),""));
            // The type text is either the invention label or empty, yet the view stays visible on
            // every patent row.
            if(TextUtils.equals(item.getType_name(),"发明")){
                type2view.setText("发明");
            }else{
                type2view.setText("");
            }
            type2view.setVisibility(View.VISIBLE);
        }


        // Registering both ids routes their taps to the adapter's child click listener instead of
        // the row click.
        helper.addOnClickListener(R.id.item_tv_action);
        helper.addOnClickListener(R.id.item_tv_privilege);
    }
}
