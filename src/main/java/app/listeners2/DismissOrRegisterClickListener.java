package app.listeners2;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.telvatix.elibrary.android.features.register.PublicRegisterActivity;

import app.filter.SortFilterFragment;

/**
 * Kind 0 starts ToggleRegisterCriteria on the PublicRegisterActivity view model. Any other kind
 * dismisses the SortFilterFragment.
 */
public final class DismissOrRegisterClickListener implements android.view.View.OnClickListener {
    public final Object ctx;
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
                int i = PublicRegisterActivity.DEFAULT_REQUEST_CODE;
                final PublicRegisterActivity pubAct = (PublicRegisterActivity) this.ctx;

                RegisterViewModel vm = pubAct.registerVm;
                // A missing view model throws before any work is started.
                if (vm == null) {
                    qa.l_2.k("registerVm");
                    throw null;
                }

                Aa.F_2 scope = T5.v_2.b(vm);
                Ha.c_2 dispatcher = Aa.W_2.a;
                Aa.g_2.b(
                        scope,
                        Fa.s_2.a,
                        new ToggleRegisterCriteria(vm, null),
                        2
                );

                return ;

            default:

                // ctx must be a SortFilterFragment on this path, or the cast fails.
                final DialogFragment sheet = (SortFilterFragment) this.ctx;
                qa.l_2.f(sheet, "this$0");
                sheet.dismiss();
                return;

        }
    }
}
