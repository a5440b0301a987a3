/*
 * Handles clicks for four screens through one listener: the value of actionId picks the action,
 * and onClick casts target to the type that action needs. Id 0 opens the terms of use stored in
 * the onboarding view model. Id 1 runs back navigation on the catalog details screen. Id 2
 * switches a password field between masked and plain text. Any other id expands or collapses the
 * podcast description. A target that does not match its id throws ClassCastException when the view
 * is clicked.
 */
package app.onboarding;

import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import app.activity.Navigator;
import app.binding.ActivityPodcastDetailsBinding;
import app.textfield.PasswordFieldHolder;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.catalog.CatalogContentDetailsActivity;
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity;
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity;
import com.telvatix.elibrary.android.model.response.TermsOfUseResponseModel;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenActionClickListener implements View.OnClickListener {
   // Selects which click action runs on the target.
   public final int actionId;
   /**
    * Stored as Object, so nothing checks it against actionId until onClick casts it.
    */
   public final Object target;

   public ScreenActionClickListener(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   /**
    * Reads the terms response the view model already holds and makes no request. It does nothing
    * when the response, its data, or both URLs are null.
    */
   private final void openTermsOfUse(OnboardingActivity activity, View view) {
      OnboardingViewModel onboardingVm = activity.onboardingVm;
      if (onboardingVm == null) {
         // Throws UninitializedPropertyAccessException when the activity's view model was never
         // assigned.
         Intrinsics.throwUninitializedPropertyAccessException("onboardingVm");
         throw null;
      }

      TermsOfUseResponseModel model = onboardingVm.termsOfUse.getValue();
      if (model != null) {
         TermsOfUseResponseModel.Data data = model.getData();
         if (data != null) {
            String url = data.getUrl();
            if (url != null) {
               Navigator.openTermsOfUse(activity, url, null);
            } else {
               // The privacy URL is used only when the terms URL is null, and it goes in the
               // second Navigator argument with the first left null.
               url = data.getPrivacy();
               if (url != null) {
                  Navigator.openTermsOfUse(activity, null, url);
               }
            }
         }
      }

   }

   /**
    * Goes through the back dispatcher, so any registered back callbacks run before the default
    * finish.
    */
   private final void navigateBack(CatalogContentDetailsActivity catalogActivity, View view) {
      ComponentActivity activity = catalogActivity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.getOnBackPressedDispatcher().onBackPressed();
   }

   /**
    * Does nothing when the holder has no input field.
    */
   private final void togglePasswordVisibility(PasswordFieldHolder holder, View view) {
      TextView passwordInput = holder.passwordInput;
      if (passwordInput != null) {
         TransformationMethod transformationMethod = null;
         // Read before the mode changes so the caret can be put back afterwards. It is -1 when
         // there is no selection, and then the check at 81 skips the restore.
         int selectionEnd = passwordInput.getSelectionEnd();
         passwordInput = holder.passwordInput;
         if (passwordInput != null) {
            transformationMethod = passwordInput.getTransformationMethod();
         }

         // Any method that is not PasswordTransformationMethod, including null, counts as visible,
         // so the click masks it. If the text is masked, it is set to null and the text shows.
         if (transformationMethod instanceof PasswordTransformationMethod) {
            holder.passwordInput.setTransformationMethod(null);
         } else {
            holder.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
         }

         if (selectionEnd >= 0) {
            holder.passwordInput.setSelection(selectionEnd);
         }

         holder.refreshState();
      }

   }

   /**
    * Integer.MAX_VALUE as maxLines marks the description as expanded. From expanded it collapses
    * to 3 lines and the button reads read_more. From any other value it expands and the button
    * reads show_less. For example, maxLines 3 becomes MAX_VALUE.
    */
   private final void toggleDescription(PodcastDetailsActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      ActivityPodcastDetailsBinding binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      TextView description = binding.description;
      int maxLines = description.getMaxLines();
      // Expanded is the default result, and only the expanded branch changes it to 3.
      int newMaxLines = Integer.MAX_VALUE;
      String label;
      if (maxLines == Integer.MAX_VALUE) {
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         label = description.getResources().getString(R.string.read_more);
         binding.showMoreButton.setText(label);
         newMaxLines = 3;
      } else {
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         label = description.getResources().getString(R.string.show_less);
         binding.showMoreButton.setText(label);
      }

      description.setMaxLines(newMaxLines);
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // Called after setMaxLines but before the next layout, so the change in height is animated.
      TransitionManager.beginDelayedTransition(binding.getRoot());
      // After a collapse, the first child of the root is cast to NestedScrollView and scrolled to
      // the top.
      if (description.getMaxLines() == 3) {
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // 33 == View.FOCUS_UP
         ((androidx.core.widget.NestedScrollView) binding.getRoot().getChildAt(0)).fullScroll(33);
      }

   }

   @Override
   public final void onClick(View view) {
      // Ids 0 to 2 each have their own case, and every other value runs toggleDescription.
      switch(this.actionId) {
      case 0:
         openTermsOfUse((OnboardingActivity)this.target, view);
         break;
      case 1:
         navigateBack((CatalogContentDetailsActivity)this.target, view);
         break;
      case 2:
         togglePasswordVisibility((PasswordFieldHolder)this.target, view);
         break;
      default:
         toggleDescription((PodcastDetailsActivity)this.target, view);
      }

   }
}
