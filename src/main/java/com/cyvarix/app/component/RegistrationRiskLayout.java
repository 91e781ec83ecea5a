/*
 * Shows a trademark's registration risk figures in a collapsible panel and passes its two button
 * clicks to a host callback. Child views are looked up once in onFinishInflate. After that,
 * setData fills the counters and builds a description whose score phrase is painted red. The
 * expand icon's selected state also records whether the content is shown. Button clicks reach the
 * host only through the SureCallback set with setOnSureCallBack.
 */
package com.cyvarix.app.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.RegisterRiskAnalysis;

import com.raldevan.base.app.utils.StringUtil;

public class RegistrationRiskLayout extends LinearLayout {

    /**
     * These view fields stay null until onFinishInflate binds them, so setData must not be called
     * before inflation has finished.
     */
    public TextView descriptionView;

    public TextView titleView;

    public TextView totalView;

    public TextView sameTotalView;

    public TextView similarTotalView;

    public TextView clsNumView;

    public TextView riskScoreView;

    /**
     * This stays null until setOnSureCallBack is called, and while it is null both button clicks
     * are ignored.
     */
    public SureCallback sureCallback;

    public RegistrationRiskLayout(Context context) {
        super(context);
    }

    public RegistrationRiskLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegistrationRiskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The click listeners use this static accessor, which reads the callback at click time, so a
     * callback set after inflation still takes effect.
     */
    public static SureCallback getSureCallBack(RegistrationRiskLayout layout) {
        return layout.sureCallback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        descriptionView = findViewById(R.id.tv_desc);
        titleView = findViewById(R.id.tv_title);
        totalView = findViewById(R.id.tv_total);
        sameTotalView = findViewById(R.id.tv_same_total);
        similarTotalView = findViewById(R.id.tv_similar_total);
        clsNumView = findViewById(R.id.tv_cls_num);
        riskScoreView = findViewById(R.id.tv_risk_score);
        RelativeLayout contentLayout = findViewById(R.id.content_layout);
        ImageView collapseView = findViewById(R.id.iv_collapsed);
        // Selected means expanded. A click on a selected icon hides the content and clears the
        // flag; otherwise it shows the content and sets the flag, so every click flips both
        // together.
        collapseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collapseView.isSelected()) {
                    contentLayout.setVisibility(View.GONE);
                    collapseView.setSelected(false);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    collapseView.setSelected(true);
                }
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSureCallBack(RegistrationRiskLayout.this) != null) {
                    getSureCallBack(RegistrationRiskLayout.this).onSure();
                }
            }
        });
        findViewById(R.id.tv_order).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSureCallBack(RegistrationRiskLayout.this) != null) {
                    getSureCallBack(RegistrationRiskLayout.this).onOrder();
                }
            }
        });
    }

    /**
     * The title gets a suffix meaning registration risk score, and each count passes through
     * StringUtil.safeText before it is shown.
     */
    public void setData(String title, RegisterRiskAnalysis risk) {
        titleView.setText(title + "-注册风险评分");
        totalView.setText(StringUtil.safeText(risk.getTotal()));
        sameTotalView.setText(StringUtil.safeText(risk.getSameTotal()));
        similarTotalView.setText(StringUtil.safeText(risk.getSimilarTotal()));
        clsNumView.setText(StringUtil.safeText(risk.getClsNum()));
        riskScoreView.setText(StringUtil.safeText(StringUtil.formatNumber(risk.getRiskScore() + "")));
        // number holds the formatted score, the character for points and a comma, then the risk
        // phrase appended below. The same string is embedded in desc and measured for the red
        // span.
        String number = StringUtil.formatNumber(risk.getRiskScore() + "") + "分，";
        String desc;
        // Scores up to 30 read as low risk, scores above 30 up to 60 as some risk, and anything
        // above 60 as high risk. For example, a score of 45 fails the first test and takes the
        // middle branch, which advises consulting a professional adviser.
        if (risk.getRiskScore() <= 30) {
            number += "当前注册风险较低";
            desc = "您查询的商标当前注册风险评分为" + number + "，建议您咨询顾问申请注册该商标。";
        } else if (risk.getRiskScore() <= 60) {
            number += "有一定的注册风险";
            desc = "您查询的商标当前注册风险评分为" + number + "，建议您咨询专业顾问优化商标注册方案。";
        } else {
            number += "注册风险较高";
            desc = "您查询的商标当前注册风险评分为" + number + "，建议您购买现成商标。";
        }
        SpannableString spannableString = new SpannableString(desc);
        // The span starts at 15 because the fixed prefix before number in every desc is exactly 15
        // characters. It ends number.length() characters later, so only the score phrase turns
        // red, and editing that prefix means changing 15 as well.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), 15, 15 + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionView.setText(spannableString);
    }

    /**
     * This replaces any earlier callback, and passing null turns both buttons into no-ops.
     */
    public void setOnSureCallBack(SureCallback callBack) {
        sureCallback = callBack;
    }

    public interface SureCallback {
        void onSure();

        void onOrder();
    }
}
