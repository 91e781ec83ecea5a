/*
 * Lists patents related to a patent-detail record, one inflated row per search hit, and hides
 * itself when there are none. setData decides whether the whole block is visible from the hit
 * list. setRelevantPatent then clears the list container and builds a row for every hit, filling
 * applicant, type, title, number, date and a thumbnail, with dashes or a placeholder image where
 * data is missing. Tapping a row opens PatentDetailActivity for that hit. The casts of
 * getContext() to Activity require this layout to be hosted in an Activity.
 */
package com.cyvarix.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.PatentDetailActivity;
import com.cyvarix.app.bean.PatentDetail;
import com.cyvarix.app.bean.PatentSearch;
import com.cyvarix.app.bean.PatentSearchResult;

import java.util.List;

import com.cyvarix.app.util.NameFormatter;
import com.raldevan.base.app.image.ImageLoader;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.StringUtil;

public class RelevantLayout extends LinearLayout {

    public View wrapper;
    public LinearLayout headerLayout;
    public LinearLayout listLayout;

    public RelevantLayout(Context context) {
        super(context);
    }

    public RelevantLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RelevantLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        wrapper = findViewById(R.id.wrapper);
        headerLayout = findViewById(R.id.title_layout);
        listLayout = findViewById(R.id.list_layout);
    }

    /**
     * A null result, a null hit list or an empty list hides the wrapper and returns before
     * setRelevantPatent runs, so rows from an earlier call are not removed.
     */
    public void setData(PatentDetail patentDetail) {
        if (patentDetail.getRelevantPatent() == null || patentDetail.getRelevantPatent().getHits() == null || patentDetail.getRelevantPatent().getHits().isEmpty()) {
            wrapper.setVisibility(GONE);
            return;
        }
        wrapper.setVisibility(VISIBLE);
        setRelevantPatent(patentDetail.getRelevantPatent());
    }

    private void setRelevantPatent(PatentSearchResult result) {
        // Rows are removed first so repeated calls replace the list rather than append to it. The
        // null and empty checks repeat those in setData and, if reached, hide only the header.
        listLayout.removeAllViews();
        if (result == null || result.getHits() == null || result.getHits().isEmpty()) {
            headerLayout.setVisibility(GONE);
            return;
        }
        headerLayout.setVisibility(VISIBLE);
        List<PatentSearch> hits = result.getHits();
        for (int i = 0; i < hits.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_patent_tag, listLayout, false);
            TextView applicantView = itemView.findViewById(R.id.tv_name);
            TextView typeView = itemView.findViewById(R.id.tv_type);
            TextView titleView = itemView.findViewById(R.id.tv_title);
            TextView numberView = itemView.findViewById(R.id.tv_number);
            TextView dateView = itemView.findViewById(R.id.tv_date);
            // A hit's source may be null, and so may its base and applicant parts. patent and
            // applicant stay null unless source exists, and each field below then falls back to
            // StringUtil.textOrDash of an empty string.
            PatentSearch.SourceBean source = hits.get(i).getSource();
            PatentSearch.SourceBean.BaseBean patent = null;
            List<PatentSearch.SourceBean.ApplicantBean> applicant = null;
            if (source != null) {
                patent = source.getBase();
                applicant = source.getApplicant();
            }
            // Several applicants are combined into one line by NameFormatter.join.
            if (applicant == null || applicant.isEmpty()) {
                applicantView.setText("申请人:" + StringUtil.textOrDash(""));
            } else {
                applicantView.setText("申请人:" + NameFormatter.join(applicant));
            }
            if (patent != null) {
                typeView.setText(StringUtil.textOrDash(patent.getTypeStr()));
                titleView.setText(StringUtil.textOrDash(patent.getPtName()));
                numberView.setText("专利号:" + StringUtil.textOrDash(patent.getRegNum()));
                patent.getCaseStatusObj();
                dateView.setText("申请日期:" + StringUtil.textOrDash(patent.getRegDate()));
            } else {
                typeView.setText(StringUtil.textOrDash(""));
                titleView.setText(StringUtil.textOrDash(""));
                numberView.setText("专利号:" + StringUtil.textOrDash(""));
                dateView.setText("申请日期:" + StringUtil.textOrDash(""));
            }
            ImageView imageView = itemView.findViewById(R.id.riv_logo);
            // Only the first picture is used. Without any picture, an empty address is passed,
            // with the same placeholder resource and 5 dp converted to pixels.
            if (source != null && source.getFirstPictures() != null && !source.getFirstPictures().isEmpty()) {
                ImageLoader.getInstance().load((Activity) getContext(), source.getFirstPictures().get(0), R.drawable.image_placeholder, imageView, DensityUtil.dpToPx(5, getContext()));
            } else {
                ImageLoader.getInstance().load((Activity) getContext(), "", R.drawable.image_placeholder, imageView, DensityUtil.dpToPx(5, getContext()));
            }
            // A copy of the loop index is captured because the anonymous listener can only read
            // effectively final locals.
            int finalI = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hit is checked again at click time. Rows whose hit has no base part do
                    // nothing when tapped; others open the detail screen with the registration
                    // number under key_id and type_key set to 0.
                    if (hits.get(finalI) != null && hits.get(finalI).getSource() != null && hits.get(finalI).getSource().getBase() != null) {
                        Bundle data = new Bundle();
                        data.putString("key_id", hits.get(finalI).getSource().getBase().getRegNum());
                        data.putInt("type_key", 0);
                        IntentUtil.startActivity((Activity) getContext(), PatentDetailActivity.class, data);
                    }
                }
            });
            listLayout.addView(itemView);
        }
    }


}
