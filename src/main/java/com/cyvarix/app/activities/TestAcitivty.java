/*
 * An Android screen that gives its BaseActivity parent the activity_test layout id and leaves both
 * setup hooks empty.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;

public class TestAcitivty extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
