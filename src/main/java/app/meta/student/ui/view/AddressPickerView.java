/*
 * Extends the location contract with display of autocomplete places: a single place, updates to
 * it, a favorite flag and a list.
 */
package app.meta.student.ui.view;

import app.meta.student.domain.places.AutocompletePlace;

import java.util.List;

public interface AddressPickerView extends LocationView {
    void showProvider(AutocompletePlace autocompletePlace);

    void updateProvider(AutocompletePlace autocompletePlace);

    void setFavorite(boolean favorite);

    void showProviders(List<AutocompletePlace> list);
}
