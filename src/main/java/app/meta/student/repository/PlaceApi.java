/*
 * Looks up places through the service's place endpoint. fetchPlacesByLocation sends only the
 * place's id as the query, so the AutocompletePlace's other fields are not used. Includes are
 * added only when a RequestFactory is given.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.PlaceResponse;

import io.reactivex.Single;

import moe.banana.jsonapi2.Document;

public final class PlaceApi {

    private PlaceApi() {
    }

    public static PlaceApi getInstance() {
        return new PlaceApi();
    }

    public Single<Document<PlaceResponse>> fetchPlacesByLocation(
            AutocompletePlace place,
            RequestFactory requestFactory
    ) {
        return fetchPlacesByQuery(place.getPlaceId(), requestFactory);
    }

    public  Single<Document<PlaceResponse>> fetchPlacesByQuery(
            String query,
            RequestFactory requestFactory) {
        return ApiClient.getService().getPlace(
                query,
                requestFactory != null ? requestFactory.joinIncludes() : null
        );
    }

}
