package app.tracing;

import T5.e_2;
import T5.x_2;

import android.os.Trace;

public final class TracedCall implements e_2 {
  public final T5.a_2 delegate;
  public final String traceName;

  public TracedCall(String traceName, T5.a_2 delegate) {
    this.traceName = traceName;
    this.delegate = delegate;
  }

  @Override
  public Object c(x_2 container) {
    try {
      // endSection in finally keeps the trace sections balanced even when the wrapped call throws.
      Trace.beginSection(traceName);
      return delegate.f.c(container);
    } finally {
      Trace.endSection();
    }
  }
}
