package app.meta.student.presenter2;

import android.text.TextUtils;

import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.EmergencyContact;
import app.meta.student.domain.entity.Student;
import app.meta.student.repository.StudentRepository;
import app.meta.student.repository.EmergencyContactRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presentation.view.profile.ContactInformationView;
import app.meta.student.net.request.EmergencyContactRequest;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.EmergencyContactResponse;
import app.meta.student.util.Analytics;

import f.a.m;
import f.a.v.c.a_2;
import f.a.w.c_2;

/**
 * Holds the contact form state in two request objects that the bound inputs fill in and save()
 * sends.
 */
public final class StudentProfilePresenter extends BasePresenter<ContactInformationView> {

	private boolean loaded = false;
	private StudentRequest studentRequest = new StudentRequest();
	private EmergencyContactRequest emergencyContactRequest = new EmergencyContactRequest();
	private StudentRepository studentService = StudentRepository.create();
	private EmergencyContactRepository emergencyService = EmergencyContactRepository.getInstance();

	private StudentProfilePresenter() {}

	public static StudentProfilePresenter create() {
		return new StudentProfilePresenter();
	}

	/**
	 * The loaded flag makes the student fetch run once per presenter, even across re-attaches.
	 */
	@Override
	protected void onViewAttached() {
		if (loaded) {
			return;
		}
		loaded = true;
		final StudentProfilePresenter that = this;
		c_2 subscribe = studentService
		.getCurrentStudentInfo()
		.E(f.a.c0.a_2.c())
		.v(a_2.a())
		.C(that::showStudentInfo, that::logError);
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
		view.setPhone(info.getStudent().getPhone());
		view.setContactPreferences(info.getStudent().isCanContactByEmail(),
				info.getStudent().isCanContactByText(),
				info.getStudent().isCanContactByPhone(),
				info.getStudent().isCanContactByVoicemail());

		// With no emergency contact the request id stays unset, so a later save creates one
		// instead of updating.
		EmergencyContact contact = info.getEmergencyContact();
		if (contact == null) {
			return;
		}
		emergencyContactRequest.setId(contact.getId());
		view.setEmergencyContactName(contact.getName());
		view.setEmergencyContactPhone(contact.getPhone());
		view.setEmergencyContactRelationship(contact.getRelationship());
	}

	/**
	 * Saves in order: student first, then the emergency contact tied to the returned student id,
	 * then both are written locally off the main thread. An error document ends the chain before
	 * the next step.
	 */
	public void save() {
		final StudentProfilePresenter that = this;
		c_2 subscription = studentService
				.updateStudent(studentRequest).v(a_2.a())
				.i(c -> that.handleResult(c))
				.m(document -> !that.handleErrorsStopLoading(document))
				.i(document -> {
					emergencyContactRequest.setStudentId(document.asObjectDocument().get().getId());
					// An empty id means no contact was loaded, so a new one is created.
					if (TextUtils.isEmpty(emergencyContactRequest.getId())) {
						return emergencyService.createEmergencyContact(emergencyContactRequest, RequestFactory.emergencyContactParams());
					} else {
						return emergencyService.updateEmergencyContact(emergencyContactRequest, RequestFactory.emergencyContactParams());
					}
				})
				.v(a_2.a())
				.m(document -> !that.handleErrorsStopLoading(document))
				.n(f.a.c0.a_2.c())
				.m(emergencyContactResponseObjectDocument -> {
					EmergencyContactResponse response = emergencyContactResponseObjectDocument.asObjectDocument().get();
					EmergencyContact emergencyContact = response.convertSelf();
					Student student = response.getStudent().convertSelf();
					StudentDao.getInstance().insertStudentWithRelationships(student, emergencyContact);
					return student;
				})
				.n(a_2.a())
				.q(student -> that.onStudentSaved(student), that::logError);

		disposables.add(subscription);
	}

	private void onStudentSaved(Student student) {
		final ContactInformationView view = getView();
		if (view == null) {
			return;
		}
		Analytics.logContactSettingChanged();
		view.showLoading(false);
		view.showSaved(student);
	}

	/**
	 * Save is enabled only when name, phone and relationship are all valid and at least one
	 * contact channel is allowed. Each input's side effect updates the request before validation.
	 */
	public void bindFormValidation(m<CharSequence> fullName,
	                               m<CharSequence> phone,
	                               m<CharSequence> relationship,
	                               m<Boolean> emailOK,
	                               m<Boolean> phoneOK,
	                               m<Boolean> textOK,
	                               m<Boolean> voicemailOK) {

		final StudentProfilePresenter that = this;
		c_2 subscription = m
				.i(
						m.h(
				fullName
				.E(CharSequence::toString)
				.s(name -> emergencyContactRequest.setName(name))
				.E(name -> that.isNameValid(name)),
				phone
				.E(CharSequence::toString)
				.E(phoneNumber -> that.normalizePhone(phoneNumber))
				.s(phoneNumber -> emergencyContactRequest.setPhone(phoneNumber))
						.E(phoneNumber -> that.isPhoneValid(phoneNumber)),
				relationship
				.E(CharSequence::toString)
				.s(rel -> emergencyContactRequest.setRelationship(rel))
				.E(rel -> that.isNameValid(rel)),
				(nameValid, phoneValid, relationshipValid) -> nameValid && phoneValid && relationshipValid),
				m.g(
				emailOK
				.s(ok -> studentRequest.setCanContactByEmail(ok)),
				phoneOK
				.s(ok -> studentRequest.setCanContactByPhone(ok)),
				textOK
				.s(ok -> studentRequest.setCanContactByText(ok)),
				voicemailOK
				.s(ok -> studentRequest.setCanContactByVoicemail(ok)),
				(email, phone1, text, voicemail) -> {
					return email || phone1 || text || voicemail;
				}
				),
						(contactInfoValid, permissionValid) -> contactInfoValid && permissionValid)
				.Q(that::onSaveResult, that::showGenericError);
		disposables.add(subscription);
	}

	private void onSaveResult(boolean s) {
		final ContactInformationView view = getView();
		if (view == null) {
			return;
		}
		view.setSaveEnabled(s);
	}

	/**
	 * The stored phone is the normalized form, and that form is what isPhoneValid checks.
	 */
	private String normalizePhone(String phoneNumber) {
		return c.e.b.g.a_2.e(c.e.b.g.a_2.f(phoneNumber));
	}

	/**
	 * Whitespace-only text counts as empty, e.g. "  " is invalid.
	 */
	private boolean isNameValid(String name) {
		return !TextUtils.isEmpty(name.trim());
	}

	/**
	 * Besides the format check, more than ten characters is rejected.
	 */
	private boolean isPhoneValid(String value) {
		return c.e.b.g.a_2.d(value) && value.length() <= 10;
	}
}
