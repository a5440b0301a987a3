/*
 * Click listener whose kind selects one of three actions on the target it holds. Kind 0 runs the
 * sign-on activity's account filter with the current search text. Kind 1 passes an image view and
 * the clicked view to onImageClick on the flat-style category item. Any other kind shows or hides
 * a linear layout. The target is typed only as KeyEvent.Callback, so each branch casts it, and a
 * mismatch throws ClassCastException.
 */
package app.login;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvatix.elibrary.android.features.library.client.overview.CategoryFlatStyleItemViewHolder;
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity;

import app.binding.SingleSignOnBinding;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
   public final int kind;
   public final KeyEvent.Callback target;

   public MultiActionClickListener(KeyEvent.Callback target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      KeyEvent.Callback target = this.target;
      switch (this.kind) {
         case 0:
            SingleSignOnActivity activity = (SingleSignOnActivity)target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            SingleSignOnBinding binding = activity.getBinding();
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            Editable text = binding.searchInput.getText();
            // If the Editable is null, filtering is skipped entirely rather than run with an empty
            // query.
            if (text != null) {
               String query = text.toString();
               if (query != null) {
                  ClientListAdapter adapter = activity.accountAdapter;
                  adapter.getFilter().filter(query);
               }
            }
            break;
         case 1:
            // Here the held target is the image, and the view that was clicked is passed as the
            // second argument.
            CategoryFlatStyleItemViewHolder.Companion.onImageClick((ImageView)target, view);
            break;
         default:
            LinearLayout dropdownChoice = (LinearLayout)target;
            Intrinsics.checkNotNullParameter((View)dropdownChoice, "$dropdownChoice");
            // toggles the dropdown between visible and gone
            if (dropdownChoice.getVisibility() == 0) {
               // 8 and 0 are View.GONE and View.VISIBLE. Any state other than visible, including
               // INVISIBLE, becomes visible on the next click.
               dropdownChoice.setVisibility(8);
            } else {
               dropdownChoice.setVisibility(0);
            }
      }
   }
}
