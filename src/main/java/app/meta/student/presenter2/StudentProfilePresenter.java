/*
 * Runs a student's contact information form. On first attach it loads the current student info to
 * prefill phone, contact permissions and any emergency contact. bindFormValidation writes every
 * field change into two request objects and enables save only when the form is valid. save sends
 * the student request, then creates or updates the emergency contact, stores the returned student
 * with its contact locally, and navigates on. The request objects are the state shared between
 * these steps, so bindFormValidation must have emitted before save sends meaningful data.
 */
package app.meta.student.presenter2;

import android.text.TextUtils;

import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.EmergencyContact;
import app.meta.student.domain.entity.Student;
import app.meta.student.repository.StudentRepository;
import app.meta.student.repository.EmergencyContactRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.core.view.register.ContactInformationView;
import app.meta.student.net.request.EmergencyContactRequest;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.EmergencyContactResponse;
import app.meta.student.util.Analytics;

import core.common.input.validation.InputValidator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class StudentProfilePresenter extends BasePresenter<ContactInformationView> {

	/**
	 * Ensures the student info is fetched only once, even if the view is attached again.
	 */
	private boolean loaded = false;
	private StudentRequest studentRequest = new StudentRequest();
	private EmergencyContactRequest emergencyContactRequest = new EmergencyContactRequest();
	private StudentRepository studentService = StudentRepository.create();
	private EmergencyContactRepository emergencyService = EmergencyContactRepository.getInstance();

	private StudentProfilePresenter() {}

	public static StudentProfilePresenter create() {
		return new StudentProfilePresenter();
	}

	@Override
	protected void onViewAttached() {
		if (loaded) {
			return;
		}
		loaded = true;
		Disposable subscribe = studentService
		.getCurrentStudentInfo()
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(this::showStudentInfo, this::logError);
		disposables.add(subscribe);
	}

	@Override
	protected void loadData() {

	}

	private void showStudentInfo(AllStudentInfo info) {
		final ContactInformationView view = getView();
		if (view == null) {
			return;
		}
		view.setPersonalPhone(info.getStudent().getPhone());
		view.setPermissions(info.getStudent().isCanContactByEmail(),
				info.getStudent().isCanContactByText(),
				info.getStudent().isCanContactByPhone(),
				info.getStudent().isCanContactByVoicemail());

		// Without an emergency contact, the request id stays unset, which makes save create a new
		// contact rather than update one.
		EmergencyContact contact = info.getEmergencyContact();
		if (contact == null) {
			return;
		}
		emergencyContactRequest.setId(contact.getId());
		view.setEmergencyName(contact.getName());
		view.setEmergencyPhone(contact.getPhone());
		view.setEmergencyRelationship(contact.getRelationship());
	}

	public void save() {
		// Order: save the student, stop if handleErrorsStopLoading reports errors, copy the saved
		// student id into the contact request, create or update the contact, filter errors again,
		// then convert and store on an IO thread before returning to the main thread.
		Disposable subscription = studentService
				.saveStudent(studentRequest).observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(c -> trackRequest(c))
				.filter(document -> !handleErrorsStopLoading(document))
				.flatMapSingle(document -> {
					// The contact is linked to the student id taken from the save response, so
					// this step must follow a successful student save.
					emergencyContactRequest.setStudentId(document.asObjectDocument().get().getId());
					if (TextUtils.isEmpty(emergencyContactRequest.getId())) {
						return emergencyService.createEmergencyContact(emergencyContactRequest, RequestFactory.withStudentDetails());
					} else {
						return emergencyService.updateEmergencyContact(emergencyContactRequest, RequestFactory.withStudentDetails());
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.filter(document -> !handleErrorsStopLoading(document))
				.observeOn(Schedulers.io())
				.map(emergencyContactResponseObjectDocument -> {
					// Both entities come from the contact response; the student is read from its
					// included relationship, which the request asks for through
					// withStudentDetails.
					EmergencyContactResponse response = emergencyContactResponseObjectDocument.asObjectDocument().get();
					EmergencyContact emergencyContact = response.convertSelf();
					Student student = response.getStudent().convertSelf();
					StudentDao.getInstance().insertStudentWithRelationships(student, emergencyContact);
					return student;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(student -> onStudentSaved(student), this::logError);

		disposables.add(subscription);
	}

	private void onStudentSaved(Student student) {
		final ContactInformationView view = getView();
		if (view == null) {
			return;
		}
		Analytics.logContactSettingChanged();
		view.setLoading(false);
		view.navigateNext(student);
	}

	public void bindFormValidation(Observable<CharSequence> fullName,
	                               Observable<CharSequence> phone,
	                               Observable<CharSequence> relationship,
	                               Observable<Boolean> emailOK,
	                               Observable<Boolean> phoneOK,
	                               Observable<Boolean> textOK,
	                               Observable<Boolean> voicemailOK) {

		// The outer combineLatest emits only after all seven inputs have emitted at least once.
		// Example: name "Ann", a valid phone, relationship "Sister" and only text allowed give
		// true and true, so save is enabled; clearing all four permissions gives false.
		Disposable subscription = Observable
				.combineLatest(
						Observable.combineLatest(
				fullName
				.map(CharSequence::toString)
				.doOnNext(name -> emergencyContactRequest.setName(name))
				.map(name -> isNameValid(name)),
				phone
				.map(CharSequence::toString)
				.map(phoneNumber -> normalizePhone(phoneNumber))
				.doOnNext(phoneNumber -> emergencyContactRequest.setPhone(phoneNumber))
						.map(phoneNumber -> isPhoneValid(phoneNumber)),
				relationship
				.map(CharSequence::toString)
				.doOnNext(rel -> emergencyContactRequest.setRelationship(rel))
				.map(rel -> isNameValid(rel)),
				(nameValid, phoneValid, relationshipValid) -> nameValid && phoneValid && relationshipValid),
				Observable.combineLatest(
				emailOK
				.doOnNext(ok -> studentRequest.setCanContactByEmail(ok)),
				phoneOK
				.doOnNext(ok -> studentRequest.setCanContactByPhone(ok)),
				textOK
				.doOnNext(ok -> studentRequest.setCanContactByText(ok)),
				voicemailOK
				.doOnNext(ok -> studentRequest.setCanContactByVoicemail(ok)),
				(email, phone1, text, voicemail) -> {
					return email || phone1 || text || voicemail;
				}
				),
						(contactInfoValid, permissionValid) -> contactInfoValid && permissionValid)
				.subscribe(this::onSaveResult, this::showGenericError);
		disposables.add(subscription);
	}

	private void onSaveResult(boolean s) {
		final ContactInformationView view = getView();
		if (view == null) {
			return;
		}
		view.setSaveEnabled(s);
	}

	private String normalizePhone(String phoneNumber) {
		// Non-digit characters are removed first, and the result of normalizePhone is what gets
		// stored in the request and validated.
		return InputValidator.normalizePhone(InputValidator.stripNonDigits(phoneNumber));
	}

	private boolean isNameValid(String name) {
		// Whitespace-only input counts as empty, so "  " is invalid for both name and
		// relationship.
		return !TextUtils.isEmpty(name.trim());
	}

	private boolean isPhoneValid(String value) {
		// In addition to the validator's check, values longer than 10 characters are rejected, so
		// an 11-digit number fails.
		return InputValidator.isValidPhone(value) && value.length() <= 10;
	}
}
