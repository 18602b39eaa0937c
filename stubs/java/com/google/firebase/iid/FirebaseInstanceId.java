// Stand-in for Firebase's FirebaseInstanceId (Google's registration servers can't be had here):
// written for this project from its callers. This process is one install: it gets a random id and
// push token once, and answers them to every getInstanceId.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    /**
     * Unlike a real token from the registration servers, this one is built locally and stays the
     * same for the whole process, never refreshed.
     */
    private final String token = id + ":standin-" + UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The install's id (also what the real Firebase Analytics asks this class for). */
    public String getId() {
        return id;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() {
                return id;
            }

            @Override public String getToken() {
                return token;
            }
        });
    }
}
