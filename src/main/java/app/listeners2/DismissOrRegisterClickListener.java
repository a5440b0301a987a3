/*
 * Kind 0 toggles the register criteria on the view model of a PublicRegisterActivity through
 * ToggleRegisterCriteriaKt. Any other kind dismisses a SortFilterFragment dialog.
 */
package app.listeners2;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.telvatix.elibrary.android.features.register.PublicRegisterActivity;

import app.filter.SortFilterFragment;

public final class DismissOrRegisterClickListener implements android.view.View.OnClickListener {
    public final Object ctx;
    /**
     * 0 selects the criteria toggle; any other value selects the dismiss.
     */
    public final int kind;

    public DismissOrRegisterClickListener(
            final Object ctx,
            int kindQualifier) {

        this.kind = kindQualifier;
        this.ctx = ctx;
    }

    @Override
    public final void onClick(final View view) {

        switch (this.kind) {
            case 0:
                final PublicRegisterActivity pubAct = (PublicRegisterActivity) this.ctx;

                // registerVm must already be assigned; otherwise an exception naming it ends the
                // click.
                RegisterViewModel vm = pubAct.registerVm;
                if (vm == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("registerVm");
                    throw null;
                }

                kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(vm);
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // Called synchronously on the thread that delivered the click.
                ToggleRegisterCriteriaKt.toggleRegisterCriteria(vm);

                return ;

            default:

                // The cast to SortFilterFragment fails if the owner is a different dialog type.
                final DialogFragment sheet = (SortFilterFragment) this.ctx;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;

        }
    }
}
