/*
 * Maps a JSON:API "providers" resource onto a Provider domain entity. Moshi fills the attribute
 * fields by their JSON names. Getters with a primitive return type turn a missing boxed value into
 * false or 0. Relationship getters resolve their links against the document from getContext() each
 * time they are called. convertSelf copies the scalar attributes, the derived active flag and only
 * the firm's id; faiths, languages, specialties, credentials and the other relationships stay
 * reachable only through their getters.
 */
package app.meta.student.net.response;

import android.text.TextUtils;

import app.meta.student.domain.entity.Provider;

import com.squareup.moshi.Json;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

@JsonApi(type = "providers")
public final class ProviderResponse extends Resource implements EntityConvertible<Provider> {

    /**
     * Boxed attribute fields stay null when the server omits a value, so each reader must decide
     * on a default; the getters and convertSelf below pick false or 0.
     */
    private String prefix;
    private String suffix;
    private String title;
    private String email;
    private String bio;
    @Json(name = "photo_src") private String photoSrc;
    @Json(name = "user_uuid") private String uuid;
    private String profession;
    @Json(name = "first_name") private String firstName;
    @Json(name = "last_name") private String lastName;
    @Json(name = "photo_thumbnail_src") private String photoThumbnailSrc;
    @Json(name = "photo_optimized_src") private String photoOptimizedSrc;
    @Json(name = "eula_revision") private Integer eulaRevision;
    private Boolean verified;
    @Json(name = "is_online") private Boolean isOnline;
    @Json(name = "active") private Boolean isActive;
    @Json(name = "banned") private Boolean isBanned;
    @Json(name = "video_src") private String videoSrc;
    @Json(name = "has_interacted") private Boolean hasInteracted;
    @Json(name = "phone") private String phone;
    /**
     * Relationship fields hold links only; every getter below checks the link for null first and
     * then resolves it against the resource's document.
     */
    @Json(name = "faiths") private HasMany<FaithResponse> faiths;
    @Json(name = "languages") private HasMany<LanguageResponse> languages;
    @Json(name = "specialties") private HasMany<SpecialtyResponse> specialties;
    @Json(name = "therapy_styles") private HasMany<TherapyStyleResponse> therapyStyles;
    @Json(name = "credentials") private HasMany<CredentialResponse> credentials;
    @Json(name = "response_time") private Integer responseTime;
    @Json(name = "rating") private Float rating;
    @Json(name = "rating_bayesian") private Float ratingBayesian;
    @Json(name = "rating_quantity") private Integer ratingQuantity;
    @Json(name = "gender") private HasOne<GenderResponse> gender;
    @Json(name = "practice") private HasOne<PracticeResponse> practice;
    @Json(name = "firm") private HasOne<FirmResponse> firm;
    @Json(name = "accepts_student_insurance") private Boolean acceptsInsurance;
    @Json(name = "is_accepting_clients") private Boolean isAcceptingClients;
    @Json(name = "insurance_companies") private HasMany<InsuranceCompanyResponse> insuranceCompanies;
    @Json(name = "subscription_type") private String subscriptionType;
    @Json(name = "metadatas") private HasMany<MetaDataResponse> metaDataResponse;
    @Json(name = "blocks") private HasMany<BlockResponse> block;

    /**
     * Blocks between the student and this provider. A block with an id makes {@link #getActive()}
     * report the provider as inactive
     * @return List of blocks (null if the relationship is missing)
     */
    private List<BlockResponse> getBlock() {
        if (block == null) return null;
        return block.get(getContext());
    }

    public boolean acceptsInsurance() {
        return acceptsInsurance == null ? false : acceptsInsurance;
    }

    public boolean getActive(){ // Will be true if not blocked and if provider is active
        List<BlockResponse> block = getBlock();
        // Only the first block is checked: if its id is non-empty the provider reads as inactive
        // whatever the active flag says, e.g. blocks [{id "7"}] with active true gives false,
        // while no blocks or an empty first id fall through to the flag.
        if (block != null && block.size() > 0 && !TextUtils.isEmpty(block.get(0).getId())){
            return false;
        }

        // With no block in effect, a missing active flag reads as inactive.
        return isActive == null ? false : isActive;
    }

    public boolean getBanned(){
        return isBanned == null ? false : isBanned;
    }

    public String getBio(){
        return bio;
    }

    public List<CredentialResponse> getCredentials(){
        return credentials == null ? null : credentials.get(getContext());
    }

    public String getEmail(){
        return email;
    }

    public Integer getEulaRevision() {
        return eulaRevision;
    }

    public List<FaithResponse> getFaiths() {
        return faiths == null ? null : faiths.get(getContext());
    }

    public FirmResponse getFirm() {
        return firm == null ? null : firm.get(getContext());
    }

    public String getFirstName(){
        return firstName;
    }

    public GenderResponse getGender(){
        return gender == null ? null : gender.get(getContext());
    }

    public List<InsuranceCompanyResponse> getInsuranceCompanies() {
        return insuranceCompanies == null ? null : insuranceCompanies.get(getContext());
    }

    public List<LanguageResponse> getLanguages() {
        return languages == null ? null : languages.get(getContext());
    }

    public String getLastName(){
        return lastName;
    }

    public List<MetaDataResponse> getMetaDataResponse() {
        return metaDataResponse == null ? null : metaDataResponse.get(getContext());
    }

    public boolean getOnline() {
        return isOnline == null ? false : isOnline;
    }

    public String getPhotoOptimizedSrc() {
        return photoOptimizedSrc;
    }

    public String getPhotoSrc() {
        return photoSrc;
    }

    public String getPhotoThumbnailSrc() {
        return photoThumbnailSrc;
    }

    public PracticeResponse getPractice() {
        return practice == null ? null : practice.get(getContext());
    }

    public String getPrefix(){
        return prefix;
    }

    /**
     * The rating getters and getRatingsQuantity return 0 when the server sends no value, so
     * callers cannot tell "no rating" from a rating of 0.
     */
    public float getRating(){
        return rating == null ? 0 : rating;
    }

    public float getRatingBayesian(){
        return ratingBayesian == null ? 0 : ratingBayesian;
    }

    public int getRatingsQuantity(){
        return ratingQuantity == null ? 0 : ratingQuantity;
    }

    public Integer getResponseTime(){
        return responseTime;
    }

    public List<SpecialtyResponse> getSpecialties() {
        return specialties == null ? null : specialties.get(getContext());
    }

    public String getSuffix(){
        return suffix;
    }

    public List<TherapyStyleResponse> getTherapyStyles() {
        return therapyStyles == null ? null : therapyStyles.get(getContext());
    }

    public String getTitle(){
        return title;
    }

    /**
     * Unlike the other flags this returns the raw Boolean, so it can be null; convertSelf defaults
     * it separately.
     */
    public Boolean getVerified() {
        return verified;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public boolean hasInteracted() {
        return hasInteracted == null ? false : hasInteracted;
    }

    public boolean isAcceptingClients() {
        return isAcceptingClients == null ? false : isAcceptingClients;
    }

    /**
     * Builds a new Provider on each call from this resource's fields and the getters' defaults, so
     * repeated calls give separate but equal entities.
     */
    @Override public Provider convertSelf() {
        Provider provider = new Provider();

        provider.setId(getId());
        provider.setEmail(email);
        provider.setPrefix(prefix);
        provider.setTitle(title);
        provider.setBio(bio);
        provider.setFirstName(firstName);
        provider.setLastName(lastName);
        provider.setSuffix(suffix);
        // verified has no defaulting getter, so null is mapped to false here.
        provider.setVerified(verified == null ? false : verified);
        provider.setOnline(getOnline());
        // Going through getActive means a blocked provider is stored as inactive in the entity.
        provider.setActive(getActive());
        provider.setBanned(getBanned());
        provider.setVideoSrc(videoSrc);
        provider.setPhotoSrc(photoSrc);
        provider.setPhotoThumbnailSrc(photoThumbnailSrc);
        provider.setPhotoOptimizedSrc(photoOptimizedSrc);
        // Missing EULA revision and response time both become 0 in the entity.
        provider.setEulaRevision(eulaRevision == null? 0 : eulaRevision);
        provider.setResponseTime(responseTime == null ? 0 : responseTime);
        provider.setProfession(profession);
        provider.setRating(getRating());
        provider.setRatingBayesian(getRatingBayesian());
        provider.setRatingQuantity(getRatingsQuantity());
        provider.setSubscriptionType(subscriptionType);
        provider.setHasInteracted(hasInteracted());
        provider.setAcceptsInsurance(acceptsInsurance());
        provider.setAcceptingClients(isAcceptingClients());
        provider.setUuid(uuid);

        // Only the firm's id is carried over, read through the ResourceIdentifier type; when there
        // is no firm link, the firm id is left unset.
        ResourceIdentifier firm = getFirm();
        if (firm != null){
            provider.setFirmId(firm.getId());
        }

        return provider;
    }
}
