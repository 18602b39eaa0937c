// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (FCM can't be had here; the host
// hands messages to the app as FCM would): written for this project from its callers. Started with
// the action com.google.firebase.MESSAGING_EVENT it turns the Intent's extras into a RemoteMessage
// for onMessageReceived; with com.google.firebase.messaging.NEW_TOKEN it passes the "token" extra
// to onNewToken. Tests may also call onMessageReceived directly with a built RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                // Here onMessageReceived runs on the thread of onStartCommand, the main thread,
                // while the real service calls it on a background thread.
                onMessageReceived(new RemoteMessage(extras));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction()) && extras.getString("token") != null) {
                onNewToken(extras.getString("token"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
