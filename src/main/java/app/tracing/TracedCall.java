/*
 * Component factory that wraps another component's factory so each creation runs inside a named
 * system trace section.
 */
package app.tracing;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

import android.os.Trace;

public final class TracedCall implements ComponentFactory {
  public final com.google.firebase.components.Component delegate;
  public final String traceName;

  public TracedCall(String traceName, com.google.firebase.components.Component delegate) {
    this.traceName = traceName;
    this.delegate = delegate;
  }

  @Override
  public Object create(ComponentContainer container) {
    try {
      Trace.beginSection(traceName);
      return delegate.getFactory().create(container);
    } finally {
      Trace.endSection();
    }
  }
}
