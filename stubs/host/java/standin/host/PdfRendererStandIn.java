package standin.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the host's PDF renderer (pdfium), which Robolectric does not have: the
 * framework's {@code PdfRenderer} runs unchanged over this {@code PdfProcessor}. It reads the
 * document from the descriptor, counts its page objects, reports US-letter pages (612 x 792 pt)
 * and renders a page as a white sheet with its number, so a viewer has real pages to show.
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class PdfRendererStandIn {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private int pages = -1;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            in.getChannel().position(0);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF document");
        Matcher matcher = PAGE.matcher(text);
        pages = 0;
        while (matcher.find()) pages++;
    }

    @Implementation
    protected int getNumPages() {
        return pages;
    }

    @Implementation
    protected int getPageWidth(int index) {
        return 612;
    }

    @Implementation
    protected int getPageHeight(int index) {
        return 792;
    }

    /**
     * Clip, transform, render params and form fields are all ignored, and the label is drawn at
     * the bitmap's own scale; the real renderer draws the page content through the given transform
     * into the clip.
     */
    @Implementation
    protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params,
            boolean renderFormFields) {
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(bitmap.getHeight() / 20f);
        new Canvas(bitmap).drawText("Page " + (index + 1), bitmap.getWidth() / 10f, bitmap.getHeight() / 10f, paint);
    }

    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
