/*
 * Models a "users" resource with no attributes, used to refer to a user by id alone.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "users")
public final class UserRequest extends Resource {

    public UserRequest(String userId) {
        setId(userId);
    }

    public UserRequest() {
    }

}
