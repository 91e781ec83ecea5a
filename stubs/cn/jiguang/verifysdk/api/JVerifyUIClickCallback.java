// Stand-in for the JVerification one-key log-in SDK (a service not rebuilt): a click on a view added to the log-in page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
