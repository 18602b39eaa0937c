/*
 * Builds the comma-separated list of related resource paths sent as a JSON:API include value. Each
 * static factory creates a fresh instance, adds a fixed set of paths through addIncludes, and
 * returns it. Callers can add more paths before calling joinIncludes. Duplicate paths are dropped
 * and first-insertion order is kept. Dotted entries such as "credential.documents" name a nested
 * path.
 */
package app.meta.student.net.request;

import java.util.ArrayList;
import java.util.List;

public final class RequestFactory {

    /**
     * Ordered list of include paths with no duplicates; addIncludes is the only method that adds
     * to it.
     */
    private List<String> includes = new ArrayList<>();

    /**
     * Each factory returns a new instance, so includes added by one caller are never seen by
     * another.
     */
    public static RequestFactory withArticle() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("article");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withCredentialDocuments() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("credential.documents");
        return REQUEST_FACTORY;
    }

    /**
     * Adds two separate top-level paths, giving "credential,provider", unlike the single nested
     * path in withCredentialDocuments.
     */
    public static RequestFactory withCredentialProvider() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("credential", "provider");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withCreatorAndThread() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("creator", "thread");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withCreatorPractice() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("creator.practice");
        return REQUEST_FACTORY;
    }

    /**
     * Delegates to withProviderAndStudent, so it yields "provider,student".
     */
    public static RequestFactory withDefaultRelations() {
        return withProviderAndStudent();
    }

    public static RequestFactory withDocument() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("document");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withFavoritesSponsorship() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("favorites", "tags.sponsorship_tags.sponsorship");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withMessageDetails() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        // Joins to "provider,latest_message,latest_message.creator,provider.blocks,patient_relationship". The nested
        // "provider.blocks" is listed next to its parent path.
        REQUEST_FACTORY.addIncludes("provider", "latest_message", "latest_message.creator", "provider.blocks", "patient_relationship");
        return REQUEST_FACTORY;
    }

    /**
     * Joins to "metadata_sub_types.metadatas,metadatas", keeping the nested path ahead of the
     * top-level one.
     */
    public static RequestFactory withMetadatas() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("metadata_sub_types.metadatas");
        REQUEST_FACTORY.addIncludes("metadatas");
        return REQUEST_FACTORY;
    }

    /**
     * Joins to "patient_relationship,patient_relationship.provider,document".
     */
    public static RequestFactory withPatientRelationship() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("patient_relationship");
        REQUEST_FACTORY.addIncludes("patient_relationship.provider");
        REQUEST_FACTORY.addIncludes("document");
        return REQUEST_FACTORY;
    }

    /**
     * Lists the parent "insurance_plans" before its nested company path, and
     * "patient_relationships" before its provider path, all in one call.
     */
    public static RequestFactory withProfileDetails() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("tags", "university", "insurance_plans", "insurance_plans.insurance_company",
                "favorites.provider", "ratings.provider", "emergency_contacts", "patient_relationships",
                "patient_relationships.provider");
        return REQUEST_FACTORY;
    }

    /**
     * Joins twelve paths, with "credentials" followed by two levels of its license type path.
     */
    public static RequestFactory withPracticeDetails() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("firm", "practice.business_hours", "specialties", "credentials",
                "credentials.license_type", "credentials.license_type.region", "faiths", "gender", "therapy_styles",
                "languages", "insurance_companies", "metadatas");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withProgramStudentUniversity() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("program", "student", "university");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withProvider() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("provider");
        return REQUEST_FACTORY;
    }

    /**
     * withProviderAndStudentLinks and withProviderAndStudentRefs add the same two paths in the
     * same order, so all three factories join to "provider,student".
     */
    public static RequestFactory withProviderAndStudent() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("provider", "student");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withProviderAndStudentLinks() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("provider");
        REQUEST_FACTORY.addIncludes("student");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withProviderAndStudentRefs() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("provider");
        REQUEST_FACTORY.addIncludes("student");
        return REQUEST_FACTORY;
    }

    /**
     * Yields "provider", the same as withProvider.
     */
    public static RequestFactory withProviderOnly() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("provider");
        return REQUEST_FACTORY;
    }

    /**
     * Joins to "provider,university_program.payment_option,universities,program".
     */
    public static RequestFactory withProviderUniversityProgram() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("provider");
        REQUEST_FACTORY.addIncludes("university_program.payment_option");
        REQUEST_FACTORY.addIncludes("universities");
        REQUEST_FACTORY.addIncludes("program");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withRegion() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("region");
        return REQUEST_FACTORY;
    }

    /**
     * Joins to "specialties,genders,languages,therapy_styles,faiths".
     */
    public static RequestFactory withSpecialtyOptions() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("specialties");
        REQUEST_FACTORY.addIncludes("genders");
        REQUEST_FACTORY.addIncludes("languages");
        REQUEST_FACTORY.addIncludes("therapy_styles");
        REQUEST_FACTORY.addIncludes("faiths");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withStudent() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("student");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withStudentAndUser() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("student", "user");
        return REQUEST_FACTORY;
    }

    /**
     * Produces the same list as withStudentFullDetails. The nested
     * "student.insurance_plans.insurance_company" comes before "student.insurance_plans" because
     * addIncludes keeps the given order.
     */
    public static RequestFactory withStudentDetails() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("student", "student.tags", "student.insurance_plans.insurance_company",
                "student.insurance_plans", "student.university", "student.favorites.provider",
                "student.ratings.provider", "student.emergency_contacts", "student.patient_relationships",
                "student.patient_relationships.provider");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withStudentFullDetails() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("student", "student.tags", "student.insurance_plans.insurance_company",
                "student.insurance_plans", "student.university", "student.favorites.provider",
                "student.ratings.provider", "student.emergency_contacts", "student.patient_relationships",
                "student.patient_relationships.provider");
        return REQUEST_FACTORY;
    }

    /**
     * Yields "student", the same as withStudent.
     */
    public static RequestFactory withStudentOnly() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("student");
        return REQUEST_FACTORY;
    }

    /**
     * Yields "student.university", the same as withStudentUniversityDetails.
     */
    public static RequestFactory withStudentUniversity() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("student.university");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withStudentUniversityDetails() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("student.university");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withThread() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("thread");
        return REQUEST_FACTORY;
    }

    public static RequestFactory withUniversities() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("universities");
        return REQUEST_FACTORY;
    }

    /**
     * Mixes a nested student path with a top-level path, giving
     * "student.university,insurance_company".
     */
    public static RequestFactory withUniversityInsuranceCompany() {
        final RequestFactory REQUEST_FACTORY = new RequestFactory();
        REQUEST_FACTORY.addIncludes("student.university", "insurance_company");
        return REQUEST_FACTORY;
    }

    /**
     * The contains check makes each add a linear scan of the list. For example,
     * addIncludes("provider", "student", "provider") on an empty factory stores only "provider"
     * and "student", so the first position wins.
     */
    public void addIncludes(String... includes) {
        for (String include : includes) {
            if (!this.includes.contains(include)) {
                this.includes.add(include);
            }
        }
    }

    /**
     * Joins stored paths with commas and no spaces, and returns an empty string when none were
     * added.
     */
    public String joinIncludes() {
        return android.text.TextUtils.join(",", includes);
    }
}
