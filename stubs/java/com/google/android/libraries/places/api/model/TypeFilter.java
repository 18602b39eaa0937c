// Stand-in for Google Places' TypeFilter: written for this project from its callers. The kind of
// place an autocomplete search is limited to.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}
