/*
 * Backs an expandable list in which each group row shows a SimilarGroupBean's similar group and
 * name, and each group has exactly one child row showing notes and a remark. The child row reads
 * from childs at the group's index, so childs must line up with groups by index and be at least as
 * long. Clicks on the child's scan and collapse areas go to an OnClickAction set by the owner; on
 * a click the adapter changes none of its own state.
 */
package com.cyvarix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.SimilarGroupBean;

import java.util.List;

public class ExpandableListviewAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to load the arrow drawables; inflation uses the parent view's context.
     */
    private Context context;
    /**
     * Both lists are kept as passed in, not copied.
     */
    private List<SimilarGroupBean> groups;
    private List<SimilarGroupBean> childs;
    /**
     * May stay null; child clicks are ignored until setAction is called.
     */
    private OnClickAction action;

    public void setAction( OnClickAction action ) {
        this.action = action;
    }

    public ExpandableListviewAdapter( Context context, List<SimilarGroupBean> groups, List<SimilarGroupBean> childs ) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
    }

    @Override
    public int getGroupCount() {
        // A null groups list shows as an empty list instead of failing.
        if( groups == null ) return 0;
        return groups.size();
    }

    @Override
    public int getChildrenCount( int i ) {
        // Every group has exactly one child row, whatever its data.
        return 1;
    }

    @Override
    public SimilarGroupBean getGroup( int i ) {
        return groups.get( i );
    }

    /**
     * Returns the group bean at i; the child position is ignored because there is only one child.
     */
    @Override
    public SimilarGroupBean getChild( int i, int i1 ) {
        return groups.get( i );
    }

    @Override
    public long getGroupId( int i ) {
        return i;
    }

    @Override
    public long getChildId( int i, int i1 ) {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView( int i, boolean b, View view, ViewGroup viewGroup ) {
        GroupViewHolder groupViewHolder;

        // A recycled row is reused through the holder stored in its tag, so views are looked up
        // only when a row is first inflated.
        if( view == null ) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate( R.layout.item_parent_layout, viewGroup, false );
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.similarGroup = view.findViewById( R.id.mSimilarGroup );
            groupViewHolder.name = view.findViewById( R.id.name );
            groupViewHolder.parent_image = view.findViewById( R.id.parent_image );
            groupViewHolder.parent_item_layout = view.findViewById( R.id.parent_item_layout );
            groupViewHolder.space = view.findViewById( R.id.space );
            view.setTag( groupViewHolder );
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        groupViewHolder.similarGroup.setText( groups.get( i ).getSimilarGroup() );
        groupViewHolder.name.setText( groups.get( i ).getName() );
        // b is the expanded flag: expanded rows get the open arrow and second background and hide
        // the spacer, while collapsed rows get the closed arrow, first background and a visible
        // spacer.
        if( b ) {
            groupViewHolder.parent_image.setImageDrawable( ContextCompat.getDrawable( context, R.mipmap.tab_open ) );
            groupViewHolder.parent_item_layout.setBackgroundResource( R.mipmap.approved_bj2 );
            groupViewHolder.space.setVisibility( View.GONE );
        } else {
            groupViewHolder.parent_image.setImageDrawable( ContextCompat.getDrawable( context, R.mipmap.tab_close ) );
            groupViewHolder.parent_item_layout.setBackgroundResource( R.mipmap.approved_bj1 );
            groupViewHolder.space.setVisibility( View.VISIBLE );
        }
        return view;
    }

    /**
     * Binds the single child row for group i. Click listeners are set again on every bind, so a
     * recycled row acts on the group it now shows and not the one it was created for.
     */
    @Override
    public View getChildView( int i, int i1, boolean b, View view, ViewGroup viewGroup ) {
        ChildViewHolder childViewHolder;

        if( view == null ) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate( R.layout.item_child_layout, viewGroup, false );
            childViewHolder = new ChildViewHolder();
            childViewHolder.child_item_layout = view.findViewById( R.id.child_item_layout );
            childViewHolder.notes = view.findViewById( R.id.notes );
            childViewHolder.remark = view.findViewById( R.id.remark );
            childViewHolder.collapse_tv = view.findViewById( R.id.collapse_tv );
            childViewHolder.scan = view.findViewById( R.id.scan );
            childViewHolder.collapse_ll = view.findViewById( R.id.collapse_ll );
            view.setTag( childViewHolder );
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        childViewHolder.notes.setText( childs.get( i ).getExplain() );
        childViewHolder.remark.setText( childs.get( i ).getRemark() );
        childViewHolder.scan.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if( action != null ) {
                    // The bean is looked up from childs at the group index when the click happens.
                    action.san( childs.get( i ) );
                }
            }
        } );

        childViewHolder.collapse_ll.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if( action != null ) {
                    // Only the group index is reported; collapsing the group is left to the
                    // action.
                    action.collapse( i );
                }
            }
        } );
        return view;
    }

    @Override
    public boolean isChildSelectable( int i, int i1 ) {
        return true;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        TextView similarGroup;
        TextView name;
        ImageView parent_image;
        LinearLayout parent_item_layout;
        View space;
    }

    static class ChildViewHolder {
        LinearLayout child_item_layout;
        TextView notes;
        TextView remark;
        TextView collapse_tv;
        LinearLayout scan;
        LinearLayout collapse_ll;
    }

    /**
     * san receives the child bean for the scan area; collapse receives the group position.
     */
    public interface OnClickAction {
        void san( SimilarGroupBean bean );

        void collapse( int position );
    }
}
