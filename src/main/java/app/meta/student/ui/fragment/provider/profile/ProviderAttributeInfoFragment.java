/*
 * Renders a provider's gender, faiths, languages, therapy styles and ethnicities as chip groups,
 * each paired with a title view and a divider. Selecting a provider passes it to the presenter,
 * which calls back the show methods with a string or a list. Each show method fills its chip
 * layout and sets the visibility of its title, chips and divider. The gender, faith, language and
 * therapy-style methods hide their three views when there is nothing to show, and
 * setSectionVisible hides or shows the whole root at once.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.meta.student.R;
import app.meta.student.contract.ProviderAware;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presentation.provider.ProviderAttributesPresenter;
import app.meta.student.ui.provider.edit.ProviderAttributeInfoView;
import app.meta.student.ui.customview.MetaChipLayout;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;

import java.util.List;

/**
 * {@link ProviderAttributeInfoFragment} is a subclass of {@link KeyboardFragment} and
 * implements {@link ProviderAware} and {@link ProviderAttributeInfoView}.
 */
public final class ProviderAttributeInfoFragment extends KeyboardFragment<ProviderAttributesPresenter> implements ProviderAttributeInfoView, ProviderAware {

    /**
     * Root constraint layout of the fragment.
     */
    @BindView(R.id.root_view)
    ConstraintLayout rootView;

    /**
     * Title of the gender attribute.
     */
    @BindView(R.id.title_gender)
    View mTitleGender;

    /**
     * Title of the faiths attribute.
     */
    @BindView(R.id.title_faiths)
    View mTitleFaiths;

    /**
     * Title of the therapy styles attribute.
     */
    @BindView(R.id.title_therapy_styles)
    View mTitleTherapyStyles;

    /**
     * Title of the languages attribute.
     */
    @BindView(R.id.title_languages)
    View mTitleLanguages;

    /**
     * Divider for the gender attribute.
     */
    @BindView(R.id.gender_divider)
    View genderDivider;

    /**
     * Divider for the faith attribute.
     */
    @BindView(R.id.faith_divider)
    View faithDivider;

    /**
     * Divider for the therapy style attribute.
     */
    @BindView(R.id.therapy_styles_divider)
    View therapyStyleDivider;

    /**
     * Divider for the language attribute.
     */
    @BindView(R.id.language_divider)
    View languageDivider;

    /**
     * Title of the ethnicity attribute.
     */
    @BindView(R.id.title_ethnicity)
    View ethnicityTitle;

    /**
     * Divider for the ethnicity attribute.
     */
    @BindView(R.id.ethnicity_divider)
    View ethnicityDivider;

    /**
     * Group for showing chips related to gender.
     */
    @BindView(R.id.provider_profile_gender_group)
    MetaChipLayout chipLayoutGender;

    /**
     * Group for showing chips related to faith.
     */
    @BindView(R.id.provider_profile_faiths_group)
    MetaChipLayout chipLayoutFaiths;

    /**
     * Group for showing chips related to languages.
     */
    @BindView(R.id.provider_profile_languages_group)
    MetaChipLayout chipLayoutLanguages;

    /**
     * Group for showing chips related to therapy styles.
     */
    @BindView(R.id.provider_profile_therapy_styles_group)
    MetaChipLayout chipLayoutTherapyStyles;

    /**
     * Group for showing chips related to ethnicity; showEthnicities fills it and makes it visible.
     */
    @BindView(R.id.provider_profile_ethnicity_group)
    MetaChipLayout chipLayoutEthnicity;

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provider_attribute_info;
    }

    @Override
    protected ProviderAttributesPresenter createPresenter() {
        return ProviderAttributesPresenter.create();
    }

    @Override
    public void onProviderSelected(Provider provider) {
        // The presenter drives all of the show calls below; nothing is rendered directly here.
        getPresenter().loadAttributes(provider);
    }

    @Override
    public void showGender(String genderText) {
        // A null text counts as no gender, and the title, chips and divider are all hidden.
        // Otherwise one chip is added and the title and group are shown, while the divider keeps
        // whatever state the layout or an earlier call gave it.
        if (genderText != null) {
            chipLayoutGender.addChip(genderText);
            mTitleGender.setVisibility(View.VISIBLE);
            chipLayoutGender.setVisibility(View.VISIBLE);
        } else {
            mTitleGender.setVisibility(View.GONE);
            chipLayoutGender.setVisibility(View.GONE);
            genderDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSectionVisible(boolean visible) {
        // GONE removes the whole attribute section from layout, whatever the visibility of each
        // chip group.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFaiths(List<String> faiths) {
        // The list must not be null, because isEmpty is called on it. An empty list hides the
        // title, chips and divider. A list such as ["A", "B"] shows the title and group and adds
        // both entries as chips, leaving the divider untouched.
        if (!faiths.isEmpty()) {
            mTitleFaiths.setVisibility(View.VISIBLE);
            chipLayoutFaiths.setVisibility(View.VISIBLE);
            chipLayoutFaiths.addChips(faiths);
        } else {
            mTitleFaiths.setVisibility(View.GONE);
            chipLayoutFaiths.setVisibility(View.GONE);
            faithDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLanguages(List<String> languages) {
        // Same rule as showFaiths: a non-null list is required, and an empty one hides all three
        // language views.
        if (!languages.isEmpty()) {
            mTitleLanguages.setVisibility(View.VISIBLE);
            chipLayoutLanguages.setVisibility(View.VISIBLE);
            chipLayoutLanguages.addChips(languages);
        } else {
            mTitleLanguages.setVisibility(View.GONE);
            chipLayoutLanguages.setVisibility(View.GONE);
            languageDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTherapyStyles(List<String> therapyStyles) {
        // Same rule for therapy styles; the chips are added after their views are made visible.
        if (!therapyStyles.isEmpty()) {
            mTitleTherapyStyles.setVisibility(View.VISIBLE);
            chipLayoutTherapyStyles.setVisibility(View.VISIBLE);
            chipLayoutTherapyStyles.addChips(therapyStyles);
        } else {
            mTitleTherapyStyles.setVisibility(View.GONE);
            chipLayoutTherapyStyles.setVisibility(View.GONE);
            therapyStyleDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEthnicities(List<String> ethnicities) {
        // Unlike the other sections there is no empty check. The title, group and divider are
        // shown even for an empty list, and the divider is set visible here rather than left
        // alone.
        chipLayoutEthnicity.addChips(ethnicities);
        ethnicityTitle.setVisibility(View.VISIBLE);
        chipLayoutEthnicity.setVisibility(View.VISIBLE);
        ethnicityDivider.setVisibility(View.VISIBLE);
    }
}
