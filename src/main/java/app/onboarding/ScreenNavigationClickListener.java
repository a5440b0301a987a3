/*
 * Runs one of three click actions, chosen by actionId, on a target that is cast when the click
 * happens. Opening login builds an explicit intent for LoginActivity, adds the onboarding view
 * model's cached clients when there are any, and launches it through the activity's result
 * launcher. The hint toggle uses the same MAX_VALUE rule for expanded and collapsed as the podcast
 * description. Back navigation goes through the activity's back dispatcher.
 */
package app.onboarding;

import android.content.Intent;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import app.binding.GalleryBinding;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.catalog.CatalogContentDetailsActivity;
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity;
import com.telvatix.elibrary.android.features.login.LoginActivity;
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance runs one of three actions chosen by actionId. target must be the type that the
 * matching onClick case casts to, or the click throws ClassCastException.
 */
public final class ScreenNavigationClickListener implements View.OnClickListener {
   // Selects which click action runs on the target.
   public final int actionId;
   public final Object target;

   public ScreenNavigationClickListener(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   /**
    * The result comes back to the callback registered with the activity's launcher, not to this
    * listener.
    */
   private final void openLogin(OnboardingActivity activity, View view) {
      OnboardingViewModel onboardingVm = activity.onboardingVm;
      if (onboardingVm == null) {
         Intrinsics.throwUninitializedPropertyAccessException("onboardingVm");
         throw null;
      }

      ArrayList clients = onboardingVm.getClients();
      ActivityResultLauncher<Intent> launcher = activity.getLoginLauncher();
      Intrinsics.checkNotNullParameter(launcher, "launcher");
      Intent intent = new Intent(activity, LoginActivity.class);
      // The extra is added only when clients are loaded, so LoginActivity may get no clients
      // extra. A shallow copy of the list goes into the intent.
      if (clients != null) {
         intent.putParcelableArrayListExtra("public-register-activity-key-clients", new ArrayList<>(clients));
      }

      // No launch options are passed.
      launcher.launch(intent, null);
   }

   /**
    * A maxLines of Integer.MAX_VALUE means expanded, which collapses to 3 lines with the read_more
    * label. Any other value expands, with the show_less label. Unlike the podcast description,
    * collapsing does not scroll back to the top.
    */
   private final void toggleDescription(CatalogContentDetailsActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      GalleryBinding binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      TextView hintText = binding.hintText;
      int maxLines = hintText.getMaxLines();
      int newMaxLines = Integer.MAX_VALUE;
      String label;
      if (maxLines == Integer.MAX_VALUE) {
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         label = hintText.getResources().getString(R.string.read_more);
         binding.actionButton.setText(label);
         newMaxLines = 3;
      } else {
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         label = hintText.getResources().getString(R.string.show_less);
         binding.actionButton.setText(label);
      }

      hintText.setMaxLines(newMaxLines);
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // Runs after setMaxLines and before layout, so the change in height is animated.
      TransitionManager.beginDelayedTransition(binding.root);
   }

   /**
    * Lets registered back callbacks take the event before the default finish.
    */
   private final void navigateBack(PodcastDetailsActivity podcastActivity, View view) {
      ComponentActivity activity = podcastActivity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.getOnBackPressedDispatcher().onBackPressed();
   }

   @Override
   public final void onClick(View view) {
      // Any id other than 0 or 2 falls through to navigateBack.
      switch(this.actionId) {
      case 0:
         openLogin((OnboardingActivity)this.target, view);
         break;
      case 2:
         toggleDescription((CatalogContentDetailsActivity)this.target, view);
         break;
      default:
         navigateBack((PodcastDetailsActivity)this.target, view);
      }

   }
}
