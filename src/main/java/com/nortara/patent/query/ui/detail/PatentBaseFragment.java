/*
 * Shows one patent's bibliographic record as labelled text rows inside a scrolling container, with
 * an empty-state panel that can replace it. The host inflates the layout and calls initView to
 * bind every view, and only after that may it call setData or setEmptyView, since both use the
 * fields initView fills. setData writes each field of a PatentBaseInfo into its own TextView as a
 * fixed label followed by the value passed through StringUtil.safeText. setEmptyView hides the
 * scroll container and shows a message instead.
 */
package com.nortara.patent.query.ui.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.raldevan.base.app.base.BaseFragment;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentBaseInfo;

import com.raldevan.base.app.utils.StringUtil;

public class PatentBaseFragment extends BaseFragment {

    /**
     * View references that initView fills from the layout; they stay null until then.
     */
    private TextView title, applicationNumber, applicationDate, documentNumber, documentDate, applicant, inventor;
    private TextView firstApplicant, firstInventor, assignee, currentAssignee, mainIpc, loc, fullPriorityNumber;
    private TextView priorityNumber, county, agent, agency, summary, tips1_tv;
    private View empty_view;
    private NestedScrollView nestedScrollView;

    public static PatentBaseFragment newInstance() {
        return new PatentBaseFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_patent_base_layout;
    }

    @Override
    public void initView(View view) {
        // Each lookup must find a matching id in p_patent_base_layout, or the field stays null and
        // setData fails on it.
        title = view.findViewById(R.id.title);
        applicationNumber = view.findViewById(R.id.applicationNumber);
        applicationDate = view.findViewById(R.id.applicationDate);
        documentNumber = view.findViewById(R.id.documentNumber);
        documentDate = view.findViewById(R.id.documentDate);
        applicant = view.findViewById(R.id.applicant);
        inventor = view.findViewById(R.id.inventor);
        firstApplicant = view.findViewById(R.id.firstApplicant);
        firstInventor = view.findViewById(R.id.firstInventor);
        assignee = view.findViewById(R.id.assignee);
        currentAssignee = view.findViewById(R.id.currentAssignee);
        mainIpc = view.findViewById(R.id.mainIpc);
        loc = view.findViewById(R.id.loc);
        fullPriorityNumber = view.findViewById(R.id.fullPriorityNumber);
        priorityNumber = view.findViewById(R.id.priorityNumber);
        county = view.findViewById(R.id.county);
        agent = view.findViewById(R.id.agent);
        agency = view.findViewById(R.id.agency);
        summary = view.findViewById(R.id.summary);
        empty_view = view.findViewById(R.id.empty_view);
        tips1_tv = view.findViewById(R.id.tips1_tv);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
    }

    /**
     * Fills each row by appending the value to a fixed label, for example "申请号：" plus the
     * application number.
     */
    public void setData(PatentBaseInfo info) {
        // With a null record nothing is written, so the views keep whatever text they held before.
        if (info == null) {
            return;
        }
        title.setText("专利名称：" + StringUtil.safeText(info.getTitle()));
        applicationNumber.setText("申请号：" + StringUtil.safeText(info.getApplicationNumber()));
        applicationDate.setText("申请日：" + StringUtil.safeText(info.getApplicationDate()));
        documentNumber.setText("公开（公告）号：" + StringUtil.safeText(info.getDocumentNumber()));
        documentDate.setText("公开（公告）日：" + StringUtil.safeText(info.getDocumentDate()));
        applicant.setText("申请人：" + StringUtil.safeText(info.getApplicant()));
        inventor.setText("发明人：" + StringUtil.safeText(info.getInventor()));
        firstApplicant.setText("第一申请人：" + StringUtil.safeText(info.getFirstApplicant()));
        firstInventor.setText("第一发明人：" + StringUtil.safeText(info.getFirstInventor()));
        assignee.setText("专利权人：" + StringUtil.safeText(info.getAssignee()));
        currentAssignee.setText("当前专利权人：" + StringUtil.safeText(info.getCurrentAssignee()));
        mainIpc.setText("主分类号：" + StringUtil.safeText(info.getMainIpc()));
        // Design patents have no IPC classification
        if (TextUtils.equals("外观设计", info.getType())) {
            // This only ever hides the row; nothing in this class makes it visible again.
            loc.setVisibility(View.GONE);
        }
        // Still set while hidden, so the text is ready if the row is shown.
        loc.setText("IPC分类号：" + StringUtil.safeText(info.getLoc()));
        fullPriorityNumber.setText("优先权：" + StringUtil.safeText(info.getFullPriorityNumber()));
        priorityNumber.setText("优先权号：" + StringUtil.safeText(info.getPriorityNumber()));
        county.setText("申报国家：" + StringUtil.safeText(info.getCountry()));
        agent.setText("代理人：" + StringUtil.safeText(info.getAgent()));
        agency.setText("专利代理机构：" + StringUtil.safeText(info.getAgency()));
        // The summary gets no label prefix, unlike every other row.
        summary.setText(StringUtil.safeText(info.getSummary()));
    }

    /**
     * Turns the screen into its empty state by showing empty_view with msg and hiding the scroll
     * container. Nothing here switches it back.
     */
    public void setEmptyView(String msg) {
        empty_view.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
        tips1_tv.setText(msg);
    }
}
