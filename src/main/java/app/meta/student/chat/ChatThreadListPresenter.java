/*
 * Shows the list of chat threads: on each attach it wipes the local thread table, observes the
 * list items stored locally and then requests server pages sorted by newest message first. A
 * loading row is kept at the end while the pagination reports another page, and onLoadMore asks
 * for the next one. Deleting a thread removes it locally and then archives it on the server.
 */
package app.meta.student.chat;

import app.meta.student.repository.MessageService;
import app.meta.student.domain.dao.ChatThreadDao;
import app.meta.student.domain.dao.ChatThreadListItemDao;
import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.ChatThreadListItem;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationSortBuilder;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.contract.Pagination;
import app.meta.student.contract.PaginationControllers;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.chat.ChatThreadListView;

import app.ui.list.EndlessScrollListener;
import app.ui.list.ItemClickListener;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class ChatThreadListPresenter extends BasePresenter<ChatThreadListView> implements ItemClickListener<ChatThreadListItem>, EndlessScrollListener.OnLoadMoreListener {

    public static ChatThreadListPresenter create() {
        return new ChatThreadListPresenter();
    }

    private ChatThreadListPresenter() {
    }

    private MessageService messageService = MessageService.getInstance();
    private List<ChatThreadListItem> threadItems = new ArrayList<>();
    private ChatThreadListItem loadingItem = ChatThreadListItem.loadingItem();
    /**
     * Created anew in each onViewAttached, so paging restarts from the beginning on every attach.
     */
    private Pagination pagination;

    @Override
    protected void onViewAttached() {
        pagination = PaginationControllers.create();
        // The wipe runs first so the observed list holds no threads from an earlier session; a
        // failed wipe completes silently, so loading still goes ahead. If the view is gone once
        // the wipe finishes, no page is requested.
        Disposable loadThreads = wipeLocalThreads()
                .subscribe(() -> {
                    // DAO errors become an empty list, and the empty state is updated for every
                    // emission before duplicate lists are dropped.
                    disposables.add(ChatThreadListItemDao.getInstance().getAllChatThreadListItems()
                            .doOnNext(threadListItems -> updateEmptyState(threadListItems))
                            .distinctUntilChanged()
                            .onErrorReturn(throwable -> new ArrayList<ChatThreadListItem>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(chatThreadListItems -> displayThreads(chatThreadListItems))
                    );

                    ChatThreadListView view = getView();
                    if (view == null) {
                        return;
                    }

                    ChatThreadListPresenter.this.loadNextPage();
                });

        disposables.add(loadThreads);

    }

    /**
     * Posted to the main thread because the DAO emits on the io scheduler. The flag is true when
     * threads exist or another page may still bring some.
     */
    private void updateEmptyState(List<ChatThreadListItem> threads) {

        Disposable stateUpdate = Completable.fromAction(() -> {
            ChatThreadListView view = getView();
            if (view == null) {
                return;
            }

            view.setEmptyState(!threads.isEmpty() || pagination.hasNextPage());
        }).doOnError(throwable -> logError(throwable)).onErrorComplete().subscribeOn(AndroidSchedulers.mainThread()).subscribe();

        disposables.add(stateUpdate);
    }

    /**
     * Loading is driven from onViewAttached, so the base class hook has nothing to do here.
     */
    @Override
    protected void loadData() {
        // no-op
    }

    private Completable wipeLocalThreads() {
        Completable wipeThreads = Completable.fromAction(
                () -> DatabaseHolder.getInstance().getDatabase().getChatThreadDao().wipeChatThreads())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> resetView())
                .onErrorComplete();

        return wipeThreads;
    }

    private void resetView() {
        ChatThreadListView view = getView();
        if (view == null) {
            return;
        }

        view.clearThreads();
    }

    private void loadNextPage() {
        // When advancePage returns false no request is made. The list is redrawn right after the
        // request starts so the loading row matches the new page state.
        if (!pagination.advancePage()) {
            return;
        }

        PaginationSortBuilder sortBuilder = new PaginationSortBuilder();
        sortBuilder.addDescending("last_message_created_at");

        Disposable loadThreads = messageService.fetchThreads(pagination.getRequest(), RequestFactory.withMessageDetails(),
                sortBuilder, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(meta -> onPageLoaded(meta), throwable -> onPageError(throwable));

        disposables.add(loadThreads);

        displayThreads(threadItems);
    }

    /**
     * Resetting the pagination lets a later onLoadMore retry; the redraw updates the loading row.
     */
    private void onPageError(Throwable throwable) {
        pagination.reset();

        showGenericError(throwable);

        displayThreads(threadItems);
    }

    /**
     * An empty page sets the empty state to false. The list is redrawn only while the loading row
     * is showing, so the row can be dropped when no page remains.
     */
    private void onPageLoaded(PaginationMeta meta) {
        pagination.onPageLoaded(meta);

        ChatThreadListView view = getView();
        if (view == null) {
            return;
        }

        if (meta.getCount() == 0) {
            view.setEmptyState(false);
        }

        if (threadItems.contains(loadingItem)) {
            displayThreads(threadItems);
        }
    }

    /**
     * Works on a copy with the loading row removed, then appends that row at the end only if
     * another page exists: three threads with a next page give four rows, the last one loading.
     * The copy is kept in threadItems for later redraws.
     */
    private void displayThreads(List<ChatThreadListItem> items) {
        ChatThreadListView view = getView();
        if (view == null) {
            return;
        }

        threadItems = new ArrayList<>(items);
        threadItems.remove(loadingItem);

        if (pagination.hasNextPage()) {
            threadItems.add(loadingItem);
        } else {
            threadItems.remove(loadingItem);
        }

        view.showThreadList(threadItems);
    }

    /**
     * Null thread or unbound view is ignored; after the local delete the thread is archived on
     * the server.
     */
    public void deleteThread(ChatThreadListItem thread) {
        ChatThreadListView view = getView();
        if (view == null || thread == null) {
            return;
        }

        // A failed local delete is logged and completed, so the server archive still runs.
        Disposable deleteThread = Completable.fromAction(() -> ChatThreadDao.getInstance().deleteChatThread(thread.getThreadId()))
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> logError(throwable))
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> refreshThread(thread.getThreadId()), throwable -> showGenericError(throwable));

        disposables.add(deleteThread);
    }

    @Override
    public void onItemClick(ChatThreadListItem item, int position) {
        ChatThreadListView view = getView();

        if (view == null) {
            return;
        }

        view.showThread(item);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * Asks the server to archive the thread; errors are shown and then swallowed so the stream
     * completes.
     */
    private void refreshThread(String threadId) {
        Disposable fetchThread = messageService.archiveThread(threadId, RequestFactory.withMessageDetails())
                .doOnError(throwable -> showGenericError(throwable))
                .onErrorComplete()
                .subscribe();
        disposables.add(fetchThread);
    }

}
