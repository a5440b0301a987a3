package app.modules;

import T5.e_2;
import T5.x_2;

import android.content.Context;

import com.google.android.gms.internal.mlkit_common.zzss;

import k7.a_2;

import m7.i_2;
import m7.n_2;

public final class ModuleProvider implements e_2 {
  public final int variant;

  public ModuleProvider(int variant) {
    this.variant = variant;
  }

  @Override
  public Object c(x_2 container) {
    // Variant 0 calls zzss.zzb("common") before building a_2; every other variant builds n_2 from
    // the container's Context.
    switch (variant) {
      case 0:
        i_2 optionalModuleInitializationDetailsParcel =
                container.a(i_2.class);

        zzss.zzb("common");

        return new a_2();
      default:
        return new n_2(container.a(Context.class));
    }
  }

  public static final void bindRentButton(android.widget.Button button,
                                          app.content.LoanAction rentalState,
                                          String queue) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rentalState, "rentalState");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queue, "queue");

    app.rental.RentalButtonStyler.applyRentalState(button, rentalState,
        queue);
    // Runs after the styler so that, for RENT, this label replaces any text the styler set.
    if (rentalState == app.content.LoanAction.RENT) {
      button.setText(button.getResources().getString(
          2131951619));
    }
  }
}
