/*
 * Screen for leaving a purchase request: the user picks a trademark or patent tab, types a keyword
 * and a mobile number, and submitting sends them through the presenter. The trademark tab text's
 * selected state is the only record of which tab is active. onClick toggles it, and the submit
 * branch reads it back to choose the info_type that leavePhone sends. leavePhone builds the
 * request map and hands it to MzwWebViewPresent, and clearInputs lets the view contract empty both
 * fields.
 */
package com.cyvarix.app.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;

import com.cyvarix.app.mvp.present.MzwWebViewPresent;

import com.cyvarix.app.mvp.view.MzwWebView;

import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

public class WantBuyActivity extends MvpActivity<MzwWebView, MzwWebViewPresent> implements MzwWebView, View.OnClickListener {

    public LinearLayout trademarkTab;
    public LinearLayout patentTab;
    public View trademarkIndicator;
    public View patentIndicator;
    public TextView trademarkTabText;
    public TextView patentTabText;
    public EditText keywordInput;
    public EditText contactInput;
    public TextView submitButton;

    @Override
    public int getLayoutId() {
        // The status bar is made transparent here, as a side effect, before the layout id is
        // returned to the base class.
        BaseActivity.setStatusBarTransparentColor(this);
        return com.cyvarix.app.R.layout.activity_want_buy_mine;
    }

    @Override
    public MzwWebViewPresent createPresent() {
        return new MzwWebViewPresent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        trademarkTab = findViewById(com.cyvarix.app.R.id.tab_trademark);
        patentTab = findViewById(com.cyvarix.app.R.id.tab_patent);
        trademarkIndicator = findViewById(com.cyvarix.app.R.id.indicator_trademark);
        patentIndicator = findViewById(com.cyvarix.app.R.id.indicator_patent);
        trademarkTabText = findViewById(com.cyvarix.app.R.id.tab_text_trademark);
        patentTabText = findViewById(com.cyvarix.app.R.id.tab_text_patent);

        // Trademark is the starting tab, and submit later tests trademarkTabText.isSelected(), so
        // a submission made before any tab click counts as a trademark request.
        trademarkTabText.setSelected(true);
        trademarkIndicator.setSelected(true);
        patentIndicator.setSelected(false);

        trademarkTab.setOnClickListener(this);
        patentTab.setOnClickListener(this);

        keywordInput = findViewById(com.cyvarix.app.R.id.keyword_input);
        contactInput = findViewById(com.cyvarix.app.R.id.contact_input);
        submitButton = findViewById(com.cyvarix.app.R.id.submit_button);
        submitButton.setOnClickListener(this);

        findViewById(com.cyvarix.app.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(WantBuyActivity.this);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void getNetData() {
    }

    /**
     * Builds the parameter map for the "leavePhone" action with a fixed visit_type of "7" and
     * passes it to the presenter with this activity as the view. info_type is "1.00" from the
     * trademark tab and "5.00" from the patent tab.
     */
    public final void leavePhone(String info_type, String need, String mobile) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("Action", "leavePhone");
        maps.put("visit_type", "7");
        maps.put("mobile", mobile);
        maps.put("info_type", info_type);
        maps.put("need", need);
        // The stored OAID is read with an empty default and sent only when non-empty, so the key
        // is absent rather than blank when nothing was saved.
        String oaId = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaId)) {
            maps.put("OAID", oaId);
        }
        getPresent().leavePhone(this, maps);
    }

    @Override
    public void onClick(View v) {
        // Each tab branch sets selection, indicator visibility, bold typeface and the input hint
        // together, so the two tabs always look mutually exclusive.
        if (v == trademarkTab) {
            trademarkTabText.setSelected(true);
            patentTabText.setSelected(false);
            trademarkIndicator.setSelected(true);
            patentIndicator.setSelected(false);

            trademarkIndicator.setVisibility(View.VISIBLE);
            patentIndicator.setVisibility(View.INVISIBLE);

            trademarkTabText.setTypeface(null, Typeface.BOLD);
            patentTabText.setTypeface(null, Typeface.NORMAL);

            keywordInput.setHint("请输入您想要的商标关键词、商标名称");

        } else if (v == patentTab) {
            trademarkTabText.setSelected(false);
            patentTabText.setSelected(true);
            trademarkIndicator.setSelected(false);
            patentIndicator.setSelected(true);

            trademarkIndicator.setVisibility(View.INVISIBLE);
            patentIndicator.setVisibility(View.VISIBLE);

            trademarkTabText.setTypeface(null, Typeface.NORMAL);
            patentTabText.setTypeface(null, Typeface.BOLD);

            keywordInput.setHint("请输入您想要的专利关键词、专利名称");

        } else if (submitButton == v) {
            // Validation checks the keyword, then an empty contact, then the mobile format. The
            // first failure shows a toast and returns, so leavePhone runs only when all three
            // pass. Example: keyword "abc" with contact "123" passes the first two checks and
            // stops at the format check.
            if (trademarkTabText.isSelected()) {
                String keyword = keywordInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入您想要的商标关键词、商标名称");
                    return;
                }

                String contact = contactInput.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    ToastUtil.show("请输入您的联系方式");
                    return;
                }
                if (!StringUtil.isMobile(contact)) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                leavePhone("1.00", keyword, contact);

            } else {
                String keyword = keywordInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入您想要的专利关键词、专利名称");
                    return;
                }

                String contact = contactInput.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    ToastUtil.show("请输入您的联系方式");
                    return;
                }
                if (!StringUtil.isMobile(contact)) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }

                leavePhone("5.00", keyword, contact);
            }
        }
    }

    @Override
    public void clearInputs() {
        keywordInput.setText("");
        contactInput.setText("");
    }
}
