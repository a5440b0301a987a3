/*
 * Receives an activity result and copies three string extras from the returned intent onto the
 * sign-on activity. It then branches on the result code. RESULT_OK starts a login attempt,
 * RESULT_CANCELED does nothing more, and any other code shows the error toast.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity;

import app.ui.ActivityUtilsKt;

public final class SsoActivityResultCallback implements ActivityResultCallback<ActivityResult> {
   public final SingleSignOnActivity activity;

   public SsoActivityResultCallback(SingleSignOnActivity singleSignOnActivity) {
      this.activity = singleSignOnActivity;
   }

   @Override
   public final void onActivityResult(ActivityResult result) {
      Intent data = result.getData();
      String clientInfo;
      // With no returned intent, each extra becomes null. The setters are still called with null,
      // which replaces any earlier values.
      if (data != null) {
         clientInfo = data.getStringExtra("client-return-client-info");
      } else {
         clientInfo = null;
      }

      // The setters run before the result code is checked, so even a canceled or failed result
      // replaces the stored values.
      activity.setClientId(clientInfo);
      Intent returnData = result.getData();
      String extra;
      if (returnData != null) {
         extra = returnData.getStringExtra("client-return-sso-token");
      } else {
         extra = null;
      }

      activity.setEmail(extra);
      if (returnData != null) {
         extra = returnData.getStringExtra("client-return-code");
      } else {
         extra = null;
      }

      activity.setPassword(extra);
      if (returnData != null) {
         returnData.getBooleanExtra("client-return-pdpa", false);
      }

      // The login attempt starts only after all three setters have run, so attemptLogin sees the
      // values from this result.
      if (result.getResultCode() == Activity.RESULT_OK) {
         activity.attemptLogin();
      } else if (result.getResultCode() != Activity.RESULT_CANCELED) {
         ActivityUtilsKt.showToast(activity, null, R.string.error_message);
      }
   }
}
