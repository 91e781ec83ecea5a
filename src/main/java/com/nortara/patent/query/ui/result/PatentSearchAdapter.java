/*
 * Binds patent search results into two list-row layouts, chosen by each item's view type. Type 0
 * is a compact row, and type 1 is a detailed row that adds classification codes, a labelled legal
 * status and a summary. For either type, convert fills the text fields and toggles the on-sale
 * badge. It also picks which of two service buttons to show and with which PatentService, and
 * shows a phone icon on every tenth row. Child clicks on the service buttons and the phone icon
 * are registered here, so the owning screen can react to them through the adapter's child-click
 * callback.
 */
package com.nortara.patent.query.ui.result;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentSearchData;
import com.nortara.patent.query.data.PatentService;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.utils.StringUtil;

public class PatentSearchAdapter extends BaseMultiItemQuickAdapter<PatentSearchData, BaseViewHolder> {

    public final Activity activity;

    public PatentSearchAdapter(Activity activity, List<PatentSearchData> data) {
        super(data);
        this.activity = activity;
        // The base adapter picks the layout from the item type each PatentSearchData reports, so
        // these keys 0 and 1 must match those values.
        addItemType(0, R.layout.item_patent_search_s_layout);
        addItemType(1, R.layout.item_patent_search_d_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, PatentSearchData item) {
        // Sets the process-wide AndroidAutoSize switch that ignores system font scaling; it is
        // reapplied on every bind.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        // Both cases repeat the same binding steps on the same view ids, so a change to a shared
        // field must be made in both.
        switch (helper.getItemViewType()) {
            case 0:
                // Every field goes through StringUtil.safeText before binding, and labelled fields
                // get a fixed Chinese prefix ahead of the value, such as 申请日 for the application
                // date.
                helper.setText(R.id.pid, StringUtil.safeText(item.getId()));
                helper.setText(R.id.legalStatus, StringUtil.safeText(item.getLegalStatus()));
                helper.setText(R.id.type, StringUtil.safeText(item.getType()));
                helper.setText(R.id.title, StringUtil.safeText(item.getTitle()));
                helper.setText(R.id.applicationDate, "申请日：" + StringUtil.safeText(item.getApplicationDate()));
                helper.setText(R.id.documentDate, "公开日：" + StringUtil.safeText(item.getDocumentDate()));
                helper.setText(R.id.applicationNumber, "申请号：" + StringUtil.safeText(item.getApplicationNumber()));
                helper.setText(R.id.documentNumber, "公开号：" + StringUtil.safeText(item.getDocumentNumber()));
                helper.setText(R.id.applicant, "申请人：" + StringUtil.safeText(item.getApplicant()));
                helper.setText(R.id.inventor, "发明人：" + StringUtil.safeText(item.getInventor()));

                // Visibility is set in both branches because rows are recycled; setting only
                // VISIBLE would leave the badge on reused rows whose item is not on sale.
                if (item.isOnSale()) {
                    ((ImageView) helper.getView(R.id.onSale_iv)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) helper.getView(R.id.onSale_iv)).setVisibility(View.GONE);
                }
                // service_tv_1 (t1) and service_tv_2 (t2) carry the bound PatentService in their
                // tag, so a child-click handler can read it back from the clicked view.
                int id1 = R.id.service_tv_1;
                int id2 = R.id.service_tv_2;
                TextView t1 = helper.getView(id1);
                TextView t2 = helper.getView(id2);

                List<PatentService> serviceList = item.getServiceList();
                // Every branch below sets the visibility of both t1 and t2, so a recycled row
                // never keeps a button from its previous item. With no common service, t2 is
                // hidden, and t1 shows the first listed service or is hidden when the list is null
                // or empty.
                if (item.getCommonService() == null) {
                    t2.setVisibility(View.GONE);
                    if (serviceList != null && !serviceList.isEmpty()) {
                        t1.setVisibility(View.VISIBLE);
                        t1.setText(serviceList.get(0).getTitle());
                        t1.setTag(serviceList.get(0));
                    } else
                        t1.setVisibility(View.GONE);

                } else {
                    // A common service with no listed services goes to t1 alone, leaving t2
                    // hidden.
                    if (serviceList == null || serviceList.isEmpty()) {
                        t2.setVisibility(View.GONE);
                        t1.setVisibility(View.VISIBLE);
                        t1.setText(item.getCommonService().getTitle());
                        t1.setTag(item.getCommonService());

                    } else {

                        // With both present, t2 holds the common service and t1 depends on the
                        // list size.
                        t2.setVisibility(View.VISIBLE);
                        t2.setVisibility(View.VISIBLE);
                        t2.setText(item.getCommonService().getTitle());
                        t2.setTag(item.getCommonService());

                        // Two or more listed services collapse into a 更多服务 ("more services") label
                        // on t1. For example, a common service plus a list of three gives t2 the
                        // common title and t1 that label, while a list of one puts that service's
                        // title and object on t1.
                        if (serviceList.size() >= 2) {
                            t1.setText("更多服务");
                            t1.setVisibility(View.VISIBLE);
                        } else {
                            t1.setVisibility(View.VISIBLE);
                            t1.setText(serviceList.get(0).getTitle());
                            t1.setTag(serviceList.get(0));
                        }
                    }
                }
                helper.addOnClickListener(id1);
                helper.addOnClickListener(id2);

                int id3 = R.id.tel_iv;
                ImageView ivTel = helper.getView(id3);
                // The phone icon shows only at adapter positions that are nonzero multiples of
                // ten: positions 10 and 20 show it, while 0, 5 and 15 hide it. Position 0 needs
                // its own check because 0 % 10 is also 0.
                if (helper.getAdapterPosition() != 0 && helper.getAdapterPosition() % 10 == 0) {
                    ivTel.setVisibility(View.VISIBLE);
                } else {
                    ivTel.setVisibility(View.GONE);
                }
                helper.addOnClickListener(id3);
                break;

            case 1:
                // The detailed row repeats the compact row's bindings and then adds the fields
                // below.
                helper.setText(R.id.pid, StringUtil.safeText(item.getId()));
                helper.setText(R.id.legalStatus, StringUtil.safeText(item.getLegalStatus()));
                helper.setText(R.id.type, StringUtil.safeText(item.getType()));
                helper.setText(R.id.title, StringUtil.safeText(item.getTitle()));
                helper.setText(R.id.applicationDate, "申请日：" + StringUtil.safeText(item.getApplicationDate()));
                helper.setText(R.id.documentDate, "公开日：" + StringUtil.safeText(item.getDocumentDate()));
                helper.setText(R.id.applicationNumber, "申请号：" + StringUtil.safeText(item.getApplicationNumber()));
                helper.setText(R.id.documentNumber, "公开号：" + StringUtil.safeText(item.getDocumentNumber()));
                // ipc, mainIpc, loc and summary are bound only in the detailed layout. The legal
                // status is bound twice: bare into legalStatus and with a 法律状态 label into
                // legalStatus_t.
                helper.setText(R.id.ipc, "IPC分类号：" + StringUtil.safeText(item.getIpc()));
                helper.setText(R.id.mainIpc, "主分类号：" + StringUtil.safeText(item.getMainIpc()));
                helper.setText(R.id.legalStatus_t, "法律状态：" + StringUtil.safeText(item.getLegalStatus()));
                helper.setText(R.id.loc, "LOC分类号：" + StringUtil.safeText(item.getLoc()));
                helper.setText(R.id.applicant, "申请人：" + StringUtil.safeText(item.getApplicant()));
                helper.setText(R.id.inventor, "发明人：" + StringUtil.safeText(item.getInventor()));
                helper.setText(R.id.summary, "摘要：" + StringUtil.safeText(item.getSummary()));

                if (item.isOnSale()) {
                    ((ImageView) helper.getView(R.id.onSale_iv)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) helper.getView(R.id.onSale_iv)).setVisibility(View.GONE);
                }
                int id4 = R.id.service_tv_1;
                int id5 = R.id.service_tv_2;
                TextView t3 = helper.getView(id4);
                TextView t4 = helper.getView(id5);

                List<PatentService> serviceList2 = item.getServiceList();
                // Same two-button choice as in the compact case, with t3 and t4 in place of t1 and
                // t2.
                if (item.getCommonService() == null) {
                    t4.setVisibility(View.GONE);
                    if (serviceList2 != null && !serviceList2.isEmpty()) {
                        t3.setVisibility(View.VISIBLE);
                        t3.setText(serviceList2.get(0).getTitle());
                        t3.setTag(serviceList2.get(0));
                    } else
                        t3.setVisibility(View.GONE);

                } else {
                    if (serviceList2 == null || serviceList2.isEmpty()) {
                        t4.setVisibility(View.GONE);
                        t3.setVisibility(View.VISIBLE);
                        t3.setText(item.getCommonService().getTitle());
                        t3.setTag(item.getCommonService());

                    } else {

                        t4.setVisibility(View.VISIBLE);
                        t4.setVisibility(View.VISIBLE);
                        t4.setText(item.getCommonService().getTitle());
                        t4.setTag(item.getCommonService());

                        if (serviceList2.size() >= 2) {
                            t3.setText("更多服务");
                            t3.setVisibility(View.VISIBLE);
                        } else {
                            t3.setVisibility(View.VISIBLE);
                            t3.setText(serviceList2.get(0).getTitle());
                            t3.setTag(serviceList2.get(0));
                        }
                    }
                }
                helper.addOnClickListener(id4);
                helper.addOnClickListener(id5);

                int id6 = R.id.tel_iv;
                ImageView ivTel2 = helper.getView(id6);
                // Same every-tenth-row rule as the compact case.
                if (helper.getAdapterPosition() != 0 && helper.getAdapterPosition() % 10 == 0) {
                    ivTel2.setVisibility(View.VISIBLE);
                } else {
                    ivTel2.setVisibility(View.GONE);
                }
                helper.addOnClickListener(id6);
                break;
        }

    }
}
