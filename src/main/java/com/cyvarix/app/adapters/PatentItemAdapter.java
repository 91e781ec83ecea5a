/*
 * Renders a patent detail screen as a RecyclerView list in which each PatentDetail element is one
 * section, and that element's own getViewType picks which of eight layouts shows it. setDetails
 * hands over the list and asks for a full refresh, and getItemCount and getItemViewType read that
 * same list. onCreateViewHolder inflates the layout and wraps it in the matching static holder.
 * onBindViewHolder casts the holder back using the same type number and fills it. Types 0, 1 and 6
 * write text views directly, type 0 also loads a picture, and the other types mostly hand the
 * bean, or part of it, to custom layout components.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.PatentDetail;
import com.cyvarix.app.component.AnnualFeeLayout;
import com.cyvarix.app.component.PatentDrawingsLayout;
import com.cyvarix.app.component.PatentLawPathLayout;
import com.cyvarix.app.component.PowerRequirementsLayout;
import com.cyvarix.app.component.RelevantLayout;

import java.util.List;

import com.cyvarix.app.util.NameFormatter;
import com.raldevan.base.app.image.ImageLoader;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;

public class PatentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation and also cast to Activity for image loading in type 0, so callers must
     * pass an Activity.
     */
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The caller's list is stored as given by setDetails, so later edits to it appear only after
     * another refresh.
     */
    public List<PatentDetail> details;


    /**
     * The inflater is created once from the same context and reused by every onCreateViewHolder
     * call.
     */
    public PatentItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return details == null ? 0 : details.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each element carries its own type, so the list order decides which sections appear and
        // where; only 0 to 7 are mapped to a holder in onCreateViewHolder.
        return details.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Each type number pairs one layout with one holder class, and this pairing must match the
        // casts in onBindViewHolder; attachToRoot is false so RecyclerView adds the view itself.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.layout_patent_item_adapter0, parent, false);
                return new ItemAdapterViewHolder0(view);
            case 1:
                view = inflater.inflate(R.layout.layout_patent_item_adapter1, parent, false);
                return new ItemAdapterViewHolder1(view);
            case 2:
                view = inflater.inflate(R.layout.layout_patent_item_adapter2, parent, false);
                return new ItemAdapterViewHolder2(view);
            case 3:
                view = inflater.inflate(R.layout.layout_patent_item_adapter3, parent, false);
                return new ItemAdapterViewHolder3(view);
            case 4:
                view = inflater.inflate(R.layout.layout_patent_item_adapter4, parent, false);
                return new ItemAdapterViewHolder4(view);
            case 5:
                view = inflater.inflate(R.layout.layout_patent_item_adapter5, parent, false);
                return new ItemAdapterViewHolder5(view);
            case 6:
                view = inflater.inflate(R.layout.layout_patent_item_adapter6, parent, false);
                return new ItemAdapterViewHolder6(view);
            case 7:
                view = inflater.inflate(R.layout.layout_patent_item_adapter7, parent, false);
                return new ItemAdapterViewHolder7(view);
        }
        // Reached only for type numbers outside 0 to 7.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the same position, so each cast below matches the holder
        // class that onCreateViewHolder made for it.
        int viewType = getItemViewType(position);
        final PatentDetail bean = details.get(position);
        switch (viewType) {
            case 0:
                final PatentDetail.BaseBean baseBean = bean.getBase();
                // The picture is loaded whether or not the base bean exists, with picture_holder
                // as the placeholder resource and the context cast to Activity.
                ImageLoader.getInstance().load((Activity) context, bean.getFirstPicture(), R.drawable.picture_holder, ((ItemAdapterViewHolder0) holder).pictureView, DensityUtil.createLoadOptions(3, context));
                // Title, numbers, status, type, date and class all come from the base bean;
                // without it these views are not written.
                if (baseBean != null) {
                    ((ItemAdapterViewHolder0) holder).titleText.setText(baseBean.getPtName());
                    ((ItemAdapterViewHolder0) holder).applyNumText.setText("申请号：" + baseBean.getRegNum());
                    // Status text is main status and case status joined by a hyphen; with no
                    // status object the text is not set and the view is only recolored gray with a
                    // gray bordered background.
                    PatentDetail.BaseBean.CaseStatusObjBean caseStatusObj = baseBean.getCaseStatusObj();
                    if (caseStatusObj != null) {
                        ((ItemAdapterViewHolder0) holder).caseStatusText.setText(StringUtil.textOrDash( caseStatusObj.getMainStatus() + "-" + caseStatusObj.getCaseStatus()));
                    } else {
                        ((ItemAdapterViewHolder0) holder).caseStatusText.setTextColor(Color.parseColor("#999999"));
                        ((ItemAdapterViewHolder0) holder).caseStatusText.setBackgroundResource(R.drawable.bg_corner_colorline_gray);
                    }
                    ((ItemAdapterViewHolder0) holder).typeText.setText("专利类型：" + StringUtil.textOrDash(baseBean.getTypeStr()));
                    ((ItemAdapterViewHolder0) holder).regNumText.setText("申请号：" + StringUtil.textOrDash(baseBean.getRegNum()));
                    ((ItemAdapterViewHolder0) holder).regDateText.setText("申请日：" + StringUtil.textOrDash(baseBean.getRegDate()));
                    // With no classification object the label ends in a literal double dash
                    // instead of going through textOrDash.
                    PatentDetail.BaseBean.MainIntClassObjBean mainIntClassObj = baseBean.getMainIntClassObj();
                    if (mainIntClassObj != null) {
                        ((ItemAdapterViewHolder0) holder).classNumText.setText("分类号：" + StringUtil.textOrDash(mainIntClassObj.getMain()));
                    } else {
                        ((ItemAdapterViewHolder0) holder).classNumText.setText("分类号：--");
                    }
                }
                ((ItemAdapterViewHolder0) holder).inventorText.setText("发明人：" + NameFormatter.formatInventors(bean.getInventor()));
                ((ItemAdapterViewHolder0) holder).pubNumText.setText("公告号：" + StringUtil.textOrDash(bean.getPubNum()));
                ((ItemAdapterViewHolder0) holder).pubDateText.setText("公告日：" + StringUtil.textOrDash(bean.getPubDate()));
                // The applicant line is written only when the list has at least one entry; a null
                // or empty list leaves the view untouched.
                List applicant = bean.getApplicant();
                if (applicant != null && !applicant.isEmpty()) {
                    ((ItemAdapterViewHolder0) holder).applicantText.setText("申请人：" + NameFormatter.formatApplicants(applicant));
                }
                break;
            case 1:
                ((ItemAdapterViewHolder1) holder).remarkText.setText(StringUtil.textOrDash(bean.getRemark()));
                break;
            case 2:
                // The power requirements component receives the whole bean and picks out what it
                // shows.
                PowerRequirementsLayout powerLayout = ((ItemAdapterViewHolder2) holder).getPowerRequirementsLayout();
                powerLayout.setData(bean);
                break;
            case 3:
                // Both branches write the same status line and differ only in passing the law
                // status list or null to the path layout, so an empty list reaches it as null.
                if (bean.getLawStatus() != null && !bean.getLawStatus().isEmpty()) {

                    // The status object is reached through the base bean, so a null base or a null
                    // status both fall back to the dash label.
                    PatentDetail.BaseBean.CaseStatusObjBean caseStatusObj = bean.getBase() != null ? bean.getBase().getCaseStatusObj() : null;
                    if (caseStatusObj != null) {
                        ((ItemAdapterViewHolder3) holder).statusText.setText("法律状态：" + caseStatusObj.getMainStatus() + "-" + caseStatusObj.getCaseStatus());
                    } else {
                        ((ItemAdapterViewHolder3) holder).statusText.setText("法律状态：--");
                    }

                    ((ItemAdapterViewHolder3) holder).lawPathLayout.setData(bean.getLawStatus());
                } else {
                    PatentDetail.BaseBean.CaseStatusObjBean caseStatusObj = bean.getBase() != null ? bean.getBase().getCaseStatusObj() : null;
                    if (caseStatusObj != null) {
                        ((ItemAdapterViewHolder3) holder).statusText.setText("法律状态：" + caseStatusObj.getMainStatus() + "-" + caseStatusObj.getCaseStatus());
                    } else {
                        ((ItemAdapterViewHolder3) holder).statusText.setText("法律状态：--");
                    }

                    ((ItemAdapterViewHolder3) holder).lawPathLayout.setData(null);
                }
                break;
            // The drawing count adds instruction and remark image numbers, e.g. 3 and 2 show 5 in
            // the label, and the drawings component gets the whole bean.
            case 4:
                ((ItemAdapterViewHolder4) holder).getCountText().setText("附图（" + (bean.getInstructionsImgNum() + bean.getRemarkImgNum()) + ")");
                PatentDrawingsLayout patentDrawingsLayout = ((ItemAdapterViewHolder4) holder).getDrawingsLayout();
                patentDrawingsLayout.setData(bean);
                break;
            // The annual fee component reads what it needs from the whole bean.
            case 5:
                ((ItemAdapterViewHolder5) holder).annualFeeLayout.setData(bean);
                break;

            case 6:
                // Agent and agency are joined with a semicolon, each passed through textOrDash; a
                // missing base bean shows only a double dash.
                PatentDetail.BaseBean baseObj = bean.getBase();
                if (baseObj != null) {
                    ((ItemAdapterViewHolder6) holder).agencyText.setText(StringUtil.textOrDash(baseObj.getAgent()) + ";" + StringUtil.textOrDash(baseObj.getAgency()));
                } else {
                    ((ItemAdapterViewHolder6) holder).agencyText.setText("--");
                }
                break;

            // The related section component gets the whole bean.
            case 7:
                ((ItemAdapterViewHolder7) holder).getRelevantLayout().setData(bean);
                break;
        }
    }

    /**
     * Swaps the list reference and redraws every row, since no per-item change is worked out.
     */
    public void setDetails(List<PatentDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    /**
     * Holds the type 0 header views, looked up once per inflated view so binds don't repeat
     * findViewById.
     */
    public static class ItemAdapterViewHolder0 extends RecyclerView.ViewHolder {
        public ImageView pictureView;
        public TextView titleText;
        public TextView extraText;
        public TextView typeText;
        public TextView applyNumText;
        public TextView caseStatusText;
        public TextView regNumText;
        public TextView regDateText;
        public TextView inventorText;
        public TextView pubNumText;
        public TextView pubDateText;
        public TextView classNumText;
        public TextView applicantText;

        public ItemAdapterViewHolder0(@NonNull View itemView) {
            super(itemView);
            this.pictureView = (ImageView) itemView.findViewById(R.id.pictureView);
            this.titleText = (TextView) itemView.findViewById(R.id.titleText);
            this.extraText = (TextView) itemView.findViewById(R.id.extraTypeText);
            this.typeText = (TextView) itemView.findViewById(R.id.typeText);
            this.applyNumText = (TextView) itemView.findViewById(R.id.applyNumText);
            this.caseStatusText = (TextView) itemView.findViewById(R.id.caseStatusText);
            this.regNumText = (TextView) itemView.findViewById(R.id.regNumText);
            this.regDateText = (TextView) itemView.findViewById(R.id.regDateText);
            this.inventorText = (TextView) itemView.findViewById(R.id.inventorText);
            this.pubNumText = (TextView) itemView.findViewById(R.id.pubNumText);
            this.pubDateText = (TextView) itemView.findViewById(R.id.pubDateText);
            this.classNumText = (TextView) itemView.findViewById(R.id.classNumText);
            this.applicantText = (TextView) itemView.findViewById(R.id.applicantText);
        }
    }


    /**
     * Holds the remark text for type 1.
     */
    public static class ItemAdapterViewHolder1 extends RecyclerView.ViewHolder {
        public TextView remarkText;

        public ItemAdapterViewHolder1(@NonNull View itemView) {
            super(itemView);
            this.remarkText = (TextView) itemView.findViewById(R.id.remarkText);
        }
    }

    /**
     * Holds the power requirements component for type 2.
     */
    public static class ItemAdapterViewHolder2 extends RecyclerView.ViewHolder {
        public final PowerRequirementsLayout powerRequirementsLayout;

        public ItemAdapterViewHolder2(@NonNull View itemView) {
            super(itemView);
            powerRequirementsLayout = (PowerRequirementsLayout) itemView.findViewById(R.id.powerRequirementsLayout);
        }

        public PowerRequirementsLayout getPowerRequirementsLayout() {
            return powerRequirementsLayout;
        }
    }

    /**
     * Holds the law status line and the law path component for type 3.
     */
    public static class ItemAdapterViewHolder3 extends RecyclerView.ViewHolder {
        public PatentLawPathLayout lawPathLayout;
        public TextView statusText;

        public ItemAdapterViewHolder3(@NonNull View itemView) {
            super(itemView);
            lawPathLayout = (PatentLawPathLayout) itemView.findViewById(R.id.patentLawPathLayout);
            statusText = (TextView) itemView.findViewById(R.id.statusText);
        }
    }

    /**
     * Holds the drawing count label and the drawings component for type 4.
     */
    public static class ItemAdapterViewHolder4 extends RecyclerView.ViewHolder {
        public final PatentDrawingsLayout drawingsLayout;
        public final TextView countText;

        public ItemAdapterViewHolder4(@NonNull View itemView) {
            super(itemView);
            drawingsLayout = (PatentDrawingsLayout) itemView.findViewById(R.id.patentDrawingsLayout);
            countText = (TextView) itemView.findViewById(R.id.countText);
        }

        public PatentDrawingsLayout getDrawingsLayout() {
            return drawingsLayout;
        }

        public TextView getCountText() {
            return countText;
        }
    }

    /**
     * Holds the annual fee component for type 5.
     */
    public static class ItemAdapterViewHolder5 extends RecyclerView.ViewHolder {
        public AnnualFeeLayout annualFeeLayout;

        public ItemAdapterViewHolder5(@NonNull View itemView) {
            super(itemView);
            annualFeeLayout = (AnnualFeeLayout) itemView.findViewById(R.id.annualFeeLayout);
        }
    }

    /**
     * Holds the agent and agency line for type 6.
     */
    public static class ItemAdapterViewHolder6 extends RecyclerView.ViewHolder {
        public TextView agencyText;

        public ItemAdapterViewHolder6(@NonNull View itemView) {
            super(itemView);
            agencyText = (TextView) itemView.findViewById(R.id.agencyText);
        }
    }

    /**
     * Holds the related section component for type 7.
     */
    public static class ItemAdapterViewHolder7 extends RecyclerView.ViewHolder {
        public final RelevantLayout relevantLayout;

        public ItemAdapterViewHolder7(@NonNull View itemView) {
            super(itemView);
            relevantLayout = (RelevantLayout) itemView.findViewById(R.id.relevantLayout);
        }

        public RelevantLayout getRelevantLayout() {
            return relevantLayout;
        }
    }
}
