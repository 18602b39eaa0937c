/*
 * Shows a provider's profile as a stack of child section fragments and passes the presenter's
 * instructions on to them and to the toolbar menu. The presenter is built from the "PROVIDER_ID"
 * argument that newInstance stores, and it calls back through the view methods. showEditProvider
 * sends a loaded Provider to each section found in the child fragment manager. The favorite item's
 * state is cached by updateToolbarState and applied only when the menu is prepared, so it shows
 * after invalidateOptionsMenu, and only while setEditMode(true) has turned the menu on. The two
 * text links and the favorite item send their clicks back to the presenter.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.contract.ProviderAware;
import app.meta.student.presentation.provider.ProviderConnectionPresenter;
import app.meta.student.ui.provider.edit.ProviderConnectionView;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Provider;
import app.meta.student.ui.customview.MetaDialogBuilder;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

public final class RootProviderProfileFragment extends ListenerFragment<ProviderConnectionPresenter> implements ProviderConnectionView {
    /**
     * Layout ids of the child section fragments. Any fragment found under one of these ids must
     * implement ProviderAware, because showEditProvider casts to it without checking.
     */
    private static final int[] sectionFragmentIds = new int[]{
            R.id.provider_header_fragment,
            R.id.provider_basic_info_fragment,
            R.id.provider_firm_info_fragment,
            R.id.provider_practice_info_fragment,
            R.id.provider_specialization_info_fragment,
            R.id.provider_attribute_info_fragment,
            R.id.provider_insurances_list_fragment,
            R.id.provider_about_info_fragment,
            R.id.provider_credential_fragment,
            R.id.provider_rating_info_fragment
    };
    @BindView(R.id.provider_profile_discontinue_provider_text)
    TextView discontinueRelationshipTextView;

    /**
     * Zero means "not set": onPrepareOptionsMenu keeps the inflated icon and title until
     * updateToolbarState supplies a nonzero resource.
     */
    private int favoriteIconRes;
    private int favoriteTitleRes;
    /**
     * Starts false, so the favorite item stays disabled until the presenter enables it.
     */
    private boolean favoriteEnabled;
    @BindView(R.id.provider_profile_report_provider_text)
    TextView reportProviderTextView;

    /**
     * Stores the id under "PROVIDER_ID", the key createPresenter reads back, so the two strings
     * must match.
     */
    public static RootProviderProfileFragment newInstance(String providerId) {
        RootProviderProfileFragment fragment = new RootProviderProfileFragment();
        Bundle arguments = new Bundle();
        arguments.putString("PROVIDER_ID", providerId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setEditSaving(boolean visible) {
        // Only writes the show-chat flag in AppPreferences; nothing on screen changes here.
        AppPreferences.getInstance().setShowChat(visible);
    }

    @Override
    public void showEditProvider(Provider provider) {
        FragmentManager fm = getChildFragmentManager();
        // Sections absent from the layout come back null and are skipped. For example, if only the
        // header and rating sections exist, onProviderSelected runs twice.
        for (int id : sectionFragmentIds) {
            Fragment fragment = fm.findFragmentById(id);
            if (fragment != null) {
                ((ProviderAware) fragment).onProviderSelected(provider);
            }
        }
    }

    @Override
    public void showEditError(String providerId) {
        // Passes the provider id to the navigator's report-provider screen instead of showing
        // anything in this fragment.
        Navigator.getInstance().showReportProvider(providerId);
    }

    @Override
    public void setEditVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden link gives up its space in the layout.
        discontinueRelationshipTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateToolbarState(int iconRes, int titleRes, boolean enabled) {
        // Only caches the values; they reach the menu in onPrepareOptionsMenu after
        // invalidateOptionsMenu.
        this.favoriteIconRes = iconRes;
        this.favoriteTitleRes = titleRes;
        this.favoriteEnabled = enabled;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setListenerValue(R.drawable.ic_arrow_back);
        // Hides the content here; setupViews makes it visible again.
        setContentVisible(false);
    }

    @Override
    public void onBack() {
        Navigator.getInstance().popBackStack();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerFlag(false);
        setContentVisible(true);
    }

    @Override
    public void invalidateOptionsMenu() {
        Activity activity = getActivity();
        // A detached fragment has no activity, so the request is dropped instead of throwing.
        if (activity == null) {
            return;
        }
        activity.invalidateOptionsMenu();
    }

    @Override
    public void setEditEnabled(boolean enabled) {
        reportProviderTextView.setEnabled(enabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_root_provider_profile;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected ProviderConnectionPresenter createPresenter() {
        // Relies on newInstance having set the arguments bundle.
        return ProviderConnectionPresenter.create(getArguments().getString("PROVIDER_ID"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs only while setEditMode(true) has enabled this fragment's options menu.
        inflater.inflate(R.menu.menu_provider_profile, menu);
    }

    @OnClick(R.id.provider_profile_discontinue_provider_text)
    public void onDiscontinueProviderTextClicked() {
        getPresenter().connect();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes only the favorite item; every other item goes to the superclass.
        if (R.id.provider_profile_favorite_icon == item.getItemId()) {
            getPresenter().toggleFavorite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem favoriteIcon = menu.findItem(R.id.provider_profile_favorite_icon);
        // Each cached value is applied only when nonzero, so a partial update leaves the other
        // attribute as inflated.
        if (favoriteIconRes != 0) {
            favoriteIcon.setIcon(favoriteIconRes);
        }
        if (favoriteTitleRes != 0) {
            favoriteIcon.setTitle(favoriteTitleRes);
        }
        // Applied every time, so the item always reflects the latest cached flag, which is false
        // by default.
        favoriteIcon.setEnabled(favoriteEnabled);
    }

    @OnClick(R.id.provider_profile_report_provider_text)
    public void onReportProviderClicked() {
        getPresenter().onViewProfile();
    }

    @Override
    public void setEditMode(boolean enabled) {
        // With false, the fragment adds no menu and neither onCreateOptionsMenu nor
        // onPrepareOptionsMenu runs for it.
        setHasOptionsMenu(enabled);
    }

    @Override
    public void saveEdit() {
        // Two-button dark dialog: the button labelled with the providers string calls onCancel,
        // and the one labelled with the chats string calls requestConnection, both on the
        // presenter.
        MetaDialogBuilder dialogBuilder = new MetaDialogBuilder(requireContext(), R.style.AlertDialogStyle_Dark);
        dialogBuilder.setTitleRes(R.string.deactivated_provider_popup_title);
        dialogBuilder.setMessageRes(R.string.deactivate_provider_popup_body);
        dialogBuilder.setPositiveButton(R.string.providers, (dialog, which) -> ((ProviderConnectionPresenter)getPresenter()).onCancel());
        dialogBuilder.setNegativeButton(R.string.chats, (dialog, which) -> ((ProviderConnectionPresenter)getPresenter()).requestConnection());
        dialogBuilder.show();
    } }
