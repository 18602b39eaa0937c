package app.meta.student.ui.provider.edit;

import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.base.BaseView;

/**
 * Provider form contract. Fields can be set one at a time or all together through fillForm.
 */
public interface ProviderBasicInfoView extends BaseView {
    void setFormName(String name);
    void setFormAddress(String address);
    /**
     * Width comes before height. A swapped pair of ints still compiles.
     */
    void setFormSize(int width, int height, boolean animate);
    void setFormRange(int min, int max);
    void setFormEmail(String email);
    void setFormEnabled(boolean isEnabled);
    void setFormStep(int step);
    /**
     * The order is name, address, phone, email. All four are Strings, so a misordered call
     * compiles silently.
     */
    void fillForm(String name, String address, String phone, String email);
    void setFormSaving(boolean isSaving);
    void setFormValid(boolean isValid);
    void setFormTitle(String title);
    void setFormPhone(String phone);
    void setContentDescription(String description);
    void setFormVisible(boolean isVisible);
    void showFormProvider(Provider provider);
    void clearForm();
    void resetForm();
    void submitForm();
}
