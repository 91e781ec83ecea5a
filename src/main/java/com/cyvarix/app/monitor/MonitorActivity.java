/*
 * Hosts a MonitorFragment in content_frame's R.id.framelayout. It adds one only on a fresh start,
 * because after recreation the fragment manager restores it.
 */
package com.cyvarix.app.monitor;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;

public class MonitorActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.content_frame;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment gets no arguments; everything it shows is built in its own initView.
        MonitorFragment monitorFragment = MonitorFragment.newInstance();
        transaction.add(R.id.framelayout, monitorFragment).commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
