/*
 * Keeps the splash screen showing and sets a view's bottom padding from the system insets.
 */
package app.resources;

import android.view.View;

import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.telvatix.elibrary.android.RoutingActivity;

public final class InsetsPaddingListener
    implements SplashScreen.KeepOnScreenCondition, OnApplyWindowInsetsListener {
  @Override
  public boolean shouldKeepOnScreen() {
    int value = RoutingActivity.defaultValue;
    // Returns true on every call, so the splash stays up while this condition is installed;
    // reading defaultValue does not change the result.
    return true;
  }

  // Pads the view's bottom by the inset of type 2.
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view,
                WindowInsetsCompat windowInsets) {
    int bottomInset =
        windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

    // Replaces rather than adds to the bottom padding, so repeated dispatches do not stack; the
    // insets are returned unconsumed.
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
        view.getPaddingRight(), bottomInset);
    return windowInsets;
  }
}
