/*
 * Shows the app version and four tappable rows on the about screen. Three rows open
 * AgreementActivity pages for the user agreement, the privacy policy and the filing number. The
 * fourth asks VersionPresent for the update configuration, and the presenter answers through
 * onVersionChecked, which either opens UpdateDialog or shows a toast that the app is current.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.AppVersion;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;

import com.cyvarix.app.view.UpdateDialog;
import com.cyvarix.app.mvp.present.VersionPresent;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.cyvarix.app.mvp.view.AboutView;

public class AboutActivity extends MvpActivity<AboutView, VersionPresent> implements AboutView, View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.version_name)).setText("V:" + DensityUtil.getVersionName(this));
        findViewById(R.id.content_group1).setOnClickListener(this);
        findViewById(R.id.content_group2).setOnClickListener(this);
        findViewById(R.id.content_group4).setOnClickListener(this);
        findViewById(R.id.content_group5).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each agreement row sends the same three extras to AgreementActivity: a page title,
        // hideBottom set to true and the page URL, and only the title and URL change from row to
        // row.
        if (v.getId() == R.id.content_group2) {
            Bundle bundle = new Bundle();
            bundle.putString("title_key", "隐私政策");
            bundle.putBoolean("hideBottom", true);
            bundle.putString("url_key", "https://agreement.example/index.html#/view/PrivacyPolicy2");
            IntentUtil.startActivityForResult(this, AgreementActivity.class, bundle, 999);
        } else if (v.getId() == R.id.content_group1) {
            Bundle bundle = new Bundle();
            bundle.putString("title_key", "用户协议");
            bundle.putBoolean("hideBottom", true);
            bundle.putString("url_key", "https://agreement.example/index.html#/view/UserPolicy3");
            IntentUtil.startActivityForResult(this, AgreementActivity.class, bundle, 999);
        } else if (v.getId() == R.id.content_group4) {//版本更新
            HashMap<String, Object> params = new HashMap<>();
            params.put("Action", "getUpdateConfig");
            params.put("appPort","1");
            params.put("appCode","2");
            params.put("copyrightNo",DensityUtil.getVersionName(AboutActivity.this));
            getPresent().requestUpdate(this, params);
        } else if (v.getId() == R.id.content_group5) {
            Bundle bundle = new Bundle();
            bundle.putString("title_key", "APP备案编号");
            bundle.putBoolean("hideBottom", true);
            bundle.putString("url_key", "https://agreement.example/index.html#/view/filing");
            IntentUtil.startActivityForResult(this, AgreementActivity.class, bundle, 999);
        }
    }

    @Override
    public VersionPresent createPresent() {
        return new VersionPresent();
    }

    @Override
    public void onVersionChecked(AppVersion version) {
        // The update is offered only when the update type is exactly "1". Any other value,
        // including a null type, which TextUtils.equals accepts, ends in the up-to-date toast.
        if (TextUtils.equals(version.getUpdateType(), "1")) {
            UpdateDialog updateDialog = new UpdateDialog(this);
            updateDialog.show();
            updateDialog.setVersion(version);
        } else {
            ToastUtil.show("已是最新版本");
        }
    }

}
