/*
 * Builds four bottom-sheet dialogs for the patent screens, each inflated from its own layout,
 * shown before it is returned, and reporting the user's choice through one of the nested listener
 * interfaces. consultDialog collects a phone number and a need text and validates both before
 * calling back. serviceListDialog and searchTypeDialog list items in a vertical RecyclerView and
 * report the tapped one, while useDialog shows a message with a confirm action. Each of the four
 * also dismisses itself when the sheet is dragged to the hidden state. The class holds no fields,
 * so one instance can build any number of dialogs.
 */
package app.patent.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raldevan.base.app.view.FixBottomSheetDialog;
import com.nortara.patent.query.R;
import com.nortara.patent.query.config.PatentConfigBean;
import com.nortara.patent.query.data.PatentService;
import com.nortara.patent.query.ui.PatentSearchTypeAdapter;
import com.nortara.patent.query.ui.result.PatentServiceAdapter;

import java.util.List;

import app.user.UserSession;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;

public class PatentDialogs {
    /**
     * Receives the search type tapped in searchTypeDialog, after that entry alone has been marked
     * selected in the list.
     */
    public interface SearchTypeListener {
        void onSelect(PatentConfigBean config);
    }

    /**
     * Receives the service tapped in serviceListDialog; the dialog dismisses only after this
     * returns.
     */
    public interface ServiceListener {
        void onSure(PatentService info);
    }

    /**
     * Receives the phone number and need text from consultDialog, called only once both have
     * passed validation.
     */
    public interface ConsultListener {
        void onSubmit(String phone, String need);
    }

    /**
     * Called by useDialog's query button before that dialog dismisses.
     */
    public interface ConfirmListener {
        void onSure();
    }

    /**
     * Shows the consult sheet with text prefilled as the need, styles it by the service title, and
     * returns the visible dialog. patentService must not be null, because its title is read
     * straight away.
     */
    public BottomSheetDialog consultDialog(Activity activity, String text, PatentService patentService, ConsultListener listener) {
        BottomSheetDialog dialog = new FixBottomSheetDialog(activity);
        // A tap outside leaves the sheet open; only the close button, a successful submit or
        // dragging the sheet hidden dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        // The layout is inflated without a parent, so it is attached only when setContentView runs
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.p_dialog_consulting_layout, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.title_tv);
        TextView tvNeed = (TextView) view.findViewById(R.id.need_tv);
        EditText etPhone = (EditText) view.findViewById(R.id.edit_phone);
        EditText etNeed = (EditText) view.findViewById(R.id.need_et);
        TextView tvSure = (TextView) view.findViewById(R.id.sure);
        // The title picks one of three colour schemes. Each of the two exact titles keeps its own
        // title and a description label, while any other title, null included, gets a generic
        // title and label.
        String serviceTitle = patentService.getTitle();
        if (TextUtils.equals(serviceTitle, "申请同类专利")) {
            tvTitle.setText(serviceTitle);
            tvNeed.setText("专利描述:");
            etNeed.setBackgroundResource(R.drawable.p_yellow_edit_shape_bg);
            etNeed.setTextColor(activity.getColor(R.color.app_color_FFAE00));
            tvSure.setBackgroundResource(R.drawable.yellow_8_bg);
        } else if (TextUtils.equals(serviceTitle, "委托购买")) {
            tvTitle.setText(serviceTitle);
            tvNeed.setText("专利描述:");
            etNeed.setBackgroundResource(R.drawable.p_green_edit_shape_bg);
            etNeed.setTextColor(activity.getColor(R.color.app_color_09DFA1));
            tvSure.setBackgroundResource(R.drawable.p_green_8_bg);
        } else {
            tvTitle.setText("专利服务");
            tvNeed.setText("咨询专利:");
            etNeed.setBackgroundResource(R.drawable.p_green_edit_shape_bg);
            etNeed.setTextColor(activity.getColor(R.color.app_color_09DFA1));
            tvSure.setBackgroundResource(R.drawable.p_green_8_bg);
        }
        // Button text and hint are set after the branch, so they are the same for all three
        // schemes.
        tvSure.setText("立即咨询");
        etNeed.setHint("请输入");
        dialog.setContentView(view);
        etNeed.setText(text);

        // This is the raw stored mobile. The field shows it masked, and while the field is
        // untouched this raw value is what submit sends.
        String phone = UserSession.getInstance().getMemberMobile();
        if (!TextUtils.isEmpty(phone)) {
            // Masking changes only what is displayed; phone itself stays raw.
            etPhone.setText(StringUtil.maskMobile(phone));
            etPhone.setSelection(phone.length());
        }
        // One-element arrays let the anonymous listeners below change a flag and a value taken
        // from this method, because captured locals must be effectively final.
        boolean[] phoneEdit = new boolean[1];
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The first focus swaps the formatted text for the raw number and marks the field
                // as edited, so submit reads the field from then on.
                if (hasFocus && !phoneEdit[0]) {
                    phoneEdit[0] = true;
                    // With no stored number the field is left as it is, but the flag is still set,
                    // so submit reads whatever the user types.
                    if (!TextUtils.isEmpty(phone)) {
                        etPhone.setText(phone);
                        etPhone.setSelection(phone.length());
                    }
                }
            }
        });

        view.findViewById(R.id.dialog_close).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
        String[] phoneInput = {""};
        // Submit checks the phone first and then the need, showing a toast and keeping the sheet
        // open on the first failure. With a null listener the button does nothing. Example: an
        // untouched field, a valid stored number and empty need text produce the need toast, and
        // the dialog stays up.
        tvSure.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    // Until the field has been focused it still holds the masked text, so the
                    // stored raw number is used instead.
                    if (phoneEdit[0]) {
                        phoneInput[0] = etPhone.getText().toString();
                    } else {
                        phoneInput[0] = phone;
                    }
                    if (!StringUtil.isMobile(phoneInput[0])) {
                        ToastUtil.show("请输入正确的手机号");
                        return;
                    }
                    String patentNeed = etNeed.getText().toString();
                    if (TextUtils.isEmpty(patentNeed)) {
                        ToastUtil.show("请输入咨询服务");
                        return;
                    }
                    listener.onSubmit(phoneInput[0], patentNeed);
                    dialog.dismiss();
                }
            }
        });
        // The sheet view is looked up through the delegate after setContentView, which places the
        // content inside that container.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // Dragging the sheet fully down dismisses the dialog. The behavior is then set
                // back to collapsed so it is not left hidden if the dialog is shown again.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Lists data as services in a vertical list. Tapping an item reports it and dismisses, while
     * the close button only dismisses. Like consultDialog, this sheet stays open on outside taps.
     */
    public BottomSheetDialog serviceListDialog(Activity activity, List<PatentService> data, ServiceListener listener) {
        BottomSheetDialog dialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_other_patent_service_layout, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.industry_rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        PatentServiceAdapter adapter = new PatentServiceAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (listener != null) {
                    // The item is read from the adapter's own list, so the position is matched
                    // against what the adapter shows. With a null listener a tap neither reports
                    // nor dismisses.
                    PatentService search = (PatentService) adapter.getData().get(position);
                    listener.onSure(search);
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Same hidden-state handling as in consultDialog.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Lists data as search types and makes no setCanceledOnTouchOutside call, unlike the two
     * sheets above. A tap makes the tapped entry the only selected one, reports it and dismisses.
     */
    public BottomSheetDialog searchTypeDialog(Activity activity, List<PatentConfigBean> data, SearchTypeListener listener) {
        BottomSheetDialog dialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_patent_search_layout, null, false);
        dialog.setContentView(view);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.industry_rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        PatentSearchTypeAdapter adapter = new PatentSearchTypeAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (listener != null) {
                    // Clearing every entry before marking the tapped one keeps exactly one
                    // selected. This changes the caller's list, so the choice is still marked if
                    // the same list is shown again. Example: tapping position 2 of three entries
                    // leaves only entry 2 selected. data.get(position) relies on the list
                    // positions matching those given to the adapter.
                    for (PatentConfigBean config : data) {
                        config.setSelect(false);
                    }
                    PatentConfigBean config = data.get(position);
                    config.setSelect(true);
                    listener.onSelect(config);
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows networkText in a message sheet with three actions. Close and next only dismiss, while
     * query calls confirmListener, if one is given, and then dismisses.
     */
    public BottomSheetDialog useDialog(Activity activity, String networkText, ConfirmListener confirmListener) {
        BottomSheetDialog dialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_patent_use_layout, null, false);
        dialog.setContentView(view);
        TextView tvMsg = (TextView) view.findViewById(R.id.msg_tv);
        tvMsg.setText(networkText);
        view.findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.next_tv).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            dialog.dismiss();
            }
        });
        view.findViewById(R.id.query_tv).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                if (confirmListener != null) confirmListener.onSure();
                dialog.dismiss();
            }
        });
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        dialog.show();
        return dialog;
    }
}
