/*
 * Holds one student together with that student's emergency contact, insurance company, insurance
 * plan and university in one mutable object, so they travel as a single value. Every field starts
 * null and is filled only through its setter, and nothing ties the parts to each other, so callers
 * keep them consistent.
 */
package app.meta.student.domain.entity;

public class AllStudentInfo {
    private Student student;
    private EmergencyContact emergencyContact;
    private InsuranceCompany insuranceCompany;
    private InsurancePlan insurancePlan;
    private University university;

    public EmergencyContact getEmergencyContact() {
        return emergencyContact;
    }

    public InsuranceCompany getInsuranceCompany() {
        return insuranceCompany;
    }

    public InsurancePlan getInsurancePlan() {
        return insurancePlan;
    }

    public Student getStudent() {
        return student;
    }

    public University getUniversity() {
        return university;
    }

    public void setEmergencyContact(EmergencyContact emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public void setInsuranceCompany(InsuranceCompany insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public void setInsurancePlan(InsurancePlan insurancePlan) {
        this.insurancePlan = insurancePlan;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public void setUniversity(University university) {
        this.university = university;
    }
}
