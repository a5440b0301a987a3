/*
 * Binds and unbinds Android services while recording each tracked ServiceConnection in a shared
 * map. Unbinding then goes through the recorded connection, and a failed bind leaves no entry
 * behind. A single process-wide instance is created lazily with double-checked locking on a static
 * lock object. Binding refuses an explicit target whose package is marked stopped. Connections of
 * type zzt bypass the map in both bind and unbind.
 */
package connection;

import com.google.android.gms.common.wrappers.Wrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.internal.Preconditions;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class ConnectionTracker {

    /**
     * This object guards creation of the single instance. Because instance is volatile, a thread
     * that skips the lock still sees a fully constructed object.
     */
    public static final Object lock = new Object();
    @Nullable
    public static volatile ConnectionTracker instance;
    /**
     * Each entry maps a connection to itself. Entries are added before binding and removed on
     * unbind or when binding fails.
     */
    public final ConcurrentHashMap serviceConnections = new ConcurrentHashMap<>();

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        Preconditions.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    @ResultIgnorabilityUnspecified
    public final boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // The caller name comes from the context's class and appears only in the duplicate-binding
        // warning. No executor is used.
        return bindInternal(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

    /**
     * Connections of type zzt, and ones never recorded, go straight to unbindService. For
     * recorded ones, the map entry is removed even if unbinding throws. Unbind errors are
     * swallowed, so unbinding twice is a no-op.
     */
    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof zzt) && serviceConnections.containsKey(serviceConnection)) {
            try {
                try {
                    // The recorded value is unbound rather than the argument. Entries store the
                    // same object as key and value.
                    context.unbindService((ServiceConnection) serviceConnections.get(serviceConnection));
                } finally {
                    serviceConnections.remove(serviceConnection);
                }
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
        } else {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
        }
    }

    public final boolean bindInternal(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, @Nullable Executor executor) {
        boolean bindService;
        boolean stopped;
        // Only explicit intents are checked for a stopped package; an intent without a component
        // goes straight to binding.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                stopped = (Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 2097152) != 0;
            } catch (PackageManager.NameNotFoundException ignored) {
                // A package that cannot be found is treated as not stopped, so binding is still
                // attempted.
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (!(serviceConnection instanceof zzt)) {
            // putIfAbsent matches keys with equals. Binding the same instance again logs nothing,
            // while a distinct but equal connection logs a warning. Either way the bind goes ahead
            // and the first recorded object stays in the map.
            ServiceConnection existing = (ServiceConnection) this.serviceConnections.putIfAbsent(serviceConnection, serviceConnection);
            if (!(existing == null || serviceConnection == existing)) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{serviceConnection, callerName, intent.getAction()}));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of bindService exists from API 29, so older devices, and
                // calls without an executor, use the plain overload.
                if (Build.VERSION.SDK_INT < 29 || executor == null) {
                    bindService = context.bindService(intent, serviceConnection, flags);
                } else {
                    bindService = context.bindService(intent, flags, executor, serviceConnection);
                }
                // A refused bind removes its entry again, so a later unbind takes the direct path
                // instead of looking up a record for a connection that never bound.
                if (!bindService) {
                    this.serviceConnections.remove(serviceConnection, serviceConnection);
                }
                return bindService;
            } catch (Throwable t) {
                // An exception from bindService also clears the entry, then propagates unchanged.
                this.serviceConnections.remove(serviceConnection, serviceConnection);
                throw t;
            }
        } else {
            if (executor == null) {
                executor = null;
            }
            // zzt connections are bound the same way but never recorded, which matches the direct
            // path unbind takes for them.
            if (Build.VERSION.SDK_INT < 29 || executor == null) {
                return context.bindService(intent, serviceConnection, flags);
            }
            return context.bindService(intent, flags, executor, serviceConnection);
        }
    }
}
