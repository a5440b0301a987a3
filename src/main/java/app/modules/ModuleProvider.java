/*
 * Builds one of two ML Kit components, chosen by the variant given at construction, and separately
 * styles a rent button.
 */
package app.modules;

import com.telvatix.elibrary.android.R;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import android.content.Context;

import com.google.android.gms.internal.mlkit_common.zzss;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class ModuleProvider implements ComponentFactory {
  /**
   * Fixed per instance, so one factory yields the same kind of component on every call.
   */
  public final int variant;

  public ModuleProvider(int variant) {
    this.variant = variant;
  }

  @Override
  public Object create(ComponentContainer container) {
    // Variant 0 calls zzss.zzb("common") before building the thread pool; every other variant builds the shared-preferences manager from
    // the container's Context.
    switch (variant) {
      case 0:
        MlKitContext optionalModuleInitializationDetailsParcel =
                container.get(MlKitContext.class);

        zzss.zzb("common");

        // Each call builds a new pool.
        return new MlKitThreadPool();
      default:
        return new SharedPrefManager(container.get(Context.class));
    }
  }

  /**
   * Applies the shared rental styling first and then, for RENT only, replaces the button text with
   * the rent_now string, so this text wins over any text the styler set. rentalState and queue
   * must be non-null, or checkNotNullParameter throws before the button is touched.
   */
  public static final void bindRentButton(android.widget.Button button,
                                          app.content.LoanAction rentalState,
                                          String queue) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rentalState, "rentalState");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queue, "queue");

    app.rental.RentalButtonStyler.INSTANCE.applyRentalState(button, rentalState,
        queue);
    if (rentalState == app.content.LoanAction.RENT) {
      button.setText(button.getResources().getString(
          R.string.rent_now));
    }
  }
}
