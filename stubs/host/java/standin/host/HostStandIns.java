package standin.host;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Registers the host stand-ins with Robolectric (found through META-INF/services), so that the
 * tests and the start command both run with them.
 */
public class HostStandIns implements ShadowProvider {
    @Override
    public void reset(ClassTracker tracker) {
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<java.util.Map.Entry<String, String>> getShadows() {
        return Collections.singletonList(new AbstractMap.SimpleEntry<>(
                "android.graphics.pdf.PdfProcessor", PdfRendererStandIn.class.getName()));
    }
}
