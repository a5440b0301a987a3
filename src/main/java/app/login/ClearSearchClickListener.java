/*
 * Clears the sign-on activity's search field and gives it focus when clicked. It then launches a
 * ShowKeyboardCoroutine with the activity and that field, on a new coroutine scope backed by the
 * IO dispatcher.
 */
package app.login;


import android.view.View;
import android.widget.EditText;

import com.telvatix.elibrary.android.features.login.SingleSignOnActivity;

import app.binding.SingleSignOnBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ClearSearchClickListener implements View.OnClickListener {
   public final SingleSignOnActivity activity;

   public ClearSearchClickListener(SingleSignOnActivity singleSignOnActivity) {
      this.activity = singleSignOnActivity;
   }

   @Override
   public final void onClick(View view) {
      SingleSignOnBinding binding = this.activity.getBinding();
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      } else {
         EditText searchInput = binding.searchInput;
         searchInput.getText().clear();
         searchInput.requestFocus();
         // The launch returns at once, so onClick does not wait for the coroutine. The scope is
         // created for each click and not stored.
         kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowKeyboardCoroutine(this.activity, searchInput, null));
      }
   }
}
