/*
 * Uploads a file in two steps. createFile asks the API for an upload record, and uploadFile then
 * PUTs the file bytes directly to the URL in that record's src using the shared OkHttp client. The
 * record's type becomes the body's content type.
 */
package app.meta.student.repository;

import android.net.Uri;
import android.text.TextUtils;

import app.meta.student.api.ApiClient;
import app.meta.student.net.request.CreateFileRequest;
import app.meta.student.net.response.CreateFileResponse;

import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import moe.banana.jsonapi2.Document;

public class FileUploadRepository {

  private FileUploadRepository() {
  }

  public static FileUploadRepository getInstance() {
    return new FileUploadRepository();
  }

  public Single<Document<CreateFileResponse>> createFile(String uploadFilePath, String mimeType) {
    return ApiClient.getService()
        .createFile(new CreateFileRequest(uploadFilePath, mimeType));
  }

  /**
   * Runs the call synchronously, blocking the calling thread until the response arrives, and
   * throws IOException for any non-success status.
   */
  public void uploadFile(CreateFileResponse response, File attachment) throws IOException {
    Request.Builder uploadRequestBuilder = new Request.Builder();
    uploadRequestBuilder.url(response.getSrc());
    uploadRequestBuilder.addHeader("No-Authentication", "true");
    String mimeType = response.getType();
    RequestBody fileRequestBody = RequestBody.create(MediaType.parse(mimeType), attachment);
    uploadRequestBuilder.put(fileRequestBody);
    Uri endpoint = Uri.parse(response.getSrc());
    // When the src URL carries an x-amz-server-side-encryption query parameter, its value is
    // echoed in a header of the same name. An absent or empty value adds no header.
    String serverSideEncryption = endpoint.getQueryParameter("x-amz-server-side-encryption");
    if (!TextUtils.isEmpty(serverSideEncryption)) {
      uploadRequestBuilder.addHeader("x-amz-server-side-encryption", serverSideEncryption);
    }
    Request uploadRequest = uploadRequestBuilder.build();
    OkHttpClient httpClient = ApiClient.getHttpClient();
    Response uploadResponse = httpClient.newCall(uploadRequest).execute();
    try {
      if (!uploadResponse.isSuccessful()) {
        throw new IOException("Failed to upload file");
      }
    } finally {
      // The finally block closes the response body whether or not the status check throws,
      // releasing the connection.
      uploadResponse.body().close();
    }
  }
}
