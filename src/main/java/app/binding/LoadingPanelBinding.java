/*
 * Inflates a frame-rooted layout and binds seven child views, checking that each one exists: an
 * action button, an input, an icon, a progress bar and three texts. inflate hands the new view to
 * bind, which looks the children up one by one. bind either returns a complete binding or throws a
 * NullPointerException naming the first missing id. getRoot exposes the frame so the caller can
 * place it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

public final class LoadingPanelBinding {
  /**
   * rootView is private and reachable only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final FrameLayout rootView;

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

  public LoadingPanelBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull EditText input, @NonNull ImageView icon, @NonNull ProgressBar progress,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.input = input;
    this.icon = icon;
    this.progress = progress;
    this.titleText = titleText;
    this.messageText = messageText;
    this.hintText = hintText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with a null parent and attachToRoot false, so the view has no parent
    // layout parameters until the caller adds it.
    return bind(inflater.inflate(R.layout.activity_add_profile, null, false));
  }

  /** Fails with the resource name of the first view the layout lacks. */
  @NonNull
  public static LoadingPanelBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a lookup returns null it already holds that
    // view's id. For example, if the icon is missing, the message names the resource for
    // R.id.icon.
    int id = R.id.action_button;
    Button actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton != null) {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input != null) {
        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
          id = R.id.progress;
          ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
          if (progress != null) {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
              id = R.id.message_text;
              TextView messageText = ViewBindings.findChildViewById(rootView, id);
              if (messageText != null) {
                id = R.id.hint_text;
                TextView hintText = ViewBindings.findChildViewById(rootView, id);
                if (hintText != null) {
                  // The root must be a FrameLayout for this cast to succeed.
                  return new LoadingPanelBinding((FrameLayout) rootView, actionButton, input, icon,
                      progress, titleText, messageText, hintText);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // this line is reached only after a lookup returns null.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
