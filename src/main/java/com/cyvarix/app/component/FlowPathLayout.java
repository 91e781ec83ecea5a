/*
 * Renders a list of flow records as a vertical timeline, one inflated row per record, inside the
 * child view with id container. onFinishInflate looks that container up, so setData only works
 * once the layout has been inflated. Each call to setData clears the old rows and rebuilds all of
 * them from the new list.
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
import com.cyvarix.app.bean.TrademarkDetailFlowBean;

import java.util.List;

public class FlowPathLayout extends LinearLayout {

    public LinearLayout container;

    public FlowPathLayout(Context context) {
        super(context);
    }

    public FlowPathLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowPathLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Holds the parent for every timeline row; setData depends on this lookup having run.
        container = findViewById(R.id.container);
    }


    /**
     * A null list returns early and leaves the rows already shown in place; an empty list clears
     * the container and adds nothing.
     */
    public void setData(List<TrademarkDetailFlowBean> data) {
        if(data==null){
            return;
        }

        container.removeAllViews();
        for (int i=0;i<data.size();i++){
            // Rows are inflated without a parent and then appended in list order, so the first
            // record ends up at the top.
            View view= LayoutInflater.from(getContext()).inflate(R.layout.flow_path_item_layout,null);

            TextView position=view.findViewById(R.id.position);
            // Numbers count down: with three records the first row shows 3 and the last row shows
            // 1.
            position.setText(""+(data.size()-i));

            TextView ptime=view.findViewById(R.id.time);
            ptime.setText(data.get(i).getDate());

            TextView pcontent=view.findViewById(R.id.content);
            // The three record fields are joined with " - " into one line of text.
            pcontent.setText(data.get(i).getBusinessName()+" - "+data.get(i).getLinkName()+" - "+data.get(i).getConclusion());

            // The connecting line is hidden on the last entry
            TextView line=view.findViewById(R.id.line);
            if(i==(data.size()-1)){
                line.setVisibility(View.INVISIBLE);
            }else{
                line.setVisibility(View.VISIBLE);
            }

            container.addView(view);
        }
    }
}
