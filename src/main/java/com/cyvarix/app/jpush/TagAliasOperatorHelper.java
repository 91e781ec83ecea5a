/*
 * Keeps the JPush alias for this device in step with the member mobile number stored in SpUtils.
 * setAlias deletes the alias when no number is stored and otherwise sets it to that number,
 * tagging each request with a value taken from the static sequence counter. JPush reports outcomes
 * through the on...OperatorResult methods, which receive the JPushMessage for a request. A failed
 * alias result posts a delayed message to mHandler, which reads the stored number again and
 * repeats the same set-or-delete choice.
 */
package com.cyvarix.app.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.raldevan.base.app.app.ProjectInit;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;

public class TagAliasOperatorHelper {
    /**
     * Set only by init, always to the application context from ProjectInit; the context argument
     * passed to init is not stored.
     */
    private Context context;
    private static TagAliasOperatorHelper mInstance;
    /**
     * Static request counter shared by setAlias and the retry handler; post-increment means the
     * first request carries 1, the next 2, and so on.
     */
    private static int sequence = 1;

    private TagAliasOperatorHelper() {
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        this.context = ProjectInit.getApplicationContext();
    }

    public void setAlias() {
        // An absent key yields the empty default, so a logged-out state takes the delete branch.
        String member_mobile = SpUtils.getInstance().getStringValue("member_mobile", "");
        MyLog.d("JIGUANG-TagAliasHelper", "============>:" + member_mobile);
        if (TextUtils.isEmpty(member_mobile)) {
            JPushInterface.deleteAlias(ProjectInit.getApplicationContext(), sequence++);
        } else {
            JPushInterface.setAlias(ProjectInit.getApplicationContext(), sequence++, member_mobile);
        }
    }


    /**
     * Reads the result fields into local strings only; no state other than the stored context
     * changes, whatever the error code.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        String logs = "action - onTagOperatorResult, sequence:" + sequence + ",tags:" + jPushMessage.getTags();

        String tags = "tags size:" + jPushMessage.getTags().size();
        init(context);
        if (jPushMessage.getErrorCode() == 0) {

            String logs1 = "action - modify tag Success,sequence:" + sequence;

        } else {

            String logs2 = "Failed to modify tags";
            // For error code 6018 the message gains the note that the tag count is over the limit
            // and needs cleaning.
            if (jPushMessage.getErrorCode() == 6018) {

                logs2 += ", tags is exceed limit need to clean";

            }
            logs2 += ", errorCode:" + jPushMessage.getErrorCode();

        }
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        String logs = "action - onCheckTagOperatorResult, sequence:" + sequence + ",checktag:" + jPushMessage.getCheckTag();

        init(context);
        if (jPushMessage.getErrorCode() == 0) {

            String logs1 = "modify tag " + jPushMessage.getCheckTag() + " bind state success,state:" + jPushMessage.getTagCheckStateResult();

        } else {

            String logs2 = "Failed to modify tags, errorCode:" + jPushMessage.getErrorCode();

        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        String logs = "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias();

        init(context);
        // Error code 0 is treated as success here and in the other result callbacks.
        if (jPushMessage.getErrorCode() == 0) {
            String logs1 = "action - modify alias Success,sequence:" + sequence;
        } else {
            String logs2 = "Failed to modify alias, errorCode:" + jPushMessage.getErrorCode();
            MyLog.e("JIGUANG-TagAliasHelper", "===onAliasOperatorResult errorCode====" + jPushMessage.getErrorCode());
            // 别名设置失败，30秒后重试
            Message message = Message.obtain();
            message.what = 100;
            // what = 100 selects the retry case in mHandler, and 30000 ms gives the 30 second
            // wait.
            mHandler.sendMessageDelayed(message, 30000);
        }
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        String logs = "action - onMobileNumberOperatorResult, sequence:" + sequence + ",mobileNumber:" + jPushMessage.getMobileNumber();

        init(context);
        if (jPushMessage.getErrorCode() == 0) {

            String logs1 = "action - set mobile number Success,sequence:" + sequence;

        } else {

            String logs2 = "Failed to set mobile number, errorCode:" + jPushMessage.getErrorCode();

        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what = 100 is handled; any other message falls through without effect.
            switch (msg.what) {
                case 100:
                    // The number is read again at retry time, so a number saved or cleared during
                    // the 30 second wait decides between set and delete; the set branch reuses the
                    // current counter value, while the delete branch advances it.
                    String member_mobile = SpUtils.getInstance().getStringValue("member_mobile", "");
                    MyLog.d("===alias====>:" + member_mobile);
                    if (TextUtils.isEmpty(member_mobile)) {
                        JPushInterface.deleteAlias(ProjectInit.getApplicationContext(), sequence++);
                    } else {
                        JPushInterface.setAlias(ProjectInit.getApplicationContext(), sequence, member_mobile);
                    }
                    break;
            }
        }
    };
}
