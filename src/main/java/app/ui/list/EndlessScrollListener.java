package app.ui.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless Scroll RecyclerView listener 
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener loadMoreListener;

    public EndlessScrollListener(LinearLayoutManager layoutManager, OnLoadMoreListener loadMoreListener) {
        this.layoutManager = layoutManager;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // RecyclerView also calls this with dy 0 after a layout pass; those calls never load more.
        if (dy == 0) {
            return;
        }

        // Only one scroll direction gets past here, and which one depends on getReverseLayout().
        if (layoutManager.getReverseLayout()) {
            if (dy > 0) {
                return;
            }
        } else if (dy < 0) {
            return;
        }

        int firstVisibleItem = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // Fires whenever getChildCount() plus findFirstVisibleItemPosition() reaches getItemCount(): 12 + 8 against 20 fires, 12 + 7 does not. It
        // fires again on every later scroll event, so onLoadMore must ignore repeat calls while a
        // load is running.
        if (firstVisibleItem + layoutManager.findFirstVisibleItemPosition() >= totalItemCount) {
            loadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
