/*
 * Creates a Cleaner and starts the background thread that serves it. The Cleaner's queue and set
 * are handed both to the entry added to the set and to the thread, so all three work on the same
 * state.
 */
package app.modules;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.zza;
import com.google.mlkit.common.sdkinternal.zzb;
import com.google.mlkit.common.sdkinternal.zzd;

public final class ReferenceCacheFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        Cleaner cache = new Cleaner();

        CleanerMarkerHolder: {
        }
        zza marker = new zza();
        ReferenceQueue queue = cache.zza;
        Set set = cache.zzb;
        set.add(new zzd(cache, queue, set, marker));

        // Daemon thread that drains the reference queue in the background.
        final zzb runnable = new zzb(queue, set);
        Thread cleaner = new Thread(runnable, "MlKitCleaner");
        // Marked as a daemon so that this thread alone does not keep the process running.
        cleaner.setDaemon(true);
        cleaner.start();
        return cache;
    }
}
