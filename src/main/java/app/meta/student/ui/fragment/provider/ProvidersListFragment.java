/*
 * Shows one category of providers in a horizontal list and reports layout changes to an enclosing
 * fragment. The category comes from an XML attribute in onInflate. onInflate turns it into a
 * PROVIDER_TYPE argument that createPresenter reads, so the fragment is meant to be declared in a
 * layout. The presenter drives the view through the ProviderListView methods: list contents,
 * loader, empty text, title and visibility. updateRootVisibility also notifies the parent, when it
 * implements ProviderVisibilityListener, so the parent can rebalance its sibling lists.
 */
package app.meta.student.ui.fragment.provider;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.ArticleListener;
import app.meta.student.adapter.ProvidersAdapter;
import app.meta.student.contract.ProviderListAdapter;
import app.meta.student.contract.StudentSelectionListener;
import app.meta.student.presenter.main.ProviderListPresenter;
import app.meta.student.core.view.main.ProviderListView;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.providerquery.ProviderFilters;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;

import java.util.List;

/**
 * {@link ProviderListPresenter}를 이용하여 제공자 목록을 화면에 보여줍니다.
 */
public final class ProvidersListFragment extends KeyboardFragment<ProviderListPresenter> implements ProviderListView, StudentSelectionListener {
    /**
     * Implemented by a parent fragment that must recompute its own layout whenever this list shows
     * or hides its root.
     */
    public interface ProviderVisibilityListener {
        void onLayoutChanged();
    }

    /**
     * Created in setupViews and used to defer the scroll-to-top until after the adapter has
     * applied an insert.
     */
    private Handler mainHandler;
    private ProvidersAdapter adapter;
    /**
     * Set in onAttach only when the parent implements the interface, and cleared in onDetach;
     * while it is null no one is notified.
     */
    private ProviderVisibilityListener parentListener;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.providers_text)
    TextView providerTitleText;
    @BindView(R.id.provider_list_empty_text)
    TextView providerListEmptyTextView;
    @BindView(R.id.providers_root)
    ViewGroup rootViewGroup;
    @BindView(R.id.providers_divider)
    View divider;

    @Override
    protected void setupViews() {
        super.setupViews();

        // The handler must exist before setupRecyclerView runs, because the adapter observer posts
        // through it.
        mainHandler = new Handler(Looper.getMainLooper());
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // prepare horizontal RecyclerView
        recyclerView.setLayoutManager(manager);
        // The scroll listener is given the same layout manager the list uses, plus the presenter.
        recyclerView.addOnScrollListener(new ProviderListAdapter(manager, getPresenter()));

        // setup horizontal RecyclerView adapter
        adapter = new ProvidersAdapter((ArticleListener) getPresenter());
        // When items are inserted at position 0, the list is scrolled back to the first item so
        // new leading entries are seen. Inserts at any other position keep the current scroll
        // offset.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                if (positionStart == 0)
                    mainHandler.post(() -> {
                        // The post runs later; if the view was torn down and the binding has
                        // cleared recyclerView by then, the scroll is skipped.
                        if (recyclerView == null) {
                            return;
                        }

                        recyclerView.scrollToPosition(0);
                    });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        providerListEmptyTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProviderProfile(String providerId) {
        Navigator.getInstance().showProviderProfile(providerId);
    }

    @Override
    public void showLoader() {
        adapter.showLoader();
    }

    @Override
    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStudentResult(androidx.core.util.Pair<Student, Boolean> permissions) {
        getPresenter().onStudentChanged(permissions);
    }

    @Override
    public void setRecyclerVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProviders(List<Provider> results) {
        adapter.submitList(results);
    }

    @Override
    public void playVideo(String videoId) {
        Navigator.getInstance().playVideo(videoId);
    }

    @Override
    protected ProviderListPresenter createPresenter() {
        // Relies on onInflate having set the arguments. A fragment built without them would have
        // null arguments at this point.
        return ProviderListPresenter.create(getArguments().getString("PROVIDER_TYPE"));
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provider_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a parent fragment, not the activity, can receive layout callbacks.
        if (getParentFragment() != null && getParentFragment() instanceof ProviderVisibilityListener) {
            parentListener = (ProviderVisibilityListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        parentListener = null;
    }

    @Override
    public void onInflate(Context context, AttributeSet inAttrs, Bundle savedInstanceState) {
        super.onInflate(context, inAttrs, savedInstanceState);
        // Reads the first attribute of the ProviderFragmentType styleable, or -1 when the layout
        // omits it. ProviderFilters then maps that value to a filter name.
        TypedArray attrs = context.obtainStyledAttributes(inAttrs, R.styleable.ProviderFragmentType);
        int attrValue = attrs.getInt(0, -1);

        Bundle bundle = new Bundle();
        bundle.putString("PROVIDER_TYPE", ProviderFilters.attrToFilterName(attrValue));
        // Replaces any earlier arguments with a fresh bundle that holds only PROVIDER_TYPE.
        setArguments(bundle);
        // The int was already copied out, so the TypedArray can be returned to the system.
        attrs.recycle();
    }

    @Override
    public void updateRootVisibility(boolean visible, boolean animate) {
        // Puts the pivot at the top edge, so any scale or rotation of the root is anchored there.
        rootViewGroup.setPivotY(0);
        ViewGroup parent = ((ViewGroup) rootViewGroup.getParent());

        // With animate set, a LayoutTransition is installed on the parent only if it has none, so
        // an existing one is kept. Without animate, the transition is removed so the change
        // applies at once. Either way the result stays on the parent after this call.
        if (animate && parent.getLayoutTransition() == null) {
            parent.setLayoutTransition(new LayoutTransition());
        } else if (!animate) {
            parent.setLayoutTransition(null);
        }

        rootViewGroup.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The parent is told after the visibility change, so a parent that reads child visibility
        // sees the new state.
        if (parentListener != null) {
            parentListener.onLayoutChanged();
        }
    }

    @Override
    public void setTitle(int resId) {
        providerTitleText.setText(resId);
    }

    @Override
    public void setEmptyText(int resId) {
        providerListEmptyTextView.setText(resId);
    }

    @Override
    public void hideLoader() {
        adapter.hideLoader();
    }
}
