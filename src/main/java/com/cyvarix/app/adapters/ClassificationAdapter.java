/*
 * Feeds an ExpandableListView from a list of Classification groups, each holding its own ChildBean
 * list. Group rows show the group's code and name. Child rows show code and name on one line and
 * take their selected look from the child's select flag. Counts and lookups always read the list
 * passed in, so changes to it show up after notifyDataSetChanged.
 */
package com.cyvarix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.ChildBean;
import com.cyvarix.app.bean.Classification;

import java.util.List;

/**
 * Similar groups by class: one group per class, its similar groups as children, the picked ones
 * shown selected.
 */
public class ClassificationAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<Classification> list;

    public ClassificationAdapter(Context context, List<Classification> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getChildList().size();
    }

    @Override
    public Classification getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public ChildBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are bare positions and hasStableIds returns false, so ids repeat across groups and
        // the list must not rely on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Rows are recycled: a convertView is reused when one is given, so every bind must set all
        // of the row's shown state.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_parent_layout, parent, false);
        }
        ((TextView) view.findViewById(R.id.mSimilarGroup)).setText(getGroup(groupPosition).getCode());
        ((TextView) view.findViewById(R.id.name)).setText(getGroup(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_brand_cate, parent, false);
        }
        ChildBean child = getChild(groupPosition, childPosition);
        ((TextView) view).setText(child.getCode() + " " + child.getName());
        // Set on every bind, both true and false, so a recycled row never keeps the selected look
        // of a previous child.
        view.setSelected(child.isSelect());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child click callbacks.
        return true;
    }
}
