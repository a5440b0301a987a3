/*
 * Sends a toggle's checked state to the sheet's RegisterViewModel. It does this by launching a
 * coroutine in the view model's scope on the main dispatcher, and that coroutine calls
 * setRequestDeleteButtonFlag with the new value.
 */
package app.clientlist;

import android.widget.CompoundButton;

import app.listeners2.RegisterViewModel;
import app.listeners2.SetRequestDeleteButtonFlagKt;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchProfileBottomSheet owner;

    public ToggleCheckedListener(SwitchProfileBottomSheet owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SwitchProfileBottomSheet sheet = owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
        RegisterViewModel vm = sheet.getProfileViewModel();
        // Without a view model this throws UninitializedPropertyAccessException before any
        // coroutine is launched.
        if (vm == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("registerVm");
            throw null;
        }

        // viewModelScope is cancelled when the view model is cleared, so an update that has not
        // yet run is dropped.
        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(vm);
        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (launchScope, continuation) -> { SetRequestDeleteButtonFlagKt.setRequestDeleteButtonFlag(vm, isChecked); return kotlin.Unit.INSTANCE; });
    }

}
