/*
 * Search parameters for a provider query, created only through the nested builder, whose
 * package-private constructor limits its creation to this package. The builder collects values
 * through chained setters, and build copies them into a new request that has no setters of its
 * own. Getters then return the values in fixed shapes, turning a true flag into the integer 1 and
 * false into null, and reading coordinates and place id from the stored location.
 */
package app.meta.student.domain.providerquery;

import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.StringArrayJoiner;
import app.meta.student.net.response.LocationResponse;

public final class ProviderRequest {
    private LocationResponse location;
    private PaginationRequest paginationRequest;

    private String membership;
    private String professions;
    private String category;
    private String region;
    private String ageGroup;
    private String keyword;
    private String sortBy;

    /**
     * Boxed so that null can mean unset, apart from an explicit false; build copies null through
     * unchanged.
     */
    private Boolean includeFavorites = null;
    private String language;
    private String radius;
    private Boolean accepting = null;

    private String postalCode;
    /**
     * Kept as primitives here; getVirtual, getOnline and getLowCost report false as null, not 0.
     */
    private boolean virtual;
    private boolean online;

    private boolean lowCost;


    /**
     * Copies each builder field in one pass, so setters called on the builder afterwards do not
     * reach this request; the location and pagination objects are shared, not cloned.
     */
    private ProviderRequest(ProviderRequestBuilder builder) {
        this();
        this.location = builder.location;
        this.paginationRequest = builder.paginationRequest;
        this.membership = builder.membership;
        this.professions = builder.professions;
        this.category = builder.category;
        this.region = builder.region;
        this.ageGroup = builder.ageGroup;
        this.keyword = builder.keyword;
        this.includeFavorites = builder.includeFavorites;
        this.language = builder.language;
        this.radius = builder.radius;
        this.sortBy = builder.sortBy;
        this.accepting = builder.accepting;
        this.postalCode = builder.postalCode;
        this.virtual = builder.virtual;
        // read from the builder but not kept on the request
        boolean verified = builder.verified;
        this.online = builder.online;
        this.lowCost = builder.lowCost;
    }

    /**
     * Private like the builder-based constructor, so outside this class a request can only come
     * from the builder.
     */
    private ProviderRequest() {

    }

    public String getKeyword() {
        return keyword;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCategory() {
        return category;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Latitude, longitude and place id are read from the location given at build time, so a
     * request built with a null location throws NullPointerException here.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getRadius() {
        return radius;
    }

    public String getSortBy() {
        return sortBy;
    }

    public PaginationRequest getPaginationRequest() {
        return paginationRequest;
    }

    /**
     * Returns the location's place id, not a display name.
     */
    public String getLocationName() {
        return location.getPlaceId();
    }

    public String getProfessions() {
        return professions;
    }

    public String getLanguage() {
        return language;
    }

    public String getMembership() {
        return membership;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    /**
     * For example online true gives Integer 1 and false gives null rather than 0; getLowCost and
     * getVirtual follow the same rule.
     */
    public Integer getOnline() {
        return online ? Integer.valueOf(1) : null;
    }

    public Integer getLowCost() {
        return lowCost ? Integer.valueOf(1) : null;
    }

    public Boolean getIncludeFavorites() {
        return includeFavorites;
    }

    /**
     * Raw flag, for callers that need the boolean rather than the nullable integer form.
     */
    public boolean isOnline() {
        return online;
    }

    public Boolean getAccepting() {
        return accepting;
    }

    public Integer getVirtual() {
        return virtual ? Integer.valueOf(1) : null;
    }

    /**
     * Mutable collector of request values; each setter returns this for chaining, and a later call
     * overwrites an earlier one. Unset fields keep Java defaults: null for strings and Booleans,
     * false for flags.
     */
    public static class ProviderRequestBuilder {
        private LocationResponse location;
        private PaginationRequest paginationRequest;

        private String membership;
        private String professions;
        private String category;
        private String region;
        private String ageGroup;
        private String keyword;
        private String sortBy;

        private Boolean includeFavorites = null;
        private String language;
        private String radius;
        private Boolean accepting = null;

        private boolean online;
        private String postalCode;
        private boolean virtual;
        private boolean verified;
        private boolean lowCost;

        /**
         * Location and pagination are fixed at construction, and neither is null-checked.
         */
        ProviderRequestBuilder(LocationResponse location, PaginationRequest paginationRequest) {
            this.location = location;
            this.paginationRequest = paginationRequest;
        }

        public ProviderRequestBuilder setAccepting(Boolean accepting) {
            this.accepting = accepting;
            return this;
        }

        public ProviderRequestBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public ProviderRequestBuilder setRadius(String radius) {
            this.radius = radius;
            return this;
        }

        public ProviderRequestBuilder setSortBy(String sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public ProviderRequestBuilder setVirtual(boolean virtual) {
            this.virtual = virtual;
            return this;
        }

        /**
         * A null array clears professions; otherwise all given values go to StringArrayJoiner and
         * its joined string is stored, so several professions end up in one field.
         */
        public ProviderRequestBuilder setProfessions(String... professions) {
            if (professions==null) {
                this.professions = null;
                return this;
            }

            StringArrayJoiner joiner = new StringArrayJoiner();
            joiner.addValues(professions);
            this.professions = joiner.join();
            return this;
        }

        public ProviderRequestBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public ProviderRequestBuilder setMembership(String membership) {
            this.membership = membership;
            return this;
        }

        public ProviderRequestBuilder setAgeGroup(String ageGroup) {
            this.ageGroup = ageGroup;
            return this;
        }

        /**
         * Each call makes a new request from the current builder state, so one builder can produce
         * several requests.
         */
        public ProviderRequest build() {
            return new ProviderRequest(this);
        }

        /**
         * Stored on the builder only; no request getter returns it.
         */
        public ProviderRequestBuilder setVerified(boolean verified) {
            this.verified = verified;
            return this;
        }

        public ProviderRequestBuilder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public ProviderRequestBuilder setIncludeFavorites(Boolean includeFavorites) {
            this.includeFavorites = includeFavorites;
            return this;
        }

        public ProviderRequestBuilder setPostalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public ProviderRequestBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public ProviderRequestBuilder setOnline(boolean online) {
            this.online = online;
            return this;
        }

        public ProviderRequestBuilder setLowCost(boolean lowCost) {
            this.lowCost = lowCost;
            return this;
        }
    }
}
