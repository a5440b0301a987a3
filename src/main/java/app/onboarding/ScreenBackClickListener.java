/*
 * Sends a click to one of three actions on an activity target, chosen by actionId. Id 0 shows the
 * single sign-on clients on the onboarding screen, or asks for them when none are cached. Id 1
 * goes back from the active devices screen. Any other id reloads the podcast subcategories. Each
 * case casts target to its activity type and throws ClassCastException if the type does not match.
 */
package app.onboarding;



import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.library.category.CategoryViewModel;
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity;
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity;
import com.telvatix.elibrary.android.features.settings.ActiveDevicesActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenBackClickListener implements View.OnClickListener {
   // Selects which click action runs on the target.
   public final int actionId;
   /**
    * Typed AppCompatActivity, but each case casts it further to a specific activity subclass.
    */
   public final AppCompatActivity target;

   public ScreenBackClickListener(AppCompatActivity target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   /**
    * Uses clients that are already cached when it can. Otherwise it only starts the fetch, and
    * this click opens nothing.
    */
   private final void loadClients(OnboardingActivity activity, View view) {
      OnboardingViewModel onboardingVm = activity.onboardingVm;
      if (onboardingVm == null) {
         Intrinsics.throwUninitializedPropertyAccessException("onboardingVm");
         throw null;
      }

      ArrayList clients = onboardingVm.getClients();
      if (clients != null) {
         activity.openSingleSignOnClients(clients);
      } else {
         // Clients not loaded yet: fetch them in the view model's scope.
         onboardingVm.getSsoClients(true);
      }

   }

   private final void navigateBack(ActiveDevicesActivity devicesActivity, View view) {
      ComponentActivity activity = devicesActivity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.getOnBackPressedDispatcher().onBackPressed();
   }

   private final void reloadSubcategories(PodcastDetailsActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Cleared on every call, even when the steps below make no request.
      activity.pendingTitle = null;
      ContentModel contentModel = activity.contentModel;
      if (contentModel != null) {
         String categoryId = contentModel.getCategoryId();
         // A reload needs both the content model and its category id. If either is null, the click
         // only clears pendingTitle.
         if (categoryId != null) {
            CategoryViewModel categoryVm = activity.categoryViewModel;
            if (categoryVm == null) {
               Intrinsics.throwUninitializedPropertyAccessException("categoryVm");
               throw null;
            }

            categoryVm.listPodcastSubcategories(categoryId);
         }
      }

   }

   @Override
   public final void onClick(View view) {
      switch(this.actionId) {
      case 0:
         loadClients((OnboardingActivity)this.target, view);
         break;
      case 1:
         navigateBack((ActiveDevicesActivity)this.target, view);
         break;
      default:
         reloadSubcategories((PodcastDetailsActivity)this.target, view);
      }

   }
}
