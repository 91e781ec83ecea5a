/*
 * Hosts a ChatFragment in the container view and hands it this activity's intent extras as its
 * arguments.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyvarix.app.R;
import com.cyvarix.app.fragments.ChatFragment;
import com.raldevan.base.app.base.BaseActivity;

public class ChatActivity extends BaseActivity {
    @Override public int getLayoutId() {
        // Makes the status bar transparent as a side effect of supplying the layout id.
        setStatusBarTransparentColor(this);
        return R.layout.activity_chat;
    }

    @Override public void initData(Bundle bundle) {
        // On recreation the fragment manager restores the existing ChatFragment, so only a fresh
        // start adds one; adding it again would stack a duplicate.
        if (bundle != null) return;
        Bundle params = getIntent().getExtras();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment mFragment = ChatFragment.newInstance();
        mFragment.setArguments(params);
        transaction.add(R.id.container, mFragment).commit();
    }

    @Override public void initView(Bundle bundle) {
    }
}
