/*
 * Shows the sections of a trademark detail page in a RecyclerView, one row per BrandDetail, with
 * each item's getViewType choosing the section layout. onCreateViewHolder inflates a layout for
 * the type and wraps it in a matching holder. onBindViewHolder reads the same type again, casts
 * the holder back and fills its views from that BrandDetail. The goods/service and notice sections
 * rebuild their child rows inside a LinearLayout on every bind, and each notice row can open a
 * picture preview. The list given to setBrandDetails is the shared state that both methods index,
 * and the constructor's context is cast to Activity for image loading and navigation.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.PicturePreviewActivityActivity;
import com.cyvarix.app.bean.BrandDetail;
import com.cyvarix.app.bean.GoodsServiceBean;
import com.cyvarix.app.bean.TrademarkDetailNoticeBean;
import com.cyvarix.app.component.BrandBaseDetailLayout;
import com.cyvarix.app.component.FlowPathLayout;

import java.util.ArrayList;
import java.util.List;

import com.cyvarix.app.util.StatusTextStyler;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;

/**
 * 商标详情页各栏目的列表适配器，按 viewType 显示不同的栏目。
 */
public class TrademarkItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so it is the caller's list; it stays null until setBrandDetails is
     * called, and getItemCount treats null as an empty list.
     */
    public List<BrandDetail> brandDetails;
    public final LayoutInflater inflater;
    public final Context context;

    /**
     * The context must be an Activity: the header bind and the notice click both cast it, and any
     * other Context throws ClassCastException there.
     */
    public TrademarkItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A static accessor for the context; the anonymous click listener in the notice section
     * reaches the adapter's context through it.
     */
    public static Context getContext(TrademarkItemAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means RecyclerView never calls getItemViewType or
        // onBindViewHolder before data is set.
        return brandDetails == null ? 0 : brandDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data rather than the position, so one list can hold the sections
        // in any order; it must be one of the types handled in onCreateViewHolder.
        return brandDetails.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read again here and must select the same holder class that
        // onCreateViewHolder created, or the casts below throw ClassCastException.
        int viewType = getItemViewType(position);
        BrandDetail data = brandDetails.get(position);
        switch (viewType) {
            case 0:
                ItemAdapterViewHolder0 holder0 = (ItemAdapterViewHolder0) holder;
                holder0.nameLabel.setText(StringUtil.safeText(data.getTrademarkName()));
                // The header logo loads into the ImageView with a 6 dp corner value converted to
                // pixels, and shows the default circular logo drawable when there is no image.
                ImageLoader.getInstance().load((Activity) context, data.getImgUrl(), R.drawable.img_logo_default_circular, holder0.imageView, DensityUtil.dpToPx(6, context));

                // The raw status text is set, then StatusTextStyler styles the label from the same
                // status string.
                holder0.statusLabel.setText(data.getTrademarkStatus());
                StatusTextStyler.apply(holder0.statusLabel, data.getTrademarkStatus());

                holder0.categoryLabel.setText(StringUtil.safeText(data.getTrademarkCategory()));
                break;
            case 1:
                ItemAdapterViewHolder1 holder1 = (ItemAdapterViewHolder1) holder;

                holder1.categoryText.setText(StringUtil.safeText(data.getTrademarkCategory()));
                holder1.trademarkNameText.setText(StringUtil.safeText(data.getTrademarkName()));
                holder1.registrationNumText.setText(StringUtil.safeText(data.getRegistrationNum()));
                holder1.statusText.setText(StringUtil.safeText(data.getTrademarkStatus()));
                holder1.applyDateText.setText(StringUtil.safeText(data.getApplyDate()));
                // The valid period joins start and end with "至"; for example, a start of
                // 2015-01-01 and an end of 2025-01-01 show as "2015-01-01至2025-01-01".
                holder1.validPeriodText.setText(StringUtil.safeText(data.getSpecialPeriodStartDate())+"至"+StringUtil.safeText(data.getSpecialPeriodEndDate()));

                holder1.registrationNumLabel.setText(StringUtil.safeText(data.getRegistrationNum()));
                holder1.firstNoticeNumberText.setText(StringUtil.safeText(data.getFirstInstanceNoticeNumber()));

                holder1.registerNoticeDateText.setText(StringUtil.safeText(data.getRegisterNoticeDate()));
                holder1.registerNoticeNumberText.setText(StringUtil.safeText(data.getRegisterNoticeNumber()));
                // the base-info rows, with the links to the applicant's and the agency's trademarks
                ((BrandBaseDetailLayout) holder1.itemView.findViewById(R.id.base_detail_layout)).setData(data);

                break;
            case 2:
                // Type 2 pairs with ItemAdapterViewHolder3 and type 3 with ItemAdapterViewHolder2
                // (the numbers are crossed); onCreateViewHolder uses the same pairing, so both
                // switches must change together.
                ItemAdapterViewHolder3 holder3 = (ItemAdapterViewHolder3) holder;
                holder3.applyChineseNameText.setText(StringUtil.safeText(data.getApplyChineseName()));
                holder3.applyChineseAddressText.setText(StringUtil.safeText(data.getApplyChineseAddress()));

                holder3.applyForeignNameText.setText(StringUtil.safeText(data.getApplyForeignName()));
                holder3.agencyNameText.setText(StringUtil.safeText(data.getAgencyName()));
                holder3.commonApplyNameText.setText(StringUtil.safeText(data.getCommonApplyName()));

                holder3.laterAssignDateText.setText(StringUtil.safeText(data.getLaterAssignDate()));
                holder3.intRegDateText.setText(StringUtil.safeText(data.getIntRegDate()));
                holder3.priorityDateText.setText(StringUtil.safeText(data.getPriorityDate()));
                break;
            case 3:
                ItemAdapterViewHolder2 holder2 = (ItemAdapterViewHolder2) holder;
                // Holders are recycled, so the rows left from an earlier bind are cleared first;
                // without this, each rebind would add another copy of the goods list.
                holder2.goodsServiceContainer.removeAllViews();

                List<GoodsServiceBean> goodsServiceList = data.getGoodsService();
                if (goodsServiceList == null || goodsServiceList.isEmpty()) {
                    // A null or empty goods list shows a single placeholder row from
                    // layout_item_text_null instead of leaving the section blank.
                    View footerView = inflater.inflate(R.layout.layout_item_text_null, null);
                    holder2.goodsServiceContainer.addView(footerView);
                } else {
                    for (GoodsServiceBean good : goodsServiceList) {
                        // Each goods entry gets its own row with its similar group and Chinese
                        // goods name, added in list order; with no parent given, the row's root
                        // layout_ attributes are not applied and the container's defaults are
                        // used.
                        View rowView = inflater.inflate(R.layout.item_adapter_text, null, false);
                        TextView similarGroup = rowView.findViewById(R.id.similarGroup);
                        similarGroup.setText(StringUtil.safeText(good.getSimilarGroup()));
                        TextView goodsName = rowView.findViewById(R.id.goodsName);
                        goodsName.setText(StringUtil.safeText(good.getGoodsChineseName()));
                        holder2.goodsServiceContainer.addView(rowView);
                    }
                }
                break;
            case 4:
                ItemAdapterViewHolder4 holder4 = (ItemAdapterViewHolder4) holder;
                // The flow section passes the whole trademark flow list to FlowPathLayout, which
                // lays it out.
                holder4.flowLayout.setData(data.getTrademarkDetailFlow());
                break;
            case 5:
                // Like the goods section, the notice section is rebuilt on each bind: the
                // container is cleared, then filled with either one placeholder row or one row per
                // notice.
                List<TrademarkDetailNoticeBean> noticeList = data.getTrademarkDetailNotice();
                if (noticeList == null || noticeList.isEmpty()) {
                    ItemAdapterViewHolder5 holder5 = (ItemAdapterViewHolder5) holder;
                    holder5.noticeContainer.removeAllViews();

                    View footerView = inflater.inflate(R.layout.layout_item_text_null, null);
                    holder5.noticeContainer.addView(footerView);
                } else {
                    ItemAdapterViewHolder5 holder5 = (ItemAdapterViewHolder5) holder;
                    holder5.noticeContainer.removeAllViews();
                    // 添加新的公告项
                    for (TrademarkDetailNoticeBean notice : noticeList) {
                        // 加载公告项布局
                        View noticeItemView = inflater.inflate(R.layout.item_adapter_notice, null);

                        // 获取视图中的控件
                        TextView textView = noticeItemView.findViewById(R.id.title);
                        // The title wraps the notice number as an issue label; for example, a
                        // number of 1234 shows as "第1234期".
                        textView.setText("第" + notice.getNoticeNumber() + "期");
                        TextView textDate = noticeItemView.findViewById(R.id.date);
                        // The date line puts the notice date and the notice name together with a
                        // single space between them.
                        textDate.setText(notice.getNoticeData() + " " + notice.getNoticeName());
                        // 查看公告按钮
                        View noticeBtn = noticeItemView.findViewById(R.id.go);
                        // Each listener captures its own notice from the for-each loop, so every
                        // row's button opens that row's image.
                        noticeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 查看公告图片
                                if (TextUtils.isEmpty(notice.getImgUrl())) {
                                    ToastUtil.show("暂无公告图片");
                                } else {
                                    // The preview receives a one-element URL list under the key
                                    // "url_list", placed in a Bundle as a Serializable ArrayList.
                                    ArrayList<String> urlList = new ArrayList<>();
                                    urlList.add(notice.getImgUrl());

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("url_list", urlList);
                                    // The adapter's context is cast to Activity to start
                                    // PicturePreviewActivityActivity, so the adapter must be built
                                    // with an Activity.
                                    IntentUtil.startActivity((android.app.Activity) getContext(TrademarkItemAdapter.this), PicturePreviewActivityActivity.class, bundle);
                                }
                            }
                        });
                        // 将公告项添加到容器中
                        holder5.noticeContainer.addView(noticeItemView);
                    }
                }
                break;
            case 7:
                ItemAdapterViewHolder7 holder7 = (ItemAdapterViewHolder7) holder;
                // Both lines come from the special period end date: the first shows it as the
                // renewal deadline, the second passes it through StringUtil.formatExtensionDate
                // for the extension deadline.
                holder7.renewalEndDateText.setText("续展截止日期：" + StringUtil.safeText(data.getSpecialPeriodEndDate()));
                holder7.extensionEndDateText.setText("宽截止日期：" + StringUtil.formatExtensionDate(data.getSpecialPeriodEndDate()));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Each case inflates with the parent and attachToRoot false, so the RecyclerView's layout
        // params are applied while RecyclerView itself attaches the view.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_adapter_header, parent, false);
                return new ItemAdapterViewHolder0(view);
            case 1:
                view = inflater.inflate(R.layout.item_adapter_binding, parent, false);
                return new ItemAdapterViewHolder1(view);
            case 2:
                view = inflater.inflate(R.layout.item_adapter_normal, parent, false);
                return new ItemAdapterViewHolder3(view);
            case 3:
                view = inflater.inflate(R.layout.item_adapter_footer, parent, false);
                return new ItemAdapterViewHolder2(view);
            case 4:
                view = inflater.inflate(R.layout.layout_item_path, parent, false);
                return new ItemAdapterViewHolder4(view);
            case 5:
                view = inflater.inflate(R.layout.layout_item_trademark_notice, parent, false);
                return new ItemAdapterViewHolder5(view);
            case 6:
                view = inflater.inflate(R.layout.layout_item_trademark_info, parent, false);
                return new ItemAdapterViewHolder6(view);
            case 7://商标续展和宽展
                view = inflater.inflate(R.layout.layout_item_trademark_renewal, parent, false);
                return new ItemAdapterViewHolder7(view);
            default:
                return null;
        }
    }

    /**
     * Returns the same list the adapter reads from, not a copy; changing it without notifying the
     * adapter leaves the screen out of date.
     */
    public List<BrandDetail> getBrandDetails() {
        return brandDetails;
    }

    /**
     * Replaces the list and triggers a full rebind of every visible row, so each section is
     * recreated from the new data.
     */
    public void setBrandDetails(List<BrandDetail> brandDetails) {
        this.brandDetails = brandDetails;
        notifyDataSetChanged();
    }

    /**
     * The header holder for type 0, with logo, status, category and name views.
     */
    public static class ItemAdapterViewHolder0 extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView statusLabel;
        public TextView categoryLabel;
        public TextView nameLabel;

        public ItemAdapterViewHolder0(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.logo);
            statusLabel = itemView.findViewById(R.id.tv_status);
            categoryLabel = itemView.findViewById(R.id.tv_category);
            nameLabel = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The holder for type 1, for registration details inflated from item_adapter_binding; its
     * itemView also holds the BrandBaseDetailLayout that onBindViewHolder finds by id.
     */
    public static class ItemAdapterViewHolder1 extends RecyclerView.ViewHolder {

        public TextView trademarkNameText;
        public TextView statusText;
        public TextView categoryText;
        public TextView registrationNumText;
        public TextView applyDateText;
        public TextView validPeriodText;

        public TextView registrationNumLabel;
        public TextView firstNoticeNumberText;
        public TextView registerNoticeDateText;
        public TextView registerNoticeNumberText;

        public ItemAdapterViewHolder1(@NonNull View itemView) {
            super(itemView);
            trademarkNameText = itemView.findViewById(R.id.tv_name);
            statusText = itemView.findViewById(R.id.tv_status);
            categoryText = itemView.findViewById(R.id.tv_category);
            registrationNumText = itemView.findViewById(R.id.registration_num);
            applyDateText = itemView.findViewById(R.id.apply_date);
            validPeriodText = itemView.findViewById(R.id.valid_period);
            // registrationNumLabel is looked up from tv_title_0 and receives the registration
            // number on bind, the same value as registrationNumText.
            registrationNumLabel = itemView.findViewById(R.id.tv_title_0);
            firstNoticeNumberText = itemView.findViewById(R.id.registration_num_init);
            registerNoticeDateText = itemView.findViewById(R.id.notice_num);
            registerNoticeNumberText = itemView.findViewById(R.id.noticeDate);
        }
    }

    /**
     * The holder used for type 3; goods rows are added to and removed from goodsServiceContainer
     * at bind time.
     */
    public static class ItemAdapterViewHolder2 extends RecyclerView.ViewHolder {

        public LinearLayout goodsServiceContainer;

        public ItemAdapterViewHolder2(@NonNull View itemView) {
            super(itemView);
            goodsServiceContainer = itemView.findViewById(R.id.goods_service_container);
        }
    }

    /**
     * The holder used for type 2, with applicant, agency and date fields.
     */
    public static class ItemAdapterViewHolder3 extends RecyclerView.ViewHolder {

        public TextView applyChineseNameText;
        public TextView applyChineseAddressText;
        public TextView applyForeignNameText;

        public TextView agencyNameText;
        public TextView commonApplyNameText;
        public TextView laterAssignDateText;
        public TextView intRegDateText;
        public TextView priorityDateText;

        public ItemAdapterViewHolder3(@NonNull View itemView) {
            super(itemView);
            applyChineseNameText = itemView.findViewById(R.id.apply_chinese_name);
            applyChineseAddressText = itemView.findViewById(R.id.apply_chinese_address);
            applyForeignNameText = itemView.findViewById(R.id.apply_foreign_name);
            agencyNameText = itemView.findViewById(R.id.agency_name);
            commonApplyNameText = itemView.findViewById(R.id.common_apply_name);
            laterAssignDateText = itemView.findViewById(R.id.later_assign_date);
            intRegDateText = itemView.findViewById(R.id.int_reg_date);
            priorityDateText = itemView.findViewById(R.id.priority_date);
        }
    }

    /**
     * The holder for type 4, whose FlowPathLayout draws the trademark flow steps.
     */
    public static class ItemAdapterViewHolder4 extends RecyclerView.ViewHolder {

        public FlowPathLayout flowLayout;

        public ItemAdapterViewHolder4(@NonNull View itemView) {
            super(itemView);
            flowLayout = itemView.findViewById(R.id.flow_layout);
        }
    }

    /**
     * The holder for type 5; notice rows and the placeholder are added to noticeContainer at bind
     * time.
     */
    public static class ItemAdapterViewHolder5 extends RecyclerView.ViewHolder {

        public LinearLayout noticeContainer;

        public ItemAdapterViewHolder5(@NonNull View itemView) {
            super(itemView);
            noticeContainer = itemView.findViewById(R.id.notice_container);
        }
    }


    /**
     * The holder created for type 6 from layout_item_trademark_info, which looks up three title
     * and value pairs by id.
     */
    public static class ItemAdapterViewHolder6 extends RecyclerView.ViewHolder {

        public TextView itemTitle;
        public TextView itemValue;
        public TextView secondTitle;
        public TextView secondValue;
        public TextView thirdTitle;
        public TextView thirdValue;

        public ItemAdapterViewHolder6(@NonNull View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.apply_date);
            itemValue = itemView.findViewById(R.id.extension_end_date_text);
            secondTitle = itemView.findViewById(R.id.tv_title_0);
            secondValue = itemView.findViewById(R.id.registration_num_init);
            thirdTitle = itemView.findViewById(R.id.notice_num);
            thirdValue = itemView.findViewById(R.id.noticeDate);
        }
    }


    /**
     * The holder for type 7, showing the renewal deadline and the extension deadline.
     */
    public static class ItemAdapterViewHolder7 extends RecyclerView.ViewHolder {

        public TextView renewalEndDateText;
        public TextView extensionEndDateText;

        public ItemAdapterViewHolder7(@NonNull View itemView) {
            super(itemView);
            renewalEndDateText = itemView.findViewById(R.id.renewal_end_date_text);
            extensionEndDateText = itemView.findViewById(R.id.extension_end_date_text);
        }
    }
}
