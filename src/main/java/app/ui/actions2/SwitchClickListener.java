/*
 * Expands or collapses the hint text of a BookDetailsFragment on click. A fully expanded text
 * drops to 3 lines and the button shows the read_more string; otherwise it opens to unlimited
 * lines and the button shows show_less. The change is animated by a delayed transition on the
 * scroll view.
 */
package app.ui.actions2;

import com.telvatix.elibrary.android.R;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.TextView;

import app.binding.ScrollScreenBinding;

import app.bookdetails.BookDetailsFragment;

/**
 * Any mode but 0 casts the target to BookDetailsFragment, so the mode and target must agree; mode
 * 0 does nothing.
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
         break;
      default:
         // Toggles the hint text between collapsed and fully expanded
         BookDetailsFragment fragment = (BookDetailsFragment)this.target;
         ScrollScreenBinding binding = fragment.getBinding();
         TextView hintTextView = binding.hintText;
         int newValue;
         // Integer.MAX_VALUE marks the expanded state, so a text at any other limit, such as the 3
         // set on collapse, is expanded by this click.
         if(hintTextView.getMaxLines() == Integer.MAX_VALUE) {
            ScrollScreenBinding currentBinding = fragment.getBinding();
            currentBinding.buttonFourth.setText(hintTextView.getResources().getString(R.string.read_more));
            newValue = 3;
         } else {
            ScrollScreenBinding currentBinding = fragment.getBinding();
            currentBinding.buttonFourth.setText(hintTextView.getResources().getString(R.string.show_less));
            newValue = Integer.MAX_VALUE;
         }

         hintTextView.setMaxLines(newValue);
         ScrollScreenBinding transitionBinding = fragment.getBinding();
         // This runs after setMaxLines but before the next layout pass, so the resize of the text
         // is still animated.
         TransitionManager.beginDelayedTransition(transitionBinding.scrollView);
      }

   }
}
