/*
 * Hosts one MallPatentFragment in R.id.framelayout and hands it the launching intent's extras
 * unchanged as arguments. The work is done in initView, and initData is empty.
 */
package com.cyvarix.app.mall;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;

public class MallPatentActivity extends BaseActivity  {

    @Override
    public int getLayoutId() {
        return R.layout.brand_add_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The caller's extras (keyword) reach the fragment as its arguments.
        if (savedInstanceState != null) {
            return;
        }
        // Reached only on a fresh start; after recreation the fragment manager restores the
        // fragment with its arguments, so adding again would stack a second one.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MallPatentFragment mallPatentFragment = MallPatentFragment.newInstance();
        mallPatentFragment.setArguments(getIntent().getExtras());
        transaction.add(R.id.framelayout, mallPatentFragment).commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
