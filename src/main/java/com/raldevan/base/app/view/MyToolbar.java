/*
 * Toolbar that inflates its own title, back and right-text views into itself and fills the title
 * from the titleText XML attribute. Tapping the back area finishes the hosting Activity with a
 * slide-out animation. The string fields are plain storage: the getters return them with null
 * mapped to an empty string, and only initView copies titleText onto the title view.
 */
package com.raldevan.base.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.raldevan.base.app.R;

import com.raldevan.base.app.listener.MultiClickListener;

public class MyToolbar extends Toolbar {

    public TextView titleView;
    public String titleText;
    public String rightText;
    public TextView rightTextView;
    public boolean handle;
    public LinearLayout backLayout;
    public ImageView backImage;

    public MyToolbar(Context context) {
        super(context);
        initView(context, null);
    }

    public MyToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public String getRightText() {
        if (this.rightText == null) {
            return "";
        } else {
            return this.rightText;
        }
    }

    public String getTitleText() {
        if (this.titleText == null) {
            return "";
        } else {
            return this.titleText;
        }
    }

    public void setHandle(boolean handle) {
        this.handle = handle;
    }

    /**
     * Only stores the value; rightTextView is not updated here.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    /**
     * Changes only the displayed title; titleText and getTitleText keep their previous value.
     */
    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }

    }

    public void setTitleByResourceId(int id) {
        if (this.titleView != null) {
            this.titleView.setText(id);
        }

    }

    /**
     * Stores the value without updating titleView; call setTitle as well to change what is shown.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setToolBarOnClick(ToolbarClickListener listener) {
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {
        // With attachToRoot true the layout becomes children of this toolbar, so the returned view
        // is the toolbar itself and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.base_toolbar_layout, this, true);
        this.backImage = view.findViewById(R.id.back_image);
        this.titleView = view.findViewById(R.id.toolbar_title);
        this.backLayout = view.findViewById(R.id.back_layout);
        this.rightTextView = view.findViewById(R.id.right_text);
        // Zero content insets let the inflated layout span the toolbar's full width instead of
        // keeping the default start inset.
        this.setContentInsetsRelative(0, 0);
        // Reads titleText from the XML attributes; the recycle call that follows returns the
        // TypedArray for reuse.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.MyToolbar, 0, 0);
        this.titleText = typedArray.getString(R.styleable.MyToolbar_titleText);
        this.titleView.setText(this.titleText);
        typedArray.recycle();
        if (this.backLayout != null) {
            this.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an Activity context can be finished; with any other context the click
                    // does nothing.
                    if (MyToolbar.this.getContext() instanceof Activity) {
                        ((Activity) MyToolbar.this.getContext()).finish();
                        ((Activity) MyToolbar.this.getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }

                }
            });
        }

        if (this.rightTextView != null) {
            this.rightTextView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                }
            });
        }

    }

    public interface ToolbarClickListener {
    }
}
