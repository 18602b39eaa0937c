/*
 * Runs an address-only Places autocomplete query and converts its predictions into
 * AutocompletePlace values. search blocks the calling thread for up to 60 seconds while it waits
 * for the task. One session token is created per instance and is reused for every query, and each
 * result carries it, so all searches from one instance share a session. An interrupt, task
 * failure, timeout or null response yields an empty list.
 */
package app.meta.student.domain.places;

import app.meta.student.util.CrashReporter;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PlacesAutocompleteSearch implements PlaceSearch {
    private AutocompleteSessionToken sessionToken;
    private PlacesClient placesClient;

    public PlacesAutocompleteSearch(PlacesClient placesClient) {
        this.placesClient = placesClient;
        this.sessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override
    public List<AutocompletePlace> search(String text) {
        // TypeFilter.ADDRESS limits predictions to addresses.
        final FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(sessionToken)
                .setQuery(text)
                .build();

        final Task<FindAutocompletePredictionsResponse> predictionsResponseTask =
                placesClient.findAutocompletePredictions(request);
        try {
            // Failures and timeouts are reported here and yield an empty list.
            Tasks.await(predictionsResponseTask, 60, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            CrashReporter.report(e);
            // The thread's interrupt flag is set again so that callers further up can still see
            // the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return new ArrayList<>();
        }
        // getResult is reached only after the task has completed successfully, so it returns the
        // response here.
        final FindAutocompletePredictionsResponse findAutocompletePredictionsResponse =
                predictionsResponseTask.getResult();

        // A null response is treated the same as no matches.
        if (findAutocompletePredictionsResponse == null) {
            return new ArrayList<>();
        }
        final List<AutocompletePrediction> predictions =
                findAutocompletePredictionsResponse.getAutocompletePredictions();
        final List<AutocompletePlace> adapterResult = new ArrayList<>(predictions.size());
        for (AutocompletePrediction prediction : predictions) {
            // Passing null as the style gives unstyled text, which toString turns into a plain
            // string.
            final String fullText = prediction.getFullText(null).toString();
            final String primaryText = prediction.getPrimaryText(null).toString();
            final String secondaryText = prediction.getSecondaryText(null).toString();
            final String placeId = prediction.getPlaceId();
            // Every suggestion carries this instance's shared session token.
            adapterResult.add(new AutocompletePlace(fullText, primaryText, secondaryText, placeId, sessionToken));
        }
        return adapterResult;
    }
}
