// Stand-in for Google Places' PlacesClient: written for this project from its callers.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/**
 * Declares only two of the real client's methods.
 */
public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
