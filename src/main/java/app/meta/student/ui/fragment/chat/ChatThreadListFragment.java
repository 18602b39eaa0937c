/*
 * Chat thread list: ChatThreadListPresenter drives the adapter through ChatThreadListView, and
 * setupViews wires paging and a swipe helper back to it. Adapter rows are either threads or the
 * loader row; only thread rows can be swiped, and a swipe passes the matching item from the
 * adapter's current list to deleteThread. A tap ends in showThread, which opens the thread through
 * Navigator.
 */
package app.meta.student.ui.fragment.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.adapter.ChatThreadAdapter;
import app.meta.student.chat.ChatThreadListPresenter;
import app.meta.student.contract.SwipeActionCallback;
import app.meta.student.core.Navigator;
import app.meta.student.domain.entity.ChatThreadListItem;
import app.meta.student.presenter.view.chat.ChatThreadListView;
import app.meta.student.ui.adapter.holder.ChatThreadViewHolder;
import app.meta.student.ui.fragment.base.KeyboardFragment;
import app.ui.list.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the student's chat threads; a tap opens the conversation, a swipe to the left deletes the
 * thread and scrolling to the end loads the next page.
 */
public final class ChatThreadListFragment extends KeyboardFragment<ChatThreadListPresenter>
        implements ChatThreadListView {

    private RecyclerView threadsRecyclerView;
    private TextView emptyTextView;
    private ChatThreadAdapter adapter;

    public static ChatThreadListFragment newInstance() {
        return new ChatThreadListFragment();
    }

    @Override
    protected ChatThreadListPresenter createPresenter() {
        return ChatThreadListPresenter.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_thread_list;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        View view = requireView();
        threadsRecyclerView = view.findViewById(R.id.chat_thread_list_recycler_view);
        emptyTextView = view.findViewById(R.id.chat_thread_list_empty_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new ChatThreadAdapter(getPresenter());
        threadsRecyclerView.setLayoutManager(layoutManager);
        threadsRecyclerView.setAdapter(adapter);
        // The presenter doubles as the scroll listener's paging callback.
        threadsRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, getPresenter()));
        new ItemTouchHelper(new SwipeActionCallback(requireContext()) {
            // Returning 0 as the swipe directions makes a row unswipeable; thread rows keep the
            // parent's directions.
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The loader row is no thread.
                return viewHolder instanceof ChatThreadViewHolder ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
            }

            // The item is looked up by the holder's adapter position in the current list, so the
            // rows on screen and that list must stay in the same order.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                getPresenter().deleteThread(adapter.getCurrentList().get(viewHolder.getAdapterPosition()));
            }
        }).attachToRecyclerView(threadsRecyclerView);
    }

    @Override
    public void showThreadList(List<ChatThreadListItem> groups) {
        adapter.submitList(groups);
    }

    /**
     * The argument is true when threads exist: true hides the empty text and false shows it.
     */
    @Override
    public void setEmptyState(boolean hasThreads) {
        emptyTextView.setVisibility(hasThreads ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clearThreads() {
        adapter.submitList(new ArrayList<>());
    }

    @Override
    public void showThread(ChatThreadListItem thread) {
        Navigator.getInstance().showChatThread(thread);
    }
}
