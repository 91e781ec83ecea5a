/*
 * Shows a static simple risk-report screen with a white status bar, a back button that closes it,
 * and a search button that opens the search screen with selectIndex set to 0.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.view.View;

import com.cyvarix.app.R;
import com.cyvarix.app.search.SearchMainActivity;
import com.raldevan.base.app.base.BaseActivity;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.utils.IntentUtil;

public class BrandRiskSimpleReportActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        // Sets the status bar colour before returning the layout id, while the screen is being set
        // up.
        setStatusBarColorWhite(this);
        return R.layout.brand_simple_report_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // MultiClickListener handles the back and search button clicks.
        findViewById(R.id.bk_button).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectIndex",0);
                IntentUtil.startActivity(BrandRiskSimpleReportActivity.this,SearchMainActivity.class,bundle);
            }
        });
    }
}
