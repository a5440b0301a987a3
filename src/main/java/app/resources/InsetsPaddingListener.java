package app.resources;

import android.view.View;

import com.telvatix.elibrary.android.RoutingActivity;

import app.view.walk.o0_2;
import app.view.walk.t_2;

public final class InsetsPaddingListener
    implements t0.a_2.c_2, t_2 {
  @Override
  public boolean a() {
    int value = RoutingActivity.defaultValue;
    return true;
  }

  // Pads the view's bottom by the inset of type 2.
  @Override
  public o0_2 e(View view,
                o0_2 windowInsets) {
    int bottomInset =
        windowInsets.a.f(2).d;

    // Left, top and right padding are kept. The bottom is replaced rather than added to, so
    // repeated inset passes do not accumulate.
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
        view.getPaddingRight(), bottomInset);
    return windowInsets;
  }
}
