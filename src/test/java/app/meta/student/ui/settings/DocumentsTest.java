/*
 * Opens the PDF viewer in two ways. The first test reaches it from a pending invitation's consent
 * documents screen built by ProviderActionsTest, checks the downloaded file in the cache, renders
 * the second page, and goes back. The second test opens it directly through Navigator with a
 * Target fragment, so the result the viewer sends when it closes can be read.
 */
package app.meta.student.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.provider.ConsentDocumentsFragment;
import app.meta.student.ui.fragment.provider.DocumentFragment;
import app.meta.student.ui.provider.ProviderActionsTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PDF viewer, opened from the consent documents screen of a pending invitation: the document
 * is downloaded into the cache and its pages are rendered into the list (by the host's renderer,
 * here the stand-in of stubs/host).
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /** The preferences object outlives the test: the next test class starts signed out. */
    @org.junit.After
    public void signOut() {
        AppPreferences.getInstance().clear();
    }

    private static Fragment screen(FragmentActivity activity) {
        // The screen shown is taken as the fragment in the activity's fragment_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The screen target of the viewer, as the consent documents screen is: keeps the DOC_TYPE it gets back. */
    public static class Target extends Fragment {
        String returnedType;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only DOC_TYPE is kept from the result intent; request and result codes are ignored,
            // so any result sent to this fragment is captured.
            returnedType = data.getStringExtra("DOC_TYPE");
        }
    }

    @Test
    public void consentDocumentOfAPendingInvitationOpensWithItsPagesRenderedAndPagesOn() {
        // Cleared again at the start as well, because a test class that ran earlier may have left
        // a signed-in state.
        AppPreferences.getInstance().clear();
        FragmentActivity activity = ProviderActionsTest.consentDocumentsOfPendingInvitation();
        AppStart.tap(activity, "consent_documents_consent_button");
        assertTrue(screen(activity) instanceof DocumentFragment);
        // The document is saved in the cache as 6.pdf and must not be empty.
        assertTrue(new File(activity.getCacheDir(), "6.pdf").length() > 0);

        RecyclerView pages = AppStart.view(activity, "pdf_viewer_recycler_view");
        assertEquals(2, pages.getAdapter().getItemCount());
        // Scrolling to the second page makes the list bind it, so its view holder exists and its
        // image has been rendered when it is read below.
        pages.scrollToPosition(1);
        AppStart.settle();
        RecyclerView.ViewHolder second = pages.findViewHolderForAdapterPosition(1);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) second.itemView.findViewById(R.id.pdf_view)).getDrawable()).getBitmap();
        assertEquals(864, bitmap.getWidth());
        assertEquals(Color.WHITE, bitmap.getPixel(1, 1));

        // Back from the viewer returns to the consent documents screen.
        activity.onBackPressed();
        AppStart.settle();
        assertTrue(screen(activity) instanceof ConsentDocumentsFragment);
    }

    @Test
    public void documentThatCannotBeLoadedClosesAndTellsItsTargetItsType() {
        AppPreferences.getInstance().clear();
        FragmentActivity activity = (FragmentActivity) HomeTabsTest.signedInStart();
        Target target = new Target();
        // The target is added without a container, so it has no view and never becomes the shown
        // screen; it only receives the result.
        activity.getSupportFragmentManager().beginTransaction().add(target, "consent").commitNow();
        // Opens the viewer for a PDF URL under the server's base URL, with type consent and this
        // fragment as the target of the result.
        Navigator.getInstance().showProviderWithTarget("Consent", AppStart.server().baseUrl() + "documents/99.pdf", "consent", target);
        AppStart.settle();
        // The viewer closes instead of staying open, and the target receives the type it was
        // opened with.
        assertFalse(screen(activity) instanceof DocumentFragment);
        assertEquals("consent", target.returnedType);
    }
}
