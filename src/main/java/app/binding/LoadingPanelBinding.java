package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LoadingPanelBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView hintText;

  /**
   * titleText, messageText and hintText are the last three arguments and all TextView. A swap
   * among them compiles and only shows as text in the wrong view.
   */
  public LoadingPanelBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull EditText input, @NonNull ImageView icon, @NonNull ProgressBar progress,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull TextView hintText) {
    this.actionButton = actionButton;
    this.input = input;
    this.icon = icon;
    this.progress = progress;
    this.titleText = titleText;
    this.messageText = messageText;
    this.hintText = hintText;
  }
}
