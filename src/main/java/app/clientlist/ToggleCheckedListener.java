package app.clientlist;

import android.widget.CompoundButton;

import app.listeners2.RegisterViewModel;
import app.listeners2.SetRequestDeleteButtonFlag;

/**
 * Forwards every check change, with its new state, to registerVm through
 * SetRequestDeleteButtonFlag.
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchProfileBottomSheet owner;

    public ToggleCheckedListener(SwitchProfileBottomSheet owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SwitchProfileBottomSheet sheet = owner;
        qa.l_2.f(compoundButton, "<anonymous parameter 0>");
        RegisterViewModel vm = sheet.registerVm;
        // A null registerVm throws before anything is launched.
        if (vm == null) {
            qa.l_2.k("registerVm");
            throw null;
        }

        Aa.F_2 scope = T5.v_2.b(vm);
        Aa.g_2.b(
            scope,
            Fa.s_2.a,
            new SetRequestDeleteButtonFlag(vm, isChecked, null),
            2
        );
    }

}
