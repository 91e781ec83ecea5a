/*
 * Shows the risk detail of one monitored trademark passed in the intent under "data_key". initData
 * fills the header from that object and wires the two buttons. requestDetail asks the presenter
 * for the add time and the dynamic messages, which come back through showDetail and are drawn as a
 * vertical timeline. brand is the shared state behind every step, and each step returns early when
 * it is null. dynamicContainer is assigned only in initView, so showDynamicMsgs relies on that
 * having run first.
 */
package com.cyvarix.app.monitor.brand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvarix.app.R;

import app.user.UserSession;

import com.cyvarix.app.activities.BrandDetailActivity;
import com.cyvarix.app.bean.BrandRiskResult;
import com.cyvarix.app.bean.MonitorBrand;
import com.cyvarix.app.mvp.present.BrandRiskDetailPresent;
import com.cyvarix.app.mvp.view.BrandRiskDetailView;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;
import java.util.List;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.AdManager;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.StringUtil;

public class BrandRiskDetailActivity extends MvpActivity<BrandRiskDetailView, BrandRiskDetailPresent> implements BrandRiskDetailView,View.OnClickListener {

    public LinearLayout dynamicContainer;
    public MonitorBrand brand;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_risk_detail;
    }

    @Override
    public void getNetData() {
        requestDetail();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // A missing extras bundle or key leaves brand null, so the header keeps its layout
            // defaults and requestDetail sends nothing.
            brand = (MonitorBrand) extras.getSerializable("data_key");
        }
        if(brand==null){
            return;
        }
        TextView brandName = findViewById(R.id.risk_brand_name);
        brandName.setText(brand.getTmName());
        TextView classView = findViewById(R.id.risk_brand_class);
        classView.setText(brand.getIntClass());
        TextView numView = findViewById(R.id.risk_reg_num);
        numView.setText("注册号:"+brand.getRegNum());
        ImageView iconView = findViewById(R.id.risk_brand_logo);
        ImageLoader.getInstance().load(this,brand.getImgUrl(),R.drawable.brand_logo_placeholder,iconView, DensityUtil.dpToPx(3,this));
        View detailButton = findViewById(R.id.risk_detail_button);
        detailButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(brand==null){
                    return;
                }
                Bundle bundle = new Bundle();
                // Only the trademark's tid is passed on, under "key_id".
                bundle.putString("key_id",brand.getTid());
                IntentUtil.startActivity(BrandRiskDetailActivity.this,BrandDetailActivity.class,bundle);
            }
        });

        View callPhone = findViewById(R.id.risk_call_phone);
        callPhone.setOnClickListener(new MultiClickListener(){


            @Override
            public void onMultiClick(View v) {
                if(brand==null){
                    return;
                }
                // A logged-in user submits a callback request whose need text combines the
                // trademark name and registration number. Anyone else is shown an ad instead.
                if(UserSession.getInstance().isLogin()){

                    requestLeavePhone("示例云APP客户咨询法律案件商标业务,商标名:"+brand.getTmName()+"，注册号:"+brand.getRegNum());
                }else{
                    AdManager.getInstance().showAd(BrandRiskDetailActivity.this,"2.00");
                }
            }

        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        dynamicContainer = findViewById(R.id.risk_dynamic_container);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public BrandRiskDetailPresent createPresent() {
        return new BrandRiskDetailPresent();
    }


    /**
     * Builds the query from the brand's tid, the member id (added only when non-empty) and appFrom
     * "1". The presenter answers through showDetail.
     */
    public final void requestDetail() {
        if(brand==null){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("tid",brand.getTid());
        String userId = UserSession.getInstance().getMemberId();
        if(!TextUtils.isEmpty(userId)){
            map.put("userId",userId);
        }
        map.put("appFrom","1");

        getPresent().queryDetail(this,map);
    }

    @Override
    public void showDetail(BrandRiskResult detail) {
        // The add time is run through StringUtil.safeText before display, like the other
        // server strings on these screens.
        TextView timeView = findViewById(R.id.add_time_text);
        timeView.setText("添加时间："+StringUtil.safeText(detail.getAddMonitorTime()));
        showDynamicMsgs(detail.getMzkTmMonitorDynamicMsgs());
    }

    public void requestLeavePhone(String need) {
        HashMap<String,String> map = new HashMap<>();
        map.put("Action","leavePhone");
        map.put("visit_type","7");
        // The mobile number comes from saved preferences and defaults to an empty string when
        // nothing is stored.
        map.put("mobile",SpUtils.getInstance().getStringValue("member_mobile",""));
        map.put("info_type","6.02");
        map.put("need", need);
        // OAID is sent only when a non-empty value has been stored.
        String oaid = SpUtils.getInstance().getStringValue("hw_oaid","");
        if(!TextUtils.isEmpty(oaid)){
            map.put("OAID",oaid);
        }
        getPresent().leavePhone(this,map);
    }


    public void showDynamicMsgs(List<BrandRiskResult.MzkTmMonitorDynamicMsgsBean> list){
        // Clearing first keeps a repeated showDetail from stacking a second copy of the timeline.
        dynamicContainer.removeAllViews();
        // A null or empty list is replaced by a single empty-state view, and no timeline rows are
        // built.
        if(list==null||list.isEmpty()){
            View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_risk_empty, null);
            TextView emptyTip = emptyView.findViewById(R.id.tips1_tv);
            emptyTip.setText("暂时没有新的风险动态");
            dynamicContainer.addView(emptyView);
            return;
        }
        for(int i = 0;i<list.size();i++){
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_risk_dynamic,null);
            ((TextView)itemView.findViewById(R.id.time)).setText(list.get(i).getCreatedTime());
            ((TextView)itemView.findViewById(R.id.content)).setText(list.get(i).getMsg());
            TextView top = itemView.findViewById(R.id.line);
            TextView point = itemView.findViewById(R.id.point);
            // The first row gets the "latest" dot colour. The connector line is hidden on the last
            // row so the timeline ends there. With three messages, row 0 gets the latest colour,
            // the lines on rows 0 and 1 show, and the line on row 2 is INVISIBLE, which keeps its
            // space.
            if(i==0){
                point.setBackgroundColor(getResources().getColor(R.color.risk_dot_latest));
            }else{
                point.setBackgroundColor(getResources().getColor(R.color.risk_dot_normal));
            }
            if(i==list.size()-1){
                top.setVisibility(View.INVISIBLE);
            }else {
                top.setVisibility(View.VISIBLE);
            }
            dynamicContainer.addView(itemView);
        }
    }
}
