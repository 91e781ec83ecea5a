/*
 * Hosts one MallBrandFragment in R.id.framelayout and passes it the launching intent's extras as
 * its arguments, with "isBest" always set to false. The fragment is added only on a fresh start,
 * so a recreated activity keeps the fragment the fragment manager restores.
 */
package com.cyvarix.app.mall;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;

public class MallBrandActivity extends BaseActivity  {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_brand;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Both branches put "isBest" false; without extras a new Bundle is made, so the fragment
        // always gets non-null arguments.
        if (bundle != null) {
            bundle.putBoolean("isBest", false);
        } else {
            bundle = new Bundle();
            bundle.putBoolean("isBest", false);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MallBrandFragment mallBrandFragment = MallBrandFragment.newInstance();
        mallBrandFragment.setArguments(bundle);
        transaction.add(R.id.framelayout, mallBrandFragment).commit();
    }
}
