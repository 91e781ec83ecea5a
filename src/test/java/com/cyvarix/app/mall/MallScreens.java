/*
 * Helpers shared by the mall tests for opening pages and acting on them. page() builds the host
 * activity and returns its fragment. shows() waits until pull-to-refresh has ended and the list
 * matches. choose() and tap() act on menus and rows, row() scrolls to a row and waits until it is
 * bound, and leaveNumber() fills the phone dialog that is currently open.
 */
package com.cyvarix.app.mall;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Supplier;

import server.BackendRule;

/**
 * Opens the mall pages as their callers do and works them as a user does.
 */
final class MallScreens {

    /**
     * The fragment is looked up in R.id.framelayout. The cast is unchecked, so a wrong type throws
     * at the caller's assignment, and null comes back if that container holds no fragment.
     */
    static <T> T page(Class<? extends FragmentActivity> host, Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(host, intent).setup().get();
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        return fragment;
    }

    /** Waits until the list's pull-to-refresh is done and it lists these goods. */
    static void shows(SmartRefreshLayout refresh, Supplier<List<String>> goods, List<String> expected) {
        // Both conditions must hold at once, and List.equals compares order, so a list with the
        // right goods in a different order never satisfies the wait.
        BackendRule.awaitTicking(() -> refresh.getState() == RefreshState.None && goods.get().equals(expected));
    }

    /** Taps choice position of a list menu (the adapter's item click, as a tap on the row). */
    static void choose(BaseQuickAdapter<?, ?> adapter, int position) {
        // The listener is called directly with a null view. It throws NullPointerException if the
        // adapter has no listener set, and a listener that reads the view would fail.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    /** Types the number into the open phone form and sends it. */
    static void leaveNumber(String mobile) {
        // The form must be the most recent dialog shown; if another dialog opened later, its views
        // would be searched instead.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.input_phone)).setText(mobile);
        form.findViewById(R.id.input_submit).performClick();
    }

    /** Row position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition lays out later, so the wait polls until the holder is bound. A position
        // past the end of the list never binds, and the wait does not end.
        list.scrollToPosition(position);
        BackendRule.awaitTicking(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view id in row position of a list. */
    static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }
}
