/*
 * Builds the government ID step of registration, with an identification type spinner, a consent
 * checkbox, a document photo and a save button. Each user action is forwarded to
 * IdentificationPresenter, which answers through the RegisterLegalIdView callbacks to change the
 * button text, hint visibility, save state and preview image, or to navigate away. setupViews
 * creates a CameraPicker and makes the presenter its listener, and this fragment passes activity
 * and permission results on to that picker. A tap on the add-ID button does not open the picker
 * directly: the presenter decides, and then calls navigateNext.
 */
package app.meta.student.ui.fragment.register;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.domain.entity.Student;
import app.meta.student.adapter.SelectOneSpinnerAdapter;
import app.meta.student.core.view.register.RegisterLegalIdView;
import app.meta.student.presenter2.IdentificationPresenter;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.bumptech.glide.Glide;
import core.common.files.FileInfoProvider;

import com.garmenix.camerahelper.CameraPicker;

public final class RegisterLegalIdFragment extends ListenerFragment<IdentificationPresenter> implements RegisterLegalIdView {

    @BindView(R.id.register_legal_id_add_id_text)
    Button choosePhotoButton;
    @BindView(R.id.register_legal_id_document_image)
    ImageView documentImageView;
    @BindView(R.id.register_legal_id_photo_id_text)
    TextView photoIdText;
    @BindView(R.id.register_legal_id_identification_type_chooser)
    Spinner identificationTypeChooser;
    @BindView(R.id.register_legal_id_save_button)
    Button saveButton;

    /**
     * Null until setupViews runs, yet navigateNext and both result relays dereference it, so none
     * of them may run before the views are set up.
     */
    private CameraPicker cameraHelper;

    public static RegisterLegalIdFragment newInstance() {
        return new RegisterLegalIdFragment();
    }

    @Override
    public void selectIdentificationType(final int resId) {
        // The resource is turned into display text and compared with each adapter item using
        // equals; with no match the selection is unchanged, and with several matches the last
        // index wins.
        String stringValue = getString(resId);

        for (int i = 0; i < identificationTypeChooser.getAdapter().getCount(); i++) {
            if (identificationTypeChooser.getAdapter().getItem(i).equals(stringValue)) {
                // A change of selection here can come back through the bound listener as
                // onIdentificationTypeSelected, which passes the same text on to the presenter.
                identificationTypeChooser.setSelection(i);
            }
        }
    }

    @Override
    public void setPhotoIdVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden hint takes up no space in the layout.
        photoIdText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.government_id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_legal_id;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerValue(R.drawable.ic_arrow_back);

        cameraHelper = new CameraPicker(this);
        // Photos that are taken or chosen go straight to the presenter, not through this fragment;
        // the presenter must already exist at this point.
        cameraHelper.setListener(getPresenter());

        // Giving the spinner its adapter also gives it an initial selection at position 0, which
        // can reach the presenter through onIdentificationTypeSelected.
        final ArrayAdapter<CharSequence> adapter = SelectOneSpinnerAdapter.create(requireContext(), R.array.identification_types);
        adapter.setDropDownViewResource(R.layout.meta_spinner_dropdown_item);
        identificationTypeChooser.setAdapter(adapter);
    }

    @Override
    public void setChoosePhotoText(int textId) {
        choosePhotoButton.setText(textId);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    @Override
    public void saveStudent(Student student) {
        // Nothing is stored here; the next screen depends on the student's status.
        Navigator.getInstance().navigateByStudentStatus(student);
    }

    @Override
    public void showDocumentImage(Uri imageUri) {
        // Glide.with(this) ties the load to this fragment's lifecycle, so a pending load is
        // dropped when the fragment goes away.
        Glide.with(this)
                .load(imageUri)
                .into(documentImageView);
    }

    @Override
    protected IdentificationPresenter createPresenter() {
        return IdentificationPresenter.newInstance(
                new FileInfoProvider(MetaApp.getInstance()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on after super without any filtering; telling its own request
        // codes apart is left to the picker.
        cameraHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        cameraHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.register_legal_id_add_id_text)
    public void onChoosePhotoButtonClicked() {
        getPresenter().onContinue();
    }

    @OnItemSelected(R.id.register_legal_id_identification_type_chooser)
    public void onIdentificationTypeSelected(Spinner spinner) {
        // The presenter receives the item's display text, not its position, and this relies on the
        // spinner having a selection.
        getPresenter().onIdentificationTypeSelected(spinner.getSelectedItem().toString());
    }

    @OnCheckedChanged(R.id.register_legal_id_consent_checkbox)
    public void onUserConsentStatusChanged(boolean isConsentGranted) {
        // The presenter holds the consent state; this fragment keeps no copy of it.
        getPresenter().setIdentificationConfirmed(isConsentGranted);
    }

    @OnClick(R.id.register_legal_id_save_button)
    public void onSaveButtonClicked() {
        // Completion comes back asynchronously through saveStudent.
        getPresenter().onSubmit();
    }

    @Override
    public void navigateNext() {
        // Opens the take/choose photo options; removal is never offered.
        cameraHelper.showPhotoOptions(false);
    }
}
