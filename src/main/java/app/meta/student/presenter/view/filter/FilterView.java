package app.meta.student.presenter.view.filter;

import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.domain.entity.ParentFilter;
import app.meta.student.presenter.view.base.BaseView;

/**
 * Contract of the filter panel (FilterGenericFragment): its location, name, switches, attribute
 * groups and meta-data blocks.
 */
public interface FilterView extends BaseView {

    void hideTherapyStyleSelection();

    void setOnlyInstitutionProvidersChecked(boolean checked);

    void hideFaithSelection();

    /**
     * Declares IllegalStateException, which is unchecked, so callers are not forced to catch it.
     */
    void showResetConfirmation(boolean forceReset) throws IllegalStateException;

    void setCurrentLocationChecked(boolean checked);

    void setMetaDataFilter(MetaDataType metaDataFilter, String filterableName);

    /**
     * Adds a block naming the chosen filterables of the meta-data type. followsAnother is true for
     * every block but the first, which hangs under the therapy style divider.
     */
    void addMetaDataView(MetaDataType metaDataType, String filterableNames, boolean followsAnother);

    void showFaiths(String faithNames);

    /**
     * The key carries the ParentFilter annotation.
     */
    void showParent(@ParentFilter String key);

    void hideGenderSelection();

    void setMultiSelect(boolean multi);

    void setDirty(boolean b);

    void setLoading(boolean enable);

    void setTherapyStylesEnabled(boolean enabled);

    void setGendersEnabled(boolean enabled);

    void setFaithsEnabled(boolean enabled);

    void setAddInsuranceVisible(boolean visible);

    void setOnlineChecked(boolean isOnline);

    void showNameQuery(String name);

    void hideLanguageSelection();

    void setClearVisible(boolean visible);

    void setLanguagesEnabled(boolean enabled);

    void setOnlyMyInsuranceChecked(boolean checked);

    void showLocation(String location);

    void showGender(String gender);

    void clearMetaDataViews();

    void toggleOnlyMyInsurance();

    void showName(String filterName);

    void showAddInsurance();

    void showTherapyStyles(String therapyStyleNames);

    void setExpanded(boolean expanded);

    void showLanguages(String languageNames);

    /**
     * The parameter is named isMaxReached.
     */
    void setHighlighted(boolean isMaxReached);
}
