package utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll position checks for paging lists.
 */
public class RecyclerViewUtils {

    /**
     * True once the list is scrolled to its end (it can't scroll further down).
     */
    public static boolean onBottom(RecyclerView recyclerView) {
        return recyclerView != null && !recyclerView.canScrollVertically(1);
    }
}
