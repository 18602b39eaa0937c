/*
 * Contract for looking up address suggestions that match typed text.
 */
package app.meta.student.domain.places;

import java.util.List;

public interface PlaceSearch {

    List<AutocompletePlace> search(String text);
}
