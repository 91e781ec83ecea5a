/*
 * Dialog that inflates its layout and wires both buttons in the constructor, so setVersion can
 * fill the version and notes views right after construction.
 */
package com.cyvarix.app.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.AppVersion;

/**
 * Tells of a new app version; "update now" opens the app's page in the app store.
 */
public class UpdateDialog extends AppCompatDialog {

    public UpdateDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_update);
        findViewById(R.id.update_later).setOnClickListener(v -> dismiss());
        findViewById(R.id.update_now).setOnClickListener(v -> {
            // Dismissed before launching the store, so the dialog closes even when no store app
            // takes the intent and the exception below is swallowed.
            dismiss();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // no app store on this device
            }
        });
    }

    /**
     * version must be non-null; the title is a fixed prefix followed by its latest version number.
     */
    public void setVersion(AppVersion version) {
        ((TextView) findViewById(R.id.update_version)).setText("发现新版本 " + version.getLatestVersionNumber());
        ((TextView) findViewById(R.id.update_text)).setText(version.getUpdateText());
    }

    public void showVersion(AppVersion version) {
        // Only fills the texts through setVersion; the caller still has to show the dialog.
        setVersion(version);
    }
}
