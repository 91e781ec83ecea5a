/*
 * Draws a four-stage progress timeline (apply, instance, register, over) from an
 * ApplyProgressBean. Each stage node turns orange when its date is non-empty and gray otherwise,
 * and its date text is shown as given. A connector between two stages takes the highlight color
 * only when both stages have dates. The outer start and end lines are always hidden. View
 * references are resolved once in onFinishInflate, so setData must run after inflation.
 */
package com.cyvarix.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.ApplyProgressBean;

public class ApplyProgressLayout extends LinearLayout {
    public View startLine;
    public View applyToInstanceLine;
    public View instanceLine;
    public View instanceToRegisterLine;
    public View registerLine;
    public View registerToOverLine;
    public View overLine;
    public View endLine;

    public TextView applyDateText;
    public TextView instanceDateText;
    public TextView registerDateText;
    public TextView overDateText;

    public LinearLayout applyNode;
    public LinearLayout instanceNode;
    public LinearLayout registerNode;
    public LinearLayout overNode;

    public ApplyProgressLayout(Context context) {
        super(context);
    }

    public ApplyProgressLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplyProgressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        startLine = findViewById(R.id.start_line);
        applyToInstanceLine = findViewById(R.id.apply_to_instance_line);
        instanceLine = findViewById(R.id.instance_line);
        instanceToRegisterLine = findViewById(R.id.instance_to_register_line);
        registerLine = findViewById(R.id.register_line);
        registerToOverLine = findViewById(R.id.register_to_over_line);
        overLine = findViewById(R.id.over_line);
        endLine = findViewById(R.id.end_line);

        applyDateText = findViewById(R.id.apply_date_text);
        instanceDateText = findViewById(R.id.instance_date_text);
        registerDateText = findViewById(R.id.register_date_text);
        overDateText = findViewById(R.id.over_date_text);

        applyNode = findViewById(R.id.apply_node);
        instanceNode = findViewById(R.id.instance_node);
        registerNode = findViewById(R.id.register_node);
        overNode = findViewById(R.id.over_node);
    }

    /**
     * A null bean returns without changing anything, which leaves the previous state on screen.
     * Example: with apply and instance dates set and register and over empty, there are two orange
     * nodes, and applyToInstanceLine and instanceLine are highlighted. Every line from
     * instanceToRegisterLine onward stays in the plain color.
     */
    public void setData(ApplyProgressBean bean) {
        if (bean == null) return;
        this.startLine.setVisibility(INVISIBLE);
        this.endLine.setVisibility(INVISIBLE);
        // The highlight and plain colors are read once per call and shared by every line below.
        int inColor = getResources().getColor(R.color.daimian_color);
        int unColor = getResources().getColor(R.color.color_line);
        //申请
        if (TextUtils.isEmpty(bean.getApplyDate())) {
            applyNode.setBackgroundResource(R.drawable.de_gray);
            this.applyToInstanceLine.setBackgroundColor(unColor);
        } else {
            applyNode.setBackgroundResource(R.drawable.de_orange);
            if (TextUtils.isEmpty(bean.getInstanceDate())) {
                this.applyToInstanceLine.setBackgroundColor(unColor);
            } else {
                this.applyToInstanceLine.setBackgroundColor(inColor);
            }
        }
        // The raw value is shown, so an empty or null date leaves the label blank.
        applyDateText.setText(bean.getApplyDate());
        //实审
        if (TextUtils.isEmpty(bean.getInstanceDate())) {
            this.instanceNode.setBackgroundResource(R.drawable.de_gray);
            // instanceLine, registerLine and overLine follow only their own stage's date, unlike
            // the connectors, which also look at the next stage.
            this.instanceLine.setBackgroundColor(unColor);
            this.instanceToRegisterLine.setBackgroundColor(unColor);
        } else {
            this.instanceNode.setBackgroundResource(R.drawable.de_orange);
            this.instanceLine.setBackgroundColor(inColor);
            if (TextUtils.isEmpty(bean.getRegisterDate())) {
                this.instanceToRegisterLine.setBackgroundColor(unColor);
            } else {
                this.instanceToRegisterLine.setBackgroundColor(inColor);
            }
        }
        instanceDateText.setText(bean.getInstanceDate());
        //注册
        if (TextUtils.isEmpty(bean.getRegisterDate())) {
            this.registerNode.setBackgroundResource(R.drawable.de_gray);
            this.registerLine.setBackgroundColor(unColor);
            this.registerToOverLine.setBackgroundColor(unColor);
        } else {
            this.registerNode.setBackgroundResource(R.drawable.de_orange);
            this.registerLine.setBackgroundColor(inColor);
            if (TextUtils.isEmpty(bean.getOverDate())) {
                this.registerToOverLine.setBackgroundColor(unColor);
            } else {
                this.registerToOverLine.setBackgroundColor(inColor);
            }
        }
        registerDateText.setText(bean.getRegisterDate());
        //终止
        if (TextUtils.isEmpty(bean.getOverDate())) {
            this.overNode.setBackgroundResource(R.drawable.de_gray);
            this.overLine.setBackgroundColor(unColor);
        } else {
            // overLine has no following stage, so it depends only on the over date.
            this.overLine.setBackgroundColor(inColor);
            this.overNode.setBackgroundResource(R.drawable.de_orange);
        }
        overDateText.setText(bean.getOverDate());
    }
}
