/*
 * Swaps the sign-on search bar between its idle and active views as the field gains or loses
 * focus. Gaining focus always shows the active view. Losing focus shows the idle view again only
 * when the field is empty, so typed text keeps the active view showing. The keyboard is hidden on
 * loss of focus either way.
 */
package app.login;

import android.view.View;

import com.telvatix.elibrary.android.features.login.SingleSignOnActivity;

import app.binding.SingleSignOnBinding;
import app.ui.ActivityUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
   public final SingleSignOnActivity activity;

   public SearchFocusChangeListener(SingleSignOnActivity singleSignOnActivity) {
      this.activity = singleSignOnActivity;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      if (hasFocus) {
         SingleSignOnBinding binding = this.activity.getBinding();
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         } else {
            // The idle view is hidden before the active one is shown. 8 and 0 are View.GONE and
            // View.VISIBLE.
            binding.searchIdleView.setVisibility(8);
            binding = this.activity.getBinding();
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            } else {
               binding.searchActiveView.setVisibility(0);
            }
         }
      } else {
         SingleSignOnBinding binding = this.activity.getBinding();
         if (binding != null) {
            CharSequence text = binding.searchInput.getText();
            // Text that is null or of zero length counts as empty.
            if (text == null || text.length() == 0) {
               binding = this.activity.getBinding();
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               binding.searchActiveView.setVisibility(8);
               binding = this.activity.getBinding();
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               binding.searchIdleView.setVisibility(0);
            }

            // This runs on every loss of focus with a binding set, whether or not the field is
            // empty.
            ActivityUtilsKt.hideKeyboard(this.activity, null);
            return;
         }

         // Reached only when focus is lost with no binding set, and it throws in the same way as
         // the other branches.
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
}
