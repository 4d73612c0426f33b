/*
 * Stand-in for Firebase's FirebaseMessaging (stubs/: push services are not rebuilt): keeps the
 * topics the app subscribes to.
 */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs here. Firebase subscribes the instance on its server.
     */
    public synchronized void subscribeToTopic(String topic) {
        if (topics.add(topic)) {
            Log.d("FirebaseMessaging", "Subscribed to " + topic);
        }
    }
}
