package app.modules;

import T5.e_2;
import T5.x_2;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import m7.a_2;
import m7.p_2;
import m7.q_2;
import m7.r_2;

/**
 * The cache's queue and set are shared with the cleaner thread below, so both see the same
 * entries.
 */
public final class ReferenceCacheFactory implements e_2 {
    @Override
    public final Object c(x_2 container) {
        a_2 cache = new a_2();

        CleanerMarkerHolder: {
        }
        p_2 marker = new p_2();
        ReferenceQueue queue = cache.a;
        Set set = cache.b;
        set.add(new r_2(cache, queue, set, marker));

        // Daemon thread that drains the reference queue in the background.
        final q_2 runnable = new q_2(queue, set);
        Thread cleaner = new Thread(runnable, "MlKitCleaner");
        // A daemon thread does not keep the JVM running once all other threads have ended.
        cleaner.setDaemon(true);
        cleaner.start();
        return cache;
    }
}
