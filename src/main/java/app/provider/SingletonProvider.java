package app.provider;

import javax.inject.Provider;

/**
 * A provider that memoizes the result returned from a delegate provider.
 *
 * <p>This class ensures that the delegate's {@link #get} method is only called once.
 *
 * @param <T> the type of object this provides.
 */
public final class SingletonProvider<T> implements Provider<T> {
  /**
   * Sentinel that no delegate can return, so a null result still counts as initialized and is not
   * fetched again.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider<T> delegate;
  public volatile Object instance;

  public static Provider create(Provider delegate) {
    if ((Object) delegate instanceof SingletonProvider) {
      // Avoid redundant wrapping.
      return delegate;
    }
    SingletonProvider provider = new SingletonProvider<>();
    // Must be set to the sentinel before the provider is handed out; left at the default null,
    // get() would return null without ever calling the delegate.
    provider.instance = UNINITIALIZED;
    provider.delegate = delegate;
    return provider;
  }

  /**
   * Returns an instance. This method may be called multiple times, but will only call the
   * delegate once, and will always return the same instance returned by the delegate's
   * {@code get} method.
   */
  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // A 2-field variant of Double Checked Locking.
    Object result = instance;
    // Lock-free fast path: once the volatile instance is published, later calls never synchronize.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // Re-read after the delegate returns, because a recursive get() on this thread can enter
          // the reentrant lock and store a result first. The same object is accepted, and a
          // different one throws.
          Object lastInstance = instance;
          if (lastInstance != UNINITIALIZED && lastInstance != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + lastInstance
                    + " & "
                    + result
                    + ". This is likely due to a circular dependency.");
          }
          instance = result;
          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          delegate = null;
        }
      }
    }
    // Everything is guarded by synchronized(this) - as well as guaranteed to be initialized -
    // so suppress the warning
    @SuppressWarnings("nullness")
    T typedResult = (T) result;
    return typedResult;
  }
}
