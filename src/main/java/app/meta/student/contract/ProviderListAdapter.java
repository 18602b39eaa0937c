/*
 * Scroll listener that asks for more providers when a horizontally scrolling list reaches its end.
 * It reads positions from the LinearLayoutManager it was given and calls onLoadMore on the
 * listener.
 */
package app.meta.student.contract;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ProviderListAdapter extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private ProviderActionListener listener;

    public ProviderListAdapter(LinearLayoutManager layoutManager, ProviderActionListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only horizontal scrolling toward the end of the list (positive dx) is checked.
        if (dx > 0) {
            // For example, 4 attached children starting at position 16 of 20 items adds up to 20
            // and triggers a load; onLoadMore fires again on each later scroll while this stays
            // true.
            int firstVisibleItem = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Asks for more items once the end of the list is in view.
            if ((firstVisibleItem + layoutManager.findFirstVisibleItemPosition()) >= totalItemCount) {
                listener.onLoadMore();
            }
        }
    }


    /**
     * Implemented by the caller that loads the next batch.
     */
    public interface ProviderActionListener {
        void onLoadMore();
    }
}
