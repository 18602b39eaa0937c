/*
 * Holds one student's profile as a mutable bean. It covers identity, name and contact details, the
 * university link, map coordinates with address text, verification and EULA state, registration
 * status, identification data, contact permissions and free-session text. Instances start valid;
 * invalidStudent gives a placeholder whose valid flag is false, so callers can test isValid
 * instead of handling null. saveSelf hands the whole object to the StudentDao singleton for
 * insertion. The overriding location setters let location code fill in coordinates, address and
 * place id.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.StudentDao;
import app.meta.student.core.location.LocationSettable;
import app.meta.student.util.TextUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Student implements Storeable, LocationSettable {

    /**
     * Starts as an empty string rather than null, so getId on a fresh or invalid student returns
     * "" until setId is called.
     */
    private String id = "";
    private String uuid;
    private String birthDate;
    private String firstName;
    private String lastName;
    private String email;
    private String universityStudentId;
    private double latitude;
    private double longitude;
    private String address;
    private boolean verified;
    private int eulaRevision;
    /**
     * Defaults to true; only invalidStudent or an explicit setValid(false) marks an instance as a
     * placeholder.
     */
    private boolean valid = true;

    private String universityId;
    private String phone;
    private RegistrationStatus status;
    private String identificationUrl;
    private String identificationType;
    private Region defaultRegion;

    // Contact info
    private boolean canContactByPhone;
    private boolean canContactByText;
    private boolean canContactByEmail;
    private boolean canContactByVoicemail;

    // Free session info
    private String freeSessionTitle;
    private String freeSessionBody;
    private String freeSessionNoticeInfo;
    private String placeId;

    /**
     * Builds a copy by passing the source's values through the setters. Strings and the Region are
     * reference assignments, so both students refer to the same Region object rather than separate
     * ones.
     */
    public Student(Student student) {
        setId(student.id);
        setUuid(student.uuid);
        setBirthDate(student.birthDate);
        setEmail(student.email);
        setFirstName(student.firstName);
        setLastName(student.lastName);
        setUniversityStudentId(student.universityStudentId);
        setLatitude(student.latitude);
        setLongitude(student.longitude);
        setAddress(student.address);
        setVerified(student.verified);
        setEulaRevision(student.eulaRevision);
        setUniversityId(student.universityId);
        setPhone(student.phone);
        setValid(student.valid);
        setIdentificationUrl(student.identificationUrl);
        setIdentificationType(student.identificationType);
        setDefaultRegion(student.defaultRegion);
    }

    /**
     * Returns a new student whose valid flag is false and whose other fields keep their defaults,
     * including the empty id.
     */
    public static Student invalidStudent() {
        Student emptyStudent = new Student();
        emptyStudent.setValid(false);
        return emptyStudent;
    }

    public Student() {

    }

    public String getAddress() {
        return address;
    }

    /**
     * Treats the address as set only when both coordinates are non-zero, ignoring the address
     * text. For example, latitude 40.7 with longitude 0.0 returns false. A student whose
     * coordinates were never set also returns false because doubles default to 0.
     */
    public boolean isAddressSet(){
        return getLongitude() != 0 && getLatitude() != 0;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public Region getDefaultRegion() {
        return defaultRegion;
    }

    public String getEmail() {
        return email;
    }

    public int getEulaRevision() {
        return eulaRevision;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getIdentificationType() {
        return identificationType;
    }

    public String getIdentificationUrl() {
        return identificationUrl;
    }

    public String getLastName() {
        return lastName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlaceId() {
        return placeId;
    }

    public RegistrationStatus getStatus() {
        return status;
    }

    public String getUniversityId() {
        return universityId;
    }

    public String getUniversityStudentId() {
        return universityStudentId;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * Persists this object by handing it to the StudentDao singleton's insert method.
     */
    @Override
    public void saveSelf() {
        StudentDao.getInstance().insert(this);
    }

    /**
     * Stores only the text and does not touch latitude or longitude, so isAddressSet stays false
     * until both coordinates are set to non-zero values.
     */
    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setDefaultRegion(Region region) {
        this.defaultRegion = region;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEulaRevision(int eulaRevision) {
        this.eulaRevision = eulaRevision;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentificationType(String identificationType) {
        this.identificationType = identificationType;
    }

    public void setIdentificationUrl(String identificationUrl) {
        this.identificationUrl = identificationUrl;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Implements an interface setter; together with setLongitude it drives isAddressSet, which
     * needs both values non-zero.
     */
    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Implements an interface setter; placeId is null until this is called.
     */
    @Override
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(RegistrationStatus status) {
        this.status = status;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setUniversityStudentId(String universityStudentId) {
        this.universityStudentId = universityStudentId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Returns the stored body after passing it through TextUtil.nullIfEmpty, while
     * setFreeSessionBody stores its argument unchanged; the title and notice getters below follow
     * the same pattern.
     */
    public String getFreeSessionBody() {
        return TextUtil.nullIfEmpty(freeSessionBody);
    }

    public String getFreeSessionNoticeInfo() {
        return TextUtil.nullIfEmpty(freeSessionNoticeInfo);
    }

    public String getFreeSessionTitle() {
        return TextUtil.nullIfEmpty(freeSessionTitle);
    }

    public void setFreeSessionBody(String freeSessionBody) {
        this.freeSessionBody = freeSessionBody;
    }

    public void setFreeSessionNoticeInfo(String freeSessionNoticeInfo) {
        this.freeSessionNoticeInfo = freeSessionNoticeInfo;
    }

    public void setFreeSessionTitle(String freeSessionTitle) {
        this.freeSessionTitle = freeSessionTitle;
    }

    /**
     * The four contact flags default to false and read false until each setter is called with
     * true.
     */
    public boolean isCanContactByEmail() {
        return canContactByEmail;
    }

    public boolean isCanContactByPhone() {
        return canContactByPhone;
    }

    public boolean isCanContactByText() {
        return canContactByText;
    }

    public boolean isCanContactByVoicemail() {
        return canContactByVoicemail;
    }

    public void setCanContactByEmail(boolean canContactByEmail) {
        this.canContactByEmail = canContactByEmail;
    }

    public void setCanContactByPhone(boolean canContactByPhone) {
        this.canContactByPhone = canContactByPhone;
    }

    public void setCanContactByText(boolean canContactByText) {
        this.canContactByText = canContactByText;
    }

    public void setCanContactByVoicemail(boolean canContactByVoicemail) {
        this.canContactByVoicemail = canContactByVoicemail;
    }

    /**
     * Source-retained, so the compiler discards the annotation itself; it serves as a holder for
     * the column-name constant, and ID is implicitly public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Column {
        String ID = "id";
    }
}
