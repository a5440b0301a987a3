/*
 * Handles the result of the location permission request for the settings fragment. When permission
 * is granted, it either checks in at once with a location already held, or asks the fused location
 * client for the last known location and passes a successful result, through CatalogPollsListener,
 * to a CallbackDispatcher built for this fragment. When permission is refused, it shows a toast.
 */
package settings;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.location.FusedLocationProviderClient;
import app.login.CallbackDispatcher;
import app.ui.FragmentExtKt;
import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionListener implements ActivityResultCallback {
    public final SettingsFragment fragment;

    public LocationPermissionListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Boolean granted = (Boolean) obj;
        SettingsFragment fragment = this.fragment;
        // A null result throws here, before the value is unboxed.
        Intrinsics.checkNotNull(granted);
        if (granted) {
            // When locationReady is set, the stored currentLocation is used without a new lookup.
            if (fragment.locationReady) {
                fragment.checkIn(fragment.currentLocation);
                return;
            }
            FusedLocationProviderClient client = fragment.fusedLocationClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                throw null;
            }
            Task lastLocation = client.getLastLocation();
            CallbackDispatcher dispatcher = new CallbackDispatcher(fragment, 2);
            // Only success is listened for, so a failed lookup produces no message from this
            // callback.
            lastLocation.addOnSuccessListener(new CatalogPollsListener(dispatcher));
            return;
        }
        FragmentExtKt.showToast(fragment,
                "\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15 Location \u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e0a\u0e47\u0e04\u0e2d\u0e34\u0e19");
    }
}
