/*
 * Lists a provider's credentials in a RecyclerView. Selecting a provider sends it to the
 * presenter, which returns the list through showCredentials; that method hands the list to the
 * adapter created in setupViews and refreshes the whole list.
 */
package app.meta.student.ui.fragment.provider.profile;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.adapter.CredentialAdapter;
import app.meta.student.contract.ProviderAware;
import app.meta.student.domain.entity.Credential;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presentation.provider.CredentialsPresenter;
import app.meta.student.ui.provider.edit.ProviderCredentialView;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;

import java.util.List;

public final class ProviderCredentialFragment extends KeyboardFragment<CredentialsPresenter> implements ProviderCredentialView, ProviderAware {

    /**
     * {@link RecyclerView} for displaying credentials.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * {@link CredentialAdapter} for presenting {@link Credential}
     */
    private CredentialAdapter adapter;

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provider_credential;
    }

    /**
     * The adapter is created after the base setup and before any showCredentials call, which would
     * otherwise meet a null adapter.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        adapter = new CredentialAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected CredentialsPresenter createPresenter() {
        return CredentialsPresenter.create();
    }

    @Override
    public void onProviderSelected(Provider provider) {
        // Loading is left to the presenter; the list shown is whatever it passes back.
        getPresenter().loadCredentials(provider);
    }

    @Override
    public void showCredentials(List<Credential> credentials) {
        // The whole set is replaced, and notifyDataSetChanged redraws every row with no per-item
        // change tracking.
        adapter.setCredentials(credentials);
        adapter.notifyDataSetChanged();
    }
}
