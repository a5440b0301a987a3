package app.tasks3;

import callables.Callable2;
import listeners.Listener;
import results.Result;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import androidx.camera.camera2.internal.Camera2CapturePipeline;

/**
 * Shared callback object: a task continuation that runs a {@link Callable2}, a success listener
 * that forwards the result's string value, and a future resolver that turns the torch on.
 */
public final class TaskCallbackAdapter implements Continuation, OnSuccessListener, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver {
  /**
   * The runtime type of target depends on which interface method is used. Each method casts it, so
   * calling the wrong one throws ClassCastException.
   */
  public final Object target;

  public TaskCallbackAdapter(Object target) {
    this.target = target;
  }

  @Override
  public Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
    ((Camera2CapturePipeline.TorchTask) target).mCameraControl.mTorchControl.enableTorchInternal(completer, true);
    return "TorchOn";
  }

  @Override
  public void onSuccess(Object result) {
    String value = ((Result) result).getValue();
    ((Listener) target).accept(value);
  }

  @Override
  public Object then(Task task) throws Exception {
    // The previous task is not inspected, so the callable runs whether that task succeeded, failed
    // or was cancelled.
    return (Task) ((Callable2) target).call();
  }
}
