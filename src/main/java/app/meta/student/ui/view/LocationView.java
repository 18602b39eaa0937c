/*
 * Declares the location calls a view must offer: permission, mode check, last location, event
 * tracking and starting or stopping updates.
 */
package app.meta.student.ui.view;

import app.meta.student.presenter.view.base.BaseView;

public interface LocationView extends BaseView {
    void requestLocationPermission();

    void trackLocationEvent();

    void checkLocationMode();

    void fetchLastLocation();

    void stopLocationUpdates();

    void startLocationUpdates();
}
