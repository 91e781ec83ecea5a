// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a row's views, found once by id,
// and the child views whose clicks go to the adapter's OnItemChildClickListener.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (V) v;
    }

    public BaseViewHolder setText(@IdRes int id, CharSequence text) {
        TextView t = getView(id);
        t.setText(text);
        return this;
    }

    /** Clicks on these child views reach the adapter's OnItemChildClickListener with the row's data position. */
    public BaseViewHolder addOnClickListener(@IdRes int... ids) {
        // The ids are not stored, unlike the library, which also keeps them in the set that
        // getChildClickViewIds returns.
        for (int id : ids) {
            View v = getView(id);
            if (v == null) {
                continue;
            }
            v.setClickable(true);
            v.setOnClickListener(clicked -> {
                if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                    return;
                }
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, clicked, position - adapter.getHeaderLayoutCount());
            });
        }
        return this;
    }
}
