package app.meta.student.ui.settings;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import app.meta.student.AppStart;
import app.meta.student.core.Navigator;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.repository.LoginRepository;
import app.meta.student.ui.fragment.provider.DocumentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PDF viewer: a document served over http is downloaded into the cache. Its pages are not
 * rendered here yet (PdfRenderer under Robolectric, see the report).
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Test
    public void documentViewerDownloadsThePdfIntoTheCache() {
        AppStart.server();
        AppPreferences.getInstance().clear();
        Activity activity = AppStart.launch().get();
        LoginRepository.getInstance().login("alice@students.example", "password123", RequestFactory.withStudentDetails()).blockingGet();

        Navigator.getInstance().showProviderWithTarget("Terms of use", AppStart.server().baseUrl() + "documents/1.pdf", "eula", null);
        AppStart.settle();
        assertTrue(AppStart.topFragment(activity) instanceof DocumentFragment);
        assertTrue(new File(activity.getCacheDir(), "1.pdf").length() > 0);
    }
}
