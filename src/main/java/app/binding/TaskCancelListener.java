/*
 * The Tasks API calls onComplete once the task finishes in any state (success, failure or
 * cancellation), so the cleanup here runs whichever way the task ends.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

import r4.PendingTasks;

// Drops a pending entry and cancels its timeout once the task completes;
// the second constructor reuses the same fields to hold a layout's views.
public final class TaskCancelListener implements OnCompleteListener {


    public TaskCancelListener(PendingTasks owner, String key, ScheduledFuture future) {
        this.owner = owner;
        this.key = key;
        this.future = future;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        // onComplete works only on an instance made by the three-argument constructor, because
        // these casts back from Object fail on one holding views.
        PendingTasks owner = (PendingTasks) this.owner;
        String key = (String) this.key;
        ScheduledFuture future = (ScheduledFuture) this.future;
        synchronized (owner.tasks) {
            owner.tasks.remove(key);
        }
        // cancel(false) stops the future from running if it has not started and does not interrupt
        // it if it has. It runs after the lock on the map is released.
        future.cancel(false);
    }

    public TaskCancelListener(FrameLayout layout, ProgressBar progress, RecyclerView list, ToolbarBinding controller) {
        this.owner = progress;
        this.key = list;
        this.future = controller;
    }

    public final Object owner;
    public final Object key;
    public final Object future;
}
