/*
 * Hands incoming Firebase Cloud Messaging messages to MainActivity, and stores and uploads
 * refreshed push tokens. onMessageReceived branches on the data payload's licenseType. For "Rent"
 * with the first UpdateStatus, or for "Bibliography", it copies payload fields and notification
 * text into Bundle extras under "notification-*" keys and starts MainActivity from the service.
 * onNewToken saves a non-empty token to SessionPrefs, then launches PostFirebaseTokenCoroutine on
 * a background coroutine.
 */
package com.telvatix.elibrary.android.services

import app.content.UpdateStatus
import app.files.PostFirebaseTokenCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telvatix.elibrary.android.features.main.MainActivity
import session.prefs.SessionPrefs

class FcmService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val messageData = message.notification
        // Only "Rent" and "Bibliography" are handled; any other value, or a missing key, returns
        // without doing anything.
        val licenseType = data["licenseType"]

        if (licenseType == "Rent") {
            if (data.containsKey("type") && data.containsKey("contentUID") && data.containsKey("clientUID")) {
                val clientUid = data["clientUID"]!!
                val type = data["type"]!!
                val contentUID = data["contentUID"]!!
                var licenseType = "Rent"
                if (data.containsKey("licenseType")) {
                    licenseType = data["licenseType"]!!
                }
                // Only the first declared UpdateStatus constant opens the activity; any other
                // lookup result is only logged.
                val updateStatus = UpdateStatus.BY_LABEL[type]
                when (updateStatus) {
                    UpdateStatus.values()[0] -> {
                        val bundle = Bundle()
                        bundle.putString("notification-license-type", licenseType)
                        bundle.putString("notification-content-id", contentUID)
                        bundle.putString("notification-client-id", clientUid)
                        // For a data-only message, notification is null, so title and body are
                        // stored as null extras.
                        bundle.putString("notification-title", messageData?.title)
                        bundle.putString("notification-body", messageData?.body)
                        val intent = Intent(this, MainActivity::class.java)
                        // NEW_TASK is required because startActivity is called from a Service, not
                        // an Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }

                    else -> Log.e("FcmService", "-> not implement for $updateStatus yet")
                }
            } else {
                Log.i("FcmService", "-> receive notification without type or contentUID key")
            }
        } else if (licenseType == "Bibliography") {
            // The keys are not checked here, so the !! throws if clientUID or licenseType is
            // absent.
            val clientUid = data["clientUID"]!!
            val licenseType = data["licenseType"]!!
            val bundle = Bundle()
            bundle.putString("notification-license-type", licenseType)
            bundle.putString("notification-client-id", clientUid)
            // The body goes under its own key with no title or content ID, so MainActivity can
            // tell this case from the Rent extras.
            bundle.putString(
                "notification-body-bib",
                messageData?.body
            )
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun onNewToken(token: String) {
        // An empty token is neither saved nor posted.
        if (token.isEmpty()) return
        SessionPrefs.savePreference("pref_notification_token", token)
        // The token is saved before the upload starts, and the upload runs on the IO dispatcher in
        // a new scope that is not tied to the service's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            PostFirebaseTokenCoroutine().invoke()
        }
    }
}
