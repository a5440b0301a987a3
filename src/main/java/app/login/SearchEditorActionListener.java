/*
 * When the keyboard sends the search action, runs the sign-on activity's account filter with the
 * field's text and hides the keyboard. Other editor actions do nothing here.
 */
package app.login;

import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telvatix.elibrary.android.features.login.SingleSignOnActivity;

import app.ui.ActivityUtilsKt;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
   public final SingleSignOnActivity activity;

   public SearchEditorActionListener(SingleSignOnActivity singleSignOnActivity) {
      this.activity = singleSignOnActivity;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         ClientListAdapter adapter = this.activity.accountAdapter;
         String query = textView.getText().toString();
         adapter.getFilter().filter(query);
         ActivityUtilsKt.hideKeyboard(this.activity, null);
      }

      // Returning false even after handling search leaves the action unconsumed, so the editor may
      // still apply its default handling.
      return false;
   }
}
