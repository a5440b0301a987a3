/*
 * Forwards a swipe-to-refresh gesture to the host fragment's listener. The listener is read from
 * the host on each refresh, not at construction, so one set after this delegate is built still
 * gets the call, along with 30 and a new ActionHandler tied to the host.
 */
package app.kiosk.content;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.list.ContentActionListener;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshDelegate implements SwipeRefreshLayout.OnRefreshListener {

  public final ContentFragment host;

  public RefreshDelegate(ContentFragment host) {
    this.host = host;
  }

  @Override
  public final void onRefresh() {
    ContentActionListener listener = host.listener;
    // With no listener the refresh fails: throwUninitializedPropertyAccessException is called, then throw null raises a
    // NullPointerException.
    if (listener == null) {
      Intrinsics.throwUninitializedPropertyAccessException("listener");
      throw null;
    }
    listener.onRefresh(30, (kotlin.jvm.functions.Function1) new ActionHandler(host, 0));
  }
}
