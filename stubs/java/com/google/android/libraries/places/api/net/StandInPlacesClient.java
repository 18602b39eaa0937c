// Stand-in for Google Places' client (Google's servers can't be had here): written for this
// project. It answers from the place data that the stand-in REST server keeps, the JSON:API array
// in places.json of the data folder: the system property standin.data, else stubs/server/data
// under the working directory or a parent. A search matches places whose name or address holds
// every word of the query; a fetch finds a place by its id.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StandInPlacesClient implements PlacesClient {

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        try {
            String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.US);
            List<AutocompletePrediction> predictions = new ArrayList<>();
            if (!query.isEmpty()) {
                JSONArray places = readPlaces();
                for (int i = 0; i < places.length(); i++) {
                    JSONObject place = places.getJSONObject(i);
                    JSONObject attributes = place.getJSONObject("attributes");
                    String address = attributes.optString("address", attributes.optString("name"));
                    String haystack = (attributes.optString("name") + " " + address).toLowerCase(Locale.US);
                    // Every query word must appear as a substring of the name plus the address, so
                    // "oak spring" matches "12 Oak Rd, Springfield"; results keep the file's order
                    // instead of being ranked as the real service ranks them.
                    if (containsEveryWord(haystack, query)) {
                        // The text is split at the first comma, so "1 Main St, Town, Region" gives
                        // "1 Main St" and "Town, Region", while the real service supplies both
                        // parts itself.
                        int comma = address.indexOf(',');
                        String primary = comma < 0 ? address : address.substring(0, comma).trim();
                        String secondary = comma < 0 ? "" : address.substring(comma + 1).trim();
                        predictions.add(new AutocompletePrediction(place.getString("id"), primary, secondary));
                    }
                }
            }
            // The task is already complete when returned, where the real client's task completes
            // later, after a network call.
            return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        try {
            JSONArray places = readPlaces();
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                if (!place.getString("id").equals(request.getPlaceId())) continue;
                JSONObject attributes = place.getJSONObject("attributes");
                List<Place.Field> fields = request.getPlaceFields();
                LatLng latLng = fields.contains(Place.Field.LAT_LNG) && attributes.has("latitude")
                        ? new LatLng(attributes.getDouble("latitude"), attributes.getDouble("longitude")) : null;
                return Tasks.forResult(new FetchPlaceResponse(new Place(
                        fields.contains(Place.Field.ID) ? place.getString("id") : null,
                        fields.contains(Place.Field.NAME) ? attributes.optString("name", null) : null,
                        fields.contains(Place.Field.ADDRESS) ? attributes.optString("address", null) : null,
                        latLng)));
            }
            // The real client fails a missing place with an ApiException carrying a not-found
            // status, not an IllegalArgumentException.
            return Tasks.forException(new IllegalArgumentException("NOT_FOUND: no place with id " + request.getPlaceId()));
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static boolean containsEveryWord(String haystack, String query) {
        for (String word : query.split("[\\s,]+")) {
            if (!word.isEmpty() && !haystack.contains(word)) return false;
        }
        return true;
    }

    private static JSONArray readPlaces() throws IOException, JSONException {
        File file = new File(dataDir(), "places.json");
        return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static File dataDir() throws FileNotFoundException {
        String override = System.getProperty("standin.data");
        if (override != null && !override.isEmpty()) return new File(override);
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/server/data");
            if (new File(candidate, "places.json").isFile()) return candidate;
        }
        throw new FileNotFoundException("stubs/server/data/places.json not found from " + new File("").getAbsolutePath());
    }
}
