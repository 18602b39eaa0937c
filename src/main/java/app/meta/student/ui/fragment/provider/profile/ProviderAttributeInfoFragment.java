package app.meta.student.ui.fragment.provider.profile;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.meta.student.R;
import app.meta.student.core.contract.ProviderAware;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presentation.provider.ProviderAttributesPresenter;
import app.meta.student.core.view.profile.provider.ProviderAttributeInfoView;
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
    @BindView
    ConstraintLayout rootView;

    /**
     * Title of the gender attribute.
     */
    @BindView
    View mTitleGender;

    /**
     * Title of the faiths attribute.
     */
    @BindView
    View mTitleFaiths;

    /**
     * Title of the therapy styles attribute.
     */
    @BindView
    View mTitleTherapyStyles;

    /**
     * Title of the languages attribute.
     */
    @BindView
    View mTitleLanguages;

    /**
     * Divider for the gender attribute.
     */
    @BindView
    View genderDivider;

    /**
     * Divider for the faith attribute.
     */
    @BindView
    View faithDivider;

    /**
     * Divider for the therapy style attribute.
     */
    @BindView
    View therapyStyleDivider;

    /**
     * Divider for the language attribute.
     */
    @BindView
    View languageDivider;

    /**
     * Title of the ethnicity attribute.
     */
    @BindView
    View ethnicityTitle;

    /**
     * Divider for the ethnicity attribute.
     */
    @BindView
    View ethnicityDivider;

    /**
     * Group for showing chips related to gender.
     */
    @BindView
    MetaChipLayout chipLayoutGender;

    /**
     * Group for showing chips related to faith.
     */
    @BindView
    MetaChipLayout chipLayoutFaiths;

    /**
     * Group for showing chips related to languages.
     */
    @BindView
    MetaChipLayout chipLayoutLanguages;

    /**
     * Group for showing chips related to therapy styles.
     */
    @BindView
    MetaChipLayout chipLayoutTherapyStyles;

    /**
     * Group for showing chips related to ethnicity.
     */
    @BindView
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
    public void setProvider(Provider provider) {
        getPresenter().loadAttributes(provider);
    }

    /**
     * A null gender hides the title, chips and divider; a non-null one adds one chip, and the
     * divider keeps its layout visibility.
     */
    @Override
    public void setGender(String genderText) {
        if (genderText != null) {
            // Chips are added, not replaced, so calling this twice on the same view shows the
            // gender twice.
            chipLayoutGender.addChip(genderText);
            mTitleGender.setVisibility(View.VISIBLE);
            chipLayoutGender.setVisibility(View.VISIBLE);
        } else {
            mTitleGender.setVisibility(View.GONE);
            chipLayoutGender.setVisibility(View.GONE);
            // Only the empty branch touches the divider, so a divider once hidden stays hidden if
            // data later arrives.
            genderDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRootVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The list must not be null; an empty list hides the whole faith section including its
     * divider.
     */
    @Override
    public void setFaiths(List<String> faiths) {
        if (!faiths.isEmpty()) {
            mTitleFaiths.setVisibility(View.VISIBLE);
            chipLayoutFaiths.setVisibility(View.VISIBLE);
            // Appends to any chips already shown; repeated calls duplicate entries.
            chipLayoutFaiths.addChips(faiths);
        } else {
            mTitleFaiths.setVisibility(View.GONE);
            chipLayoutFaiths.setVisibility(View.GONE);
            faithDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as faiths: non-null list required, empty hides title, chips and divider.
     */
    @Override
    public void setLanguages(List<String> languages) {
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

    /**
     * Same rule as faiths: non-null list required, empty hides title, chips and divider.
     */
    @Override
    public void setTherapyStyles(List<String> therapyStyles) {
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

    /**
     * Unlike the other sections there is no empty check: the title and divider show even for an
     * empty list, and a null list goes straight to addChips.
     */
    @Override
    public void setEthnicities(List<String> ethnicities) {
        chipLayoutEthnicity.addChips(ethnicities);
        ethnicityTitle.setVisibility(View.VISIBLE);
        chipLayoutEthnicity.setVisibility(View.VISIBLE);
        ethnicityDivider.setVisibility(View.VISIBLE);
    }
}
