/*
 * Static helpers that move or stop a RecyclerView's scrolling; scrollToTop, which reset also
 * calls, chooses between an instant jump and a smooth scroll.
 */
package app.patent.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrolls {
    /**
     * 滚动到顶部
     */
    public static void scrollToTop(RecyclerView recyclerView) {
        // A null view is ignored.
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Example: with items 30 to 38 visible, last position 38 is at least 20, so the list
        // jumps; with 0 to 9 visible it scrolls smoothly. Other layout managers always jump.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItemPosition = llm.findLastVisibleItemPosition();
            //最后可见项位置不小于20时直接跳转,否则平滑滚动
            if (lastItemPosition >= 20) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
    }

    public static void stopScroll(RecyclerView recyclerView) {
        recyclerView.stopScroll();
    }

    public static void reset(RecyclerView recyclerView) {
        scrollToTop(recyclerView);
    }
}
