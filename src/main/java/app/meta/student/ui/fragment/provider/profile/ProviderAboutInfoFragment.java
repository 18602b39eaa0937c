/*
 * Shows a provider's about text in one text view and can show or hide the whole root view. When a
 * provider is selected, the fragment hands it to its presenter, which calls back through
 * showInfoName and setInfoVisible; the fragment keeps no provider state of its own. Both view
 * fields stay null until the companion binding class assigns them, so those callbacks depend on
 * the view having been bound.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.contract.ProviderAware;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presentation.provider.ProviderBioPresenter;
import app.meta.student.ui.provider.edit.ProviderAboutInfoView;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;

/**
 * {@link ProviderAboutInfoFragment} is a subclass of {@link KeyboardFragment} and
 * implements {@link ProviderAboutInfoView} and {@link ProviderAware}.
 */
public final class ProviderAboutInfoFragment extends KeyboardFragment<ProviderBioPresenter> implements ProviderAboutInfoView, ProviderAware {

    @BindView(R.id.provider_profile_about_text)
    TextView aboutTextView;

    @BindView(R.id.root_view)
    ViewGroup rootView;

    @Override
    protected String getTitle() {
        // Returns an empty title rather than null.
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provider_about_info;
    }

    @Override
    protected ProviderBioPresenter createPresenter() {
        return ProviderBioPresenter.create();
    }

    /**
     * Only forwards the provider; the presenter decides what reaches showInfoName and
     * setInfoVisible.
     */
    @Override
    public void onProviderSelected(Provider provider) {
        getPresenter().showBio(provider);
    }

    @Override
    public void setInfoVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden section takes no layout space.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInfoName(String aboutText) {
        aboutTextView.setText(aboutText);
    }
}
