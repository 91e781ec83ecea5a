/*
 * Builds three kinds of FixBottomSheetDialog from layouts: a message with cancel and sure, a phone
 * form with an optional need field, and a list picker. The many public overloads only choose texts
 * and adapt their listener to one of three private builders, createConfirm, inputDialog and
 * listDialog. The class keeps no state, so a new instance can be used for every prompt.
 */
package com.cyvarix.app.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.BrandService;
import com.cyvarix.app.config.ConfigBean;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.FixBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bottom-sheet prompts: confirmations, "leave your phone number" forms and pickers.
 * Every method shows its sheet, except createSureDialog, whose caller shows it. A listener is
 * called after its sheet is dismissed.
 */
public class ConfirmDialog {

    /** Customer service line offered by the call prompt. */
    public static final String HOTLINE = "400-000-0000";

    // ---- confirmations

    public BottomSheetDialog showConfirm(Activity activity, String msg, OnSureListener listener) {
        // createConfirm builds and wires the sheet; showing it here is the only difference from
        // createSureDialog.
        BottomSheetDialog dialog = createConfirm(activity, msg, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Same as showConfirm under another name; callers may use either.
     */
    public BottomSheetDialog showConfirmDialog(Activity activity, String msg, OnSureListener listener) {
        return showConfirm(activity, msg, listener);
    }

    public BottomSheetDialog show(Activity activity, String msg, OnSureListener listener) {
        return showConfirm(activity, msg, listener);
    }

    /** The account-cancel confirmation. */
    public BottomSheetDialog show(Activity activity, OnSureListener listener) {
        return showConfirm(activity, "注销后账号信息将无法恢复，确定注销吗？", listener);
    }

    /** The guest's "see more results" prompt, not shown yet. */
    public BottomSheetDialog createSureDialog(Activity activity, OnSureListener listener) {
        // The sheet comes back unshown, so the caller decides when to call show.
        return createConfirm(activity, "开通会员后可查看更多结果", listener);
    }

    /** Offers the hotline; confirming hands its number to the callback. */
    public void show(Activity activity, PhoneCallCallback callback) {
        // Confirming passes the HOTLINE string itself, dashes included; no call is placed here.
        showConfirm(activity, "客服热线 " + HOTLINE, () -> callback.onCall(HOTLINE));
    }

    private BottomSheetDialog createConfirm(Activity activity, String msg, OnSureListener listener) {
        BottomSheetDialog dialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null, false);
        ((TextView) view.findViewById(R.id.confirm_msg)).setText(msg);
        // Cancel only dismisses, and the listener is not called.
        view.findViewById(R.id.confirm_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.confirm_sure).setOnClickListener(v -> {
            dialog.dismiss();
            // The listener runs after dismissal; a null listener makes this tap throw
            // NullPointerException.
            listener.onSure();
        });
        dialog.setContentView(view);
        return dialog;
    }

    // ---- phone number forms: the number must be a valid mobile number

    public void showInput(Activity activity, OnInputListener listener) {
        // The need text is dropped, so only a valid number reaches the listener.
        inputDialog(activity, "留下联系方式", null, null, (mobile, need) -> listener.onInput(mobile));
    }

    public void show(Activity activity, OnInputListener listener) {
        showInput(activity, listener);
    }

    public void showCallbackDialog(Activity activity, OnInputListener listener) {
        showInput(activity, listener);
    }

    public void showPhoneDialog(Activity activity, String title, OnInputListener listener) {
        inputDialog(activity, title, null, null, (mobile, need) -> listener.onInput(mobile));
    }

    /** The form with hint in its empty phone field. */
    public void showWithHint(Activity activity, String hint, OnInputListener listener) {
        // The hint replaces the layout's own phone hint; the need field is left as the layout
        // defines it.
        inputDialog(activity, "留下联系方式", hint, null, (mobile, need) -> listener.onInput(mobile));
    }

    /** btnType (the page's button text) is the title. */
    public void showInputWithType(Activity activity, String btnType, OnInputListener listener) {
        inputDialog(activity, btnType, null, null, (mobile, need) -> listener.onInput(mobile));
    }

    /** Number and need; type 1 buy, 2 consult, 3 register; need fills the need field. */
    public void show(Activity activity, int type, String need, ResultCallback callback) {
        // Type 1 gives the buy title, 3 the register title, and 2 or any other value the consult
        // title.
        String title = type == 1 ? "帮我购买" : type == 3 ? "咨询注册" : "咨询服务";
        // A null need becomes "", so the need field is always shown here, just empty.
        inputDialog(activity, title, null, need == null ? "" : need, callback);
    }

    public void showServiceDialog(Activity activity, int type, String need, ResultCallback callback) {
        show(activity, type, need, callback);
    }

    /** Number and need; type 0 trademark, 1 patent. */
    public void showBuyDialog(Activity activity, int type, ResultCallback callback) {
        // Only type 1 means patent; 0 and every other value give the trademark title, and the need
        // field is shown empty.
        inputDialog(activity, type == 1 ? "委托购买专利" : "委托购买商标", null, "", callback);
    }

    /** Number and need; type 0 trademark, 1 patent. */
    public void show(Activity activity, int type, OnConfirmListener listener) {
        // listener::onConfirm binds to the two-argument default, which forwards to
        // onConfirm(mobile), so a screen that overrides only the one-argument form still gets the
        // number.
        inputDialog(activity, type == 1 ? "专利咨询" : "商标咨询", null, "", listener::onConfirm);
    }

    /** hint null: the layout's hint; need null: no need field. */
    private void inputDialog(Activity activity, String title, String hint, String need, ResultCallback callback) {
        BottomSheetDialog dialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_input, null, false);
        ((TextView) view.findViewById(R.id.input_title)).setText(title);
        EditText phoneEdit = view.findViewById(R.id.input_phone);
        EditText needEdit = view.findViewById(R.id.input_need);
        // A null hint keeps the layout's own hint.
        if (hint != null) {
            phoneEdit.setHint(hint);
        }
        // Only a non-null need makes the field visible and fills it; otherwise its visibility
        // stays as inflated.
        if (need != null) {
            needEdit.setVisibility(View.VISIBLE);
            needEdit.setText(need);
        }
        view.findViewById(R.id.input_close).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.input_submit).setOnClickListener(v -> {
            // The number is trimmed before the check, so spaces around it do not fail it.
            String mobile = phoneEdit.getText().toString().trim();
            // When StringUtil.isMobile rejects the number, a toast shows and the sheet stays open
            // for another try.
            if (!StringUtil.isMobile(mobile)) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
            dialog.dismiss();
            // The need is read and trimmed even when its field is not shown.
            callback.onResult(mobile, needEdit.getText().toString().trim());
        });
        dialog.setContentView(view);
        dialog.show();
    }

    // ---- pickers

    public void show(Activity activity, List<ConfigBean> types, OnSelectListener listener) {
        // Titles are built in list order, so a picked row's index selects the matching ConfigBean.
        List<String> titles = new ArrayList<>();
        for (ConfigBean type : types) {
            titles.add(type.getTitle());
        }
        listDialog(activity, "请选择", titles, index -> listener.onSelect(types.get(index)));
    }

    public void showSelector(Activity activity, List<ConfigBean> types, OnSelectListener listener) {
        show(activity, types, listener);
    }

    /** The listener gets the service and its title. */
    public void showMoreServices(Activity activity, List<BrandService> services, ServiceSelectListener listener) {
        List<String> titles = new ArrayList<>();
        for (BrandService service : services) {
            titles.add(service.getTitle());
        }
        // titles and services share indices, so one row index gives both the service and its
        // title.
        listDialog(activity, "更多服务", titles, index -> listener.onSelect(services.get(index), titles.get(index)));
    }

    public void showServiceSelect(Activity activity, List<BrandService> services, ServiceCallback callback) {
        // callback::onSelect fits ServiceSelectListener because both take a service and a title.
        showMoreServices(activity, services, callback::onSelect);
    }

    /** The listener gets the picked service name; type is not used. */
    public void showServiceDialog(Activity activity, List<String> services, int type, OnInputListener listener) {
        // type is not read; the row's own text is handed to onInput.
        listDialog(activity, "更多服务", services, index -> listener.onInput(services.get(index)));
    }

    private void listDialog(Activity activity, String title, List<String> items, OnPickListener listener) {
        BottomSheetDialog dialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_list, null, false);
        ((TextView) view.findViewById(R.id.list_title)).setText(title);
        view.findViewById(R.id.list_close).setOnClickListener(v -> dialog.dismiss());
        LinearLayout itemsLayout = view.findViewById(R.id.list_items);
        // One row per item; an empty list gives a sheet with only its title and close button.
        for (int i = 0; i < items.size(); i++) {
            // The lambda needs a final copy of i, which also gives each row its own fixed index.
            final int index = i;
            // Inflated against itemsLayout without attaching, so the row gets that parent's layout
            // params and is added by hand below.
            TextView row = (TextView) LayoutInflater.from(activity)
                    .inflate(android.R.layout.simple_list_item_1, itemsLayout, false);
            row.setText(items.get(i));
            row.setOnClickListener(v -> {
                // The sheet is dismissed before the listener runs.
                dialog.dismiss();
                listener.onPick(index);
            });
            itemsLayout.addView(row);
        }
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Internal index callback that each public picker adapts to its own listener type.
     */
    private interface OnPickListener {
        void onPick(int index);
    }

    public interface OnSureListener {
        void onSure();
    }

    public interface OnInputListener {
        void onInput(String text);
    }

    public interface ResultCallback {
        void onResult(String mobile, String need);
    }

    /** Screens implement one of the two forms. */
    public interface OnConfirmListener {
        /**
         * Both default to doing nothing; an implementation overrides the form it needs, and the
         * two-argument form drops need unless it is overridden.
         */
        default void onConfirm(String mobile) {
        }

        default void onConfirm(String mobile, String need) {
            onConfirm(mobile);
        }
    }

    public interface ServiceSelectListener {
        void onSelect(BrandService service, String title);
    }

    public interface ServiceCallback {
        void onSelect(BrandService service, String title);
    }

    public interface PhoneCallCallback {
        void onCall(String phone);
    }

    public interface OnSelectListener {
        void onSelect(ConfigBean bean);
    }
}
