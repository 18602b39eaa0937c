package app.meta.student.ui.fragment.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.AddressAdapter;
import app.meta.student.ui.picker.AddressPickerPresenter;
import app.meta.student.util.CrashReporter;
import app.meta.student.ui.view.AddressPickerView;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.domain.places.GeocoderAddressResolver;
import app.meta.student.domain.places.PlacesAutocompleteSearch;
import app.meta.student.ui.fragment.base.LocationFragment;

import butterknife.BindView;

import rx.binding.widget.c_2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Address search screen. Text typed in addressEditText feeds the presenter, and autocomplete
 * results fill the list. A picked place is resolved to coordinates through Places. The chosen
 * AutocompletePlace is handed back to the target fragment.
 */
public final class InputAddressFragment extends LocationFragment<AddressPickerPresenter> implements
        AddressPickerView {

    private static final String TITLE_KEY = "TITLE_KEY";
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.search_input_text) EditText addressEditText;

    private AddressAdapter placeAdapter;
    private Handler handler;

    public static InputAddressFragment newInstance(String title) {
        InputAddressFragment fragment = new InputAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When the fragment has no context, the presenter is told the fetch failed and no request is
     * sent. Only LAT_LNG is requested.
     */
    @Override public void showProvider(AutocompletePlace address) {
        Context context = getContext();
        if (context == null) {
            getPresenter().onLocationFetchFailed2();
            return;
        }
        // The autocomplete session token is passed on so Places treats the autocomplete and this
        // fetch as one session.
        FetchPlaceRequest request =
                FetchPlaceRequest.builder(address.getPlaceId(), Collections.singletonList(Place.Field.LAT_LNG))
                        .setSessionToken(address.getSessionToken())
                        .build();
        // Each call creates a new client, and nothing here cancels the request. Its listeners call
        // the presenter whenever the task completes.
        Places.createClient(context)
                .fetchPlace(request)
                .addOnSuccessListener(response -> {
                    Place place = response.getPlace();

                    LatLng latLng = place.getLatLng();
                    // A place without coordinates is handled like a failed fetch.
                    if (latLng == null) {
                        getPresenter().onLocationFetchFailed2();
                    } else {
                        getPresenter().onLocationPicked(latLng);
                    }
                })
                .addOnFailureListener(e -> {
                    // The exception is reported before the presenter hears of the failure.
                    CrashReporter.report(e);
                    getPresenter().onLocationFetchFailed2();
                });
    }

    /**
     * true focuses the input and opens the keyboard. false only hides progress and leaves focus
     * alone.
     */
    @Override public void setFavorite(boolean isFavorite) {
        if (isFavorite) {
            addressEditText.requestFocus();
            showKeyboard(addressEditText);
        } else {
            hideProgress();
        }
    }

    /**
     * Without a target fragment this returns early, without hiding progress or navigating back.
     * The result is delivered before goBack, under the "address" extra with RESULT_OK.
     */
    @Override public void updateProvider(AutocompletePlace place) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) return;
        Intent data = new Intent();
        data.putExtra("address", place);
        targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        hideProgress();
        Navigator.getInstance().popBackStack();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_input_address;
    }

    @Override protected String getTitle() {
        // Empty title when there are no arguments or the key is absent.
        return getArguments() != null ? getArguments().getString(TITLE_KEY, "") : "";
    }

    @Override protected void bindInputs() {
        super.bindInputs();
        // The presenter receives the text stream only after the base class has bound its own
        // input.
        getPresenter().bindSearchQuery(c_2.a(addressEditText));
    }

    @Override protected void setupViews() {
        super.setupViews();
        // showProviders posts to this handler, so setupViews must run before any results arrive.
        handler = new Handler(Looper.getMainLooper());
        setListenerValue(R.drawable.ic_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        placeAdapter = new AddressAdapter(getPresenter());
        recyclerView.setAdapter(placeAdapter);
    }

    @Override public void showProviders(List<AutocompletePlace> addresses) {
        placeAdapter.submitList(addresses);
        if (recyclerView != null) {
            // Posted, so the call runs on a later main-thread pass instead of inside this method.
            handler.post(() -> recyclerView.r1(0));
        }
    }

    @Override protected AddressPickerPresenter createPresenter() {
        // The geocoder uses the device's default locale. requireContext throws if the fragment is
        // not attached.
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        return AddressPickerPresenter.newInstance(
                new PlacesAutocompleteSearch(Places.createClient(requireContext())),
                new GeocoderAddressResolver(geocoder));
    }
}
