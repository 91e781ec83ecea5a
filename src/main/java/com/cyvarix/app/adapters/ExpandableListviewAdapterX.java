/*
 * Backs an expandable list of classes, where each group's children sit in childs at the same index
 * as the group. Group rows show a two-digit class number and the class name. Child rows show the
 * small group, name, explanation and remark, with all but the small group rendered from HTML
 * through Html.fromHtml. The first child of a group hides the small group block and uses a
 * different remark heading. Only the last child shows the bottom bar, whose collapse area reports
 * the group index to the OnClickAction.
 */
package com.cyvarix.app.adapters;

import android.content.Context;
import android.text.Html;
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
import com.raldevan.base.app.utils.AppUtil;

import java.util.List;

/**
 * 大类下的小类
 */
public class ExpandableListviewAdapterX extends BaseExpandableListAdapter {

    /**
     * Only used to load the arrow drawables.
     */
    private Context context;
    private List<SimilarGroupBean> groups;
    /**
     * childs.get(i) holds the children of groups.get(i); the outer list needs an entry for each
     * group.
     */
    private List<List<SimilarGroupBean>> childs;
    /**
     * Null until setAction is called; collapse clicks do nothing before then.
     */
    private OnClickAction action;

    public void setAction( OnClickAction action ) {
        this.action = action;
    }

    public ExpandableListviewAdapterX( Context context, List<SimilarGroupBean> groups, List<List<SimilarGroupBean>> childs ) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
    }

    @Override
    public int getGroupCount() {
        if( groups == null ) return 0;
        return groups.size();
    }

    @Override
    public int getChildrenCount( int i ) {
        // A null childs list gives zero children for every group.
        if( childs == null ) return 0;
        return childs.get( i ).size();
    }

    @Override
    public SimilarGroupBean getGroup( int i ) {
        return groups.get( i );
    }

    @Override
    public SimilarGroupBean getChild( int i, int i1 ) {
        return childs.get( i ).get( i1 );
    }

    @Override
    public long getGroupId( int i ) {
        return i;
    }

    @Override
    public long getChildId( int i, int i1 ) {
        // Child ids are positions within their group, just as group ids are positions in the list.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView( int i, boolean b, View view, ViewGroup viewGroup ) {
        GroupViewHolder groupViewHolder;

        if( view == null ) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate( R.layout.item_parent_layout_x, viewGroup, false );
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.intClass = view.findViewById( R.id.intClass );
            groupViewHolder.intClassName = view.findViewById( R.id.intClassName );
            groupViewHolder.parent_image = view.findViewById( R.id.parent_image );
            groupViewHolder.parent_item_layout = view.findViewById( R.id.parent_item_layout );
            groupViewHolder.space = view.findViewById( R.id.space );
            view.setTag( groupViewHolder );
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        // Values below 10, including 0, get a 0 placed before the number, so class 7 is labelled
        // with 07 while class 12 keeps 12.
        if( groups.get( i ).getIntClass() < 10 ) {
            groupViewHolder.intClass.setText( "第0" + AppUtil.isNullString("" + groups.get( i ).getIntClass()) + "类" );
        } else {
            groupViewHolder.intClass.setText( "第" + AppUtil.isNullString("" + groups.get( i ).getIntClass()) + "类" );
        }
        String intClassName = groups.get( i ).getIntClassName();
        // The class name is treated as HTML, so tags in it are rendered instead of shown as text.
        groupViewHolder.intClassName.setText( Html.fromHtml( intClassName ) );
        // Here b is the expanded flag: expanded rows get the open arrow, second background and no
        // spacer, and collapsed rows get the reverse.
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

    @Override
    public View getChildView( int i, int i1, boolean b, View view, ViewGroup viewGroup ) {
        ChildViewHolder childViewHolder;

        if( view == null ) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate( R.layout.item_child_layout_x, viewGroup, false );
            childViewHolder = new ChildViewHolder();
            childViewHolder.child_item_layout = view.findViewById( R.id.child_item_layout );
            childViewHolder.small_group_layout = view.findViewById( R.id.small_group_layout );
            childViewHolder.similarGroup = view.findViewById( R.id.mSimilarGroup );
            childViewHolder.name = view.findViewById( R.id.name );
            childViewHolder.notes = view.findViewById( R.id.notes );
            childViewHolder.remark_title = view.findViewById( R.id.remark_title );
            childViewHolder.remark = view.findViewById( R.id.remark );
            childViewHolder.bottom_layout = view.findViewById( R.id.bottom_layout );
            childViewHolder.collapse_tv = view.findViewById( R.id.collapse_tv );
            childViewHolder.collapse_ll = view.findViewById( R.id.collapse_ll );
            view.setTag( childViewHolder );
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        // The first child (i1 == 0) hides the small group block and uses one remark heading; every
        // later child shows the block and uses the other heading.
        if( i1 == 0 ) {
            childViewHolder.small_group_layout.setVisibility( View.GONE );
            childViewHolder.remark_title.setText( "【注释】" );
        } else {
            childViewHolder.small_group_layout.setVisibility( View.VISIBLE );
            childViewHolder.remark_title.setText( "【备注】" );
        }

        // The similar group is set as plain text, while name, explanation and remark are rendered
        // from HTML.
        childViewHolder.similarGroup.setText( childs.get( i ).get( i1 ).getSimilarGroup() );
        childViewHolder.name.setText( Html.fromHtml(  childs.get( i ).get( i1 ).getName() ) );
        String explain = childs.get( i ).get( i1 ).getExplain();
        childViewHolder.notes.setText( Html.fromHtml( explain ) );
        String remark = childs.get( i ).get( i1 ).getRemark();
        childViewHolder.remark.setText( Html.fromHtml( remark ) );
        // In getChildView b is the last-child flag, so the bottom bar with the collapse control
        // shows only under the final child of each group.
        if( b ) {
            childViewHolder.bottom_layout.setVisibility( View.VISIBLE );
        } else {
            childViewHolder.bottom_layout.setVisibility( View.GONE );
        }
        // The listener is set again on each bind, so a recycled row reports the group it currently
        // shows.
        childViewHolder.collapse_ll.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if( action != null ) {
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
        TextView intClass;
        TextView intClassName;
        ImageView parent_image;
        LinearLayout parent_item_layout;
        View space;
    }

    static class ChildViewHolder {
        LinearLayout bottom_layout;
        LinearLayout child_item_layout;
        LinearLayout small_group_layout;
        TextView similarGroup;
        TextView name;
        TextView notes;
        TextView remark_title;
        TextView remark;
        TextView collapse_tv;
        LinearLayout collapse_ll;
    }

    /**
     * The only callback: collapse gets the group position from a child's collapse area.
     */
    public interface OnClickAction {
        void collapse( int position );
    }
}
