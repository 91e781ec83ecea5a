/*
 * Keeps two price controls in step: a list of preset ranges from ConditionDataSource and a range
 * seek bar. Tapping a preset moves the bar and reports that preset at once. Moving the bar updates
 * the label and priceRange, then highlights the preset whose content equals that range. The commit
 * button wraps the current label and range in a new ConfigBean and reports it through
 * PriceCallback.
 */
package com.cyvarix.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.MallMenuAdapter;
import com.cyvarix.app.config.ConfigBean;
import com.raldevan.base.app.view.seekbar.RangeSeekBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import com.cyvarix.app.config.ConditionDataSource;

import com.raldevan.base.app.utils.MyLog;

import com.raldevan.base.app.view.seekbar.RangeChangeListener;

public class MenuPriceLayout extends LinearLayout implements View.OnClickListener {
    public RecyclerView recyclerView;
    public RangeSeekBar rangeSeekBar;
    public MallMenuAdapter mallMenuAdapter;
    public PriceCallback callBack;
    public TextView priceName;
    /**
     * Either "left,right" in whole units from the seek bar, or "" when the full 0 to 100 span
     * means no price limit.
     */
    public String priceRange = "";

    public MenuPriceLayout(Context context) {
        super(context);
    }

    public MenuPriceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuPriceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View togglePriceLayoutBtn = findViewById(R.id.category_menu_toogle_layout);
        togglePriceLayoutBtn.setOnClickListener(this);

        recyclerView = findViewById(R.id.mall_small_menu_list);
        rangeSeekBar = findViewById(R.id.mall_small_menu_seekbar);
        priceName = findViewById(R.id.mall_small_menu_seek_name);

        TextView confirmpriceBtn = findViewById(R.id.mall_small_menu_price_commit);
        confirmpriceBtn.setOnClickListener(this);

        setupList();
    }

    public void setCallBack(PriceCallback callBack) {
        this.callBack = callBack;
    }

    public void setNestedScrolling(boolean isTr) {
        recyclerView.setNestedScrollingEnabled(isTr);
    }

    /**
     * Called from onFinishInflate after the views are found; it needs recyclerView and
     * rangeSeekBar to be set.
     */
    public final void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.hasFixedSize();
        //获取数据
        List<ConfigBean> tempList = ConditionDataSource.getPriceConfigs();
        mallMenuAdapter = new MallMenuAdapter();
        mallMenuAdapter.setNewData(tempList);
        recyclerView.setAdapter(mallMenuAdapter);
        mallMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> data = mallMenuAdapter.getData();
                // Only the tapped preset is enabled.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setEnabled(true);
                    } else {
                        data.get(i).setEnabled(false);
                    }
                }

                // These bounds match presets to list positions by index, so they assume the order
                // of getPriceConfigs. Any position above 5 leaves the bar where it was.
                if(position==0){
                    rangeSeekBar.setProgress(0f,100f);
                }else if(position==1){
                    rangeSeekBar.setProgress(1f,3f);
                }else if(position==2){
                    rangeSeekBar.setProgress(3f,6f);
                }else if(position==3){
                    rangeSeekBar.setProgress(6f,10f);
                }else if(position==4){
                    rangeSeekBar.setProgress(10f,20f);
                }else if(position==5){
                    rangeSeekBar.setProgress(20f,100f);
                }

                mallMenuAdapter.notifyDataSetChanged();
                if (callBack != null) {
                    // A preset tap reports its own ConfigBean immediately, unlike the commit
                    // button, which builds a bean from the bar.
                    callBack.onPriceSelected(mallMenuAdapter.getData().get(position));
                }
            }
        });

        // Set before the listener is registered, so this initial full span does not reach
        // onRangeChanged, and priceRange keeps its "" start value.
        rangeSeekBar.setProgress(0f, 100f);
        rangeSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStartTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTouch(RangeSeekBar view, boolean isLeft) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MyLog.d("====leftValue====>:" + leftValue + "======rightValue=====>:" + rightValue);

                // Rounds each thumb to a whole number with HALF_UP, e.g. 2.5 becomes 3 and 2.4
                // becomes 2; all comparisons below use these rounded values.
                BigDecimal left = new BigDecimal(leftValue).setScale(0, RoundingMode.HALF_UP);
                BigDecimal right = new BigDecimal(rightValue).setScale(0, RoundingMode.HALF_UP);

                // Five cases. 0 and 100 means unlimited with range "". Left 20 and right 100 gives
                // "20,100". Left 0 and right 6 gives "0,6". Left 5 and right 5 gives label "5万"
                // and range "5,5". Left 3 and right 6 gives "3,6".
                if (left.compareTo(new BigDecimal("0")) == 0 && right.compareTo(new BigDecimal("100")) == 0) {
                    priceName.setText("价格不限");
                    priceRange = "";
                } else if (left.compareTo(new BigDecimal("0")) > 0 && right.compareTo(new BigDecimal("100")) == 0) {
                    priceName.setText(left + "万以上");
                    priceRange = left + ",100";
                } else if (left.compareTo(new BigDecimal("0")) == 0 && right.compareTo(new BigDecimal("100")) < 0) {
                    priceName.setText(right + "万以下");
                    priceRange = "0," + right;
                } else if (left.compareTo(right) == 0) {
                    priceName.setText(right.toString() + "万");
                    priceRange = left + "," + right;
                } else {
                    priceName.setText(left + " - " + right.toString() + "万");
                    priceRange = left + "," + right;
                }

                selectPriceRange(priceRange);
            }
        });
    }

    /**
     * 选中的价格选项
     */
    public final void selectPriceRange(String priceRange) {
        // Enables only the preset whose content equals the range and disables the rest. A range
        // matching no preset leaves none highlighted.
        List<ConfigBean> dataList = mallMenuAdapter.getData();

        for (ConfigBean bean:dataList){
            if(TextUtils.equals(priceRange,bean.getContent())){
                bean.setEnabled(true);
            }else if(TextUtils.equals(priceRange,"20,100") && bean.getContent().equals("20,9999")){
                bean.setEnabled(true);
            }else {
                bean.setEnabled(false);
            }
        }
        mallMenuAdapter.notifyDataSetChanged();
    }

    //恢复初始化状态
    public void resetPrice(){
        // Enables the first preset and moves the bar back to the full 0 to 100 span.
        List<ConfigBean> data = mallMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                data.get(i).setEnabled(true);
            } else {
                data.get(i).setEnabled(false);
            }
        }
        mallMenuAdapter.notifyDataSetChanged();
        rangeSeekBar.setProgress(0f, 100f);
    }
    public interface PriceCallback {

        void onPriceSelected(ConfigBean bean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mall_small_menu_price_commit) {
            ConfigBean bean = new ConfigBean();
            // With a non-empty range the title is the label the bar last produced; otherwise the
            // bean is the unlimited choice with empty content.
            if (!TextUtils.isEmpty(priceRange)) {
                bean.setTitle(priceName.getText().toString());
                bean.setContent(priceRange);
            } else {
                bean.setTitle("价格不限");
                bean.setContent("");
            }
            if (callBack != null) {
                callBack.onPriceSelected(bean);
            }
        }
    }
}
