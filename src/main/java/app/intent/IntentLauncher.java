package app.intent;

import android.content.Context;
import android.content.Intent;

import session.prefs.SessionPrefs;

/**
 * Starts an Intent's activity where no activity is at hand (a posted runnable), from the
 * application context, so the activity opens in a new task.
 */
public final class IntentLauncher {

    public static void launch(Intent intent) {
        Context context = SessionPrefs.INSTANCE.getAppContext();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
