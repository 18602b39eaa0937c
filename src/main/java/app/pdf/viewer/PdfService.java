/*
 * Retrofit interface that streams a PDF from an absolute URL as one unbuffered response body.
 */
package app.pdf.viewer;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface PdfService {

    @GET @Streaming
    Single<ResponseBody> downloadPdf(@Url final String src);

}
