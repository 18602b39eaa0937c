/*
 * Callback told which Provider has been selected.
 */
package app.meta.student.contract;

import app.meta.student.domain.entity.Provider;

public interface ProviderAware {
    void onProviderSelected(Provider provider);
}
