/*
 * Click listener that does one of two things, chosen by the kind given at construction. Kind 0
 * treats the target as the sign-on activity and resets its search field and account filter. Any
 * other kind treats the target as the all-books activity and sends a back press through its back
 * dispatcher. The target must be the activity type its kind expects, or the cast throws
 * ClassCastException.
 */
package app.login;

import android.view.View;
import android.widget.EditText;

import com.telvatix.elibrary.android.features.books.AllBooksActivity;
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity;

import app.binding.SingleSignOnBinding;
import app.dialog3.ThemeActivity;
import app.ui.ActivityUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BackOrClearClickListener implements View.OnClickListener {
   public final int kind;
   public final ThemeActivity target;

   public BackOrClearClickListener(ThemeActivity target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      ThemeActivity target = this.target;
      switch (this.kind) {
         case 0:
            SingleSignOnActivity ssoActivity = (SingleSignOnActivity)target;
            Intrinsics.checkNotNullParameter(ssoActivity, "this$0");
            SingleSignOnBinding binding = ssoActivity.getBinding();
            // A null binding means it was never set, and this call throws
            // UninitializedPropertyAccessException instead of continuing.
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            EditText searchInput = binding.searchInput;
            // The field is cleared, then focused, then the keyboard is hidden. This leaves the
            // cursor in the empty field with no keyboard showing.
            searchInput.getText().clear();
            searchInput.requestFocus();
            SingleSignOnBinding currentBinding = ssoActivity.getBinding();
            if (currentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            ActivityUtilsKt.hideKeyboard(ssoActivity, currentBinding.searchInput);
            // Filtering with an empty string makes the account list match no query text, in step
            // with the cleared field.
            ssoActivity.accountAdapter.getFilter().filter("");
            break;
         default:
            AllBooksActivity allBooksActivity = (AllBooksActivity)target;
            Intrinsics.checkNotNullParameter(allBooksActivity, "this$0");
            // Going through the dispatcher lets any registered back callbacks handle the press
            // before the activity's default back handling.
            allBooksActivity.getOnBackPressedDispatcher().onBackPressed();
      }
   }
}
