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

import f.a.v.c.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the thread list; local threads are wiped before the stored list is observed and
 * the first page is fetched.
 */
public final class ChatThreadListPresenter extends BasePresenter<ChatThreadListView> implements c.e.b.d.c_2<ChatThreadListItem>, c.e.b.d.b_2.a_2 {

    public static ChatThreadListPresenter create() {
        return new ChatThreadListPresenter();
    }

    private ChatThreadListPresenter() {
    }

    private MessageService messageService = MessageService.getInstance();
    private List<ChatThreadListItem> threadItems = new ArrayList<>();
    private ChatThreadListItem loadingItem = ChatThreadListItem.loadingItem();
    private Pagination pagination;

    @Override
    protected void onBind() {
        pagination = PaginationControllers.create();
        // Wiping first keeps threads stored in earlier sessions out of the list, so only pages
        // fetched from now on are shown.
        f.a.w.c_2 loadThreads = wipeLocalThreads()
                .m(() -> {
                    ChatThreadListPresenter presenter = ChatThreadListPresenter.this;

                    presenter.disposables.add(ChatThreadListItemDao.getInstance().getAllChatThreadListItems()
                            .h(threadListItems -> presenter.updateEmptyState(threadListItems))
                            .e()
                            .r(throwable -> new ArrayList<ChatThreadListItem>())
                            .A(f.a.c0.a_2.c())
                            .l(f.a.v.c.a_2.a())
                            .v(chatThreadListItems -> presenter.displayThreads(chatThreadListItems))
                    );

                    // The next page is fetched only while a view is bound; otherwise the
                    // stored-list observer stays subscribed without a network load.
                    ChatThreadListView view = presenter.getView();
                    if (view == null) {
                        return;
                    }

                    ChatThreadListPresenter.this.loadNextPage();
                });

        disposables.add(loadThreads);

    }

    private void updateEmptyState(List<ChatThreadListItem> threads) {

        f.a.w.c_2 stateUpdate = f.a.b_2.h(() -> {
            ChatThreadListView view = getView();
            if (view == null) {
                return;
            }

            // Passes true when there are threads or more pages may still come; an empty list with
            // nothing more to load passes false.
            view.setEmptyState(!threads.isEmpty() || pagination.hasMore());
        }).e(throwable -> logError(throwable)).j().p(f.a.v.c.a_2.a()).l();

        disposables.add(stateUpdate);
    }

    /**
     * Loading is driven from onBind, so the base class hook has nothing to do here.
     */
    @Override
    protected void loadData() {
        // no-op
    }

    private f.a.b_2 wipeLocalThreads() {
        ChatThreadListPresenter presenter = this;

        // The wipe runs on a background scheduler and the view reset runs on the main thread after
        // it completes.
        f.a.b_2 wipeThreads = f.a.b_2.h(
                () -> DatabaseHolder.getInstance().getDatabase().getChatThreadDao().wipeChatThreads())
                .p(f.a.c0.a_2.c())
                .i(f.a.v.c.a_2.a())
                .d(() -> presenter.resetView())
                .j();

        return wipeThreads;
    }

    private void resetView() {
        ChatThreadListView view = getView();
        if (view == null) {
            return;
        }

        view.clearThreads();
    }

    /**
     * Does nothing once pagination reports no further pages, so repeated scroll callbacks can't
     * queue extra requests.
     */
    private void loadNextPage() {
        if (!pagination.advancePage()) {
            return;
        }

        PaginationSortBuilder sortBuilder = new PaginationSortBuilder();
        sortBuilder.sortBy("last_message_created_at");

        f.a.w.c_2 loadThreads = messageService.fetchThreads(pagination.getRequest(), RequestFactory.getListRequest(),
                sortBuilder, false)
                .v(f.a.v.c.a_2.a())
                .C(meta -> onPageLoaded(meta), throwable -> onPageError(throwable));

        disposables.add(loadThreads);

        // Redraws the current items right away so the loading row shows while the request is in
        // flight.
        displayThreads(threadItems);
    }

    private void onPageError(Throwable throwable) {
        // Pagination is reset on failure so a later request can start again.
        pagination.reset();

        showGenericError(throwable);

        displayThreads(threadItems);
    }

    private void onPageLoaded(PaginationMeta meta) {
        pagination.onPageLoaded(meta);

        ChatThreadListView view = getView();
        if (view == null) {
            return;
        }

        // A page with zero results passes false to the empty-state flag, matching updateEmptyState
        // for an empty list.
        if (meta.getCount() == 0) {
            view.setEmptyState(false);
        }

        // Redraws only when a loading row is shown, so it disappears once pagination reports no
        // more pages.
        if (threadItems.contains(loadingItem)) {
            displayThreads(threadItems);
        }
    }

    /**
     * Copies the items before adding or removing the loading row, so the caller's list is never
     * changed.
     */
    private void displayThreads(List<ChatThreadListItem> items) {
        ChatThreadListView view = getView();
        if (view == null) {
            return;
        }

        // The loading row is kept at most once and always last while more pages remain.
        threadItems = new ArrayList<>(items);

        if (pagination.hasMore()) {
            threadItems.add(loadingItem);
        } else {
            threadItems.remove(loadingItem);
        }

        view.showThreadList(threadItems);
    }

    /**
     * Null thread or unbound view is ignored; after the local delete the thread is fetched again
     * from the server.
     */
    public void deleteThread(ChatThreadListItem thread) {
        ChatThreadListView view = getView();
        if (view == null || thread == null) {
            return;
        }

        f.a.w.c_2 deleteThread = f.a.b_2.h(() -> ChatThreadDao.getInstance().deleteChatThread(thread.getThreadId()))
                .p(f.a.c0.a_2.c())
                .e(throwable -> logError(throwable))
                .j()
                .i(f.a.v.c.a_2.a())
                .n(() -> refreshThread(thread.getThreadId()), throwable -> showGenericError(throwable));

        disposables.add(deleteThread);
    }

    @Override
    public void r(ChatThreadListItem item, int position) {
        ChatThreadListView view = getView();

        if (view == null) {
            return;
        }

        view.showThread(item);
    }

    @Override
    public void q() {
        loadNextPage();
    }

    private void refreshThread(String threadId) {
        ChatThreadListPresenter presenter = ChatThreadListPresenter.this;
        f.a.w.c_2 fetchThread = messageService.fetchChatThread(threadId)
                .e(throwable -> showGenericError(throwable))
                .j()
                .l();
        presenter.disposables.add(fetchThread);
    }

}
