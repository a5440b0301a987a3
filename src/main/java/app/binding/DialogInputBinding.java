/*
 * Holds a dialog's EditText together with its confirm and cancel buttons. The constructor also
 * takes the ConstraintLayout root, and its arguments run root, confirm, cancel, input.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogInputBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText input;

  public DialogInputBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull Button cancelButton, @NonNull EditText input) {
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.input = input;
  }
}
