/*
 * Resolver that stores the completer as the DeferrableSurface's close completer and returns a
 * descriptive label naming the surface. The write happens while holding the surface's lock, so it
 * is ordered with other code that takes the same lock.
 */
package app.listeners;

import androidx.camera.core.impl.DeferrableSurface;

import futures.Registry;

public final class SurfaceCloseCompleter implements Registry.Resolver {
    public final Object surface;

    public SurfaceCloseCompleter(Object obj) {
        this.surface = obj;
    }

    @Override // futures.Registry.Resolver
    public Object attachCompleter(Registry.Completer completer) {
        DeferrableSurface deferrableSurface = (DeferrableSurface) this.surface;
        synchronized (deferrableSurface.lock) {
            deferrableSurface.closeCompleter = completer;
        }
        return "DeferrableSurface-close(" + deferrableSurface + ")";
    }
}
