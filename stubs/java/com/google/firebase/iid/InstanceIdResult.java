// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult: written for this project from
// its callers. The install's id and its push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
