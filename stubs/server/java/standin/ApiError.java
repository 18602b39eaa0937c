// Stand-in for the app's REST server (which can't be had here): an error answered as a JSON:API errors[] document.
package standin;

import java.util.Collections;

final class ApiError extends RuntimeException {
    final int status;
    final String code;
    final String pointer;

    ApiError(int status, String code, String detail, String pointer) {
        super(detail);
        this.status = status;
        this.code = code;
        this.pointer = pointer;
    }

    static ApiError invalid(String attribute, String detail) {
        return new ApiError(422, "422", detail, "/data/attributes/" + attribute);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, "404", what + " not found", "/data");
    }

    Object document() {
        return Json.obj("errors", Collections.singletonList(Json.obj(
                "status", String.valueOf(status), "code", code, "title", getMessage(), "detail", getMessage(),
                "source", Json.obj("pointer", pointer))));
    }
}
