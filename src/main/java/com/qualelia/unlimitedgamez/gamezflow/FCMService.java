/*
 * Receives Firebase Cloud Messaging callbacks and passes each new registration token to the Adjust
 * SDK as the push token, printing any exception instead of letting it escape. Incoming messages
 * get only the default handling.
 */
package com.qualelia.unlimitedgamez.gamezflow;

import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        try {
            Log.e("NEW_TOKEN", s);
            Adjust.setPushToken(s, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

    }
}
