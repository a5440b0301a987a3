package app.ui.actions2;

import android.transition.TransitionManager;
import android.view.View;
import android.widget.TextView;

import app.binding.ScrollScreenBinding;

import app.bookdetails.BookDetailsFragment;

import org.readium.r2.navigator.audiobook.R2AudiobookActivity;

/**
 * One listener serves two targets. Mode 0 casts the target to R2AudiobookActivity and any other
 * mode to BookDetailsFragment, so the mode and target must agree.
 */
public final class SwitchClickListener implements View.OnClickListener {
   public final int mode;
   public final Object target;

   public SwitchClickListener(Object view, int mode) {
      this.mode = mode;
      this.target = view;
   }

   @Override
   public final void onClick(View mView) {
      switch(this.mode) {
      case 0:
         R2AudiobookActivity activity = (R2AudiobookActivity)this.target;
         int ignored = R2AudiobookActivity.z;
         // Step back by the seek interval if that stays past the start
         if((int)activity.e - activity.t > 0) {
            activity.e -= (double)activity.t;
            // e is lowered even when u is null. Only the seek is skipped.
            AudioPlayer player = activity.u;
            if(player != null) {
               player.seek(activity.e);
            }
         }
         break;
      default:
         // Toggles the hint text between collapsed and fully expanded
         BookDetailsFragment fragment = (BookDetailsFragment)this.target;
         ScrollScreenBinding binding = fragment.binding;
         TextView hintTextView = binding.hintText;
         int newValue;
         // MAX_VALUE marks the expanded state. Collapsing sets 3 lines, and the button text
         // changes to suit the new state.
         if(hintTextView.getMaxLines() == Integer.MAX_VALUE) {
            ScrollScreenBinding currentBinding = fragment.binding;
            currentBinding.buttonFourth.setText(hintTextView.getResources().getString(2131951716));
            newValue = 3;
         } else {
            ScrollScreenBinding currentBinding = fragment.binding;
            currentBinding.buttonFourth.setText(hintTextView.getResources().getString(2131952637));
            newValue = Integer.MAX_VALUE;
         }

         hintTextView.setMaxLines(newValue);
         ScrollScreenBinding transitionBinding = fragment.binding;
         TransitionManager.beginDelayedTransition(transitionBinding.scrollView);
      }

   }
}
