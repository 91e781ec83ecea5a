/*
 * Shows a full-width dialog with a transparent window that cannot be cancelled with back or an
 * outside tap. Its left button just closes it. Its right button closes it and then asks AdManager
 * to show a pay ad, passing the fixed string "4.00".
 */
package app.patent.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortara.patent.query.R;

import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.AdManager;

public class PayDialog extends Dialog {
    public Context context;
    /**
     * Assigned in onCreate, so it is null until the dialog is first shown.
     */
    public TextView leftView;

    public PayDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_user_dialog_layout);
        this.setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        leftView = findViewById(R.id.left_tv);
        leftView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.right_tv).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                // context is cast to Activity, so the dialog must be built with an Activity or
                // this click throws ClassCastException.
                AdManager.getInstance().showPayAd((Activity) context, "4.00");
            }
        });
    }
}
