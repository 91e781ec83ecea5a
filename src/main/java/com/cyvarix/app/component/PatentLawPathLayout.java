/*
 * Shows a patent's legal status history as a vertical stack of inflated rows, one for each
 * LawStatusBean. onFinishInflate finds the container. setData must run after it, because it
 * rebuilds that container's rows from the given list.
 */
package com.cyvarix.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.cyvarix.app.R;

import com.cyvarix.app.bean.PatentDetail;

import java.util.List;

/**
 * 专利详情-法律状态布局
 */
public class PatentLawPathLayout extends LinearLayout {

    public LinearLayout lawStatusContainer;

    public PatentLawPathLayout(Context context) {
        super(context);
    }

    public PatentLawPathLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PatentLawPathLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        lawStatusContainer = findViewById(R.id.law_status_container);

    }

    /**
     * Null or empty input returns early and leaves rows from an earlier call in place. Otherwise
     * the container is cleared first so that repeated calls do not stack rows.
     */
    public void setData(List<PatentDetail.LawStatusBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        lawStatusContainer.removeAllViews();

        // 倒序添加，最新的状态在最上面
        for (int i = dataList.size() - 1; i >= 0; i--) {
            // Rows are added from the last index down, so three items show the labels 3, 2, 1 from
            // top to bottom. Because the row is inflated with a null parent, the layout_*
            // attributes on its root element are not applied.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.p_item_law_layout, null);

            TextView position = itemView.findViewById(R.id.position);
            position.setText(i + 1 + "");
            TextView time = itemView.findViewById(R.id.time);
            time.setText(dataList.get(i).getPubDate());
            TextView status = itemView.findViewById(R.id.law_statue);
            status.setText("法律状态：" + dataList.get(i).getMainStatus());
            TextView statusInfo = itemView.findViewById(R.id.content);
            statusInfo.setText("法律状态信息：" + dataList.get(i).getContent());

            TextView divider = itemView.findViewById(R.id.line);
            // Row i == 0 is added last and sits at the bottom, so its divider is hidden to end the
            // list. INVISIBLE still keeps the divider's space.
            if (i == 0) {
                divider.setVisibility(INVISIBLE);
            } else {
                divider.setVisibility(VISIBLE);
            }

            lawStatusContainer.addView(itemView);
        }
    }
}
