/*
 * Shows the agreement layout; disagree only closes it, while agree closes it and then calls the
 * confirm listener and then the agree listener, each only if set.
 */
package com.cyvarix.app.view;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialog;

import com.cyvarix.app.R;

/**
 * Asks the user to accept the user agreement and privacy policy; agreeing calls the listener.
 */
public class AgreementDialog extends AppCompatDialog {

    private OnConfirmListener confirmListener;
    private OnAgreeListener agreeListener;

    public AgreementDialog(Activity activity) {
        super(activity);
        // The content is set in the constructor so the buttons below can be found and wired
        // straight away.
        setContentView(R.layout.dialog_agreement);
        findViewById(R.id.agreement_disagree).setOnClickListener(v -> dismiss());
        findViewById(R.id.agreement_agree).setOnClickListener(v -> {
            // Dismissal comes first, so a listener that opens another screen or dialog does so
            // with this one already gone.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (agreeListener != null) {
                agreeListener.onAgree();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.agreeListener = listener;
    }

    /**
     * The listeners are read only when agree is tapped, so they may be set before or after
     * showing.
     */
    public void showDialog() {
        show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
