/*
 * Reports a tapped client row to the holder's register listener. It passes the client's company
 * prefix, the prefix captured when the row was bound, and whether this is the current client. When
 * the holder has no listener the tap does nothing.
 */
package app.clientlist;

import android.view.View;

import com.telvatix.elibrary.android.features.register.RegisterFragment;
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel;

public final class ClientSelectListener implements View.OnClickListener {
    public final ClientViewHolder owner;
    public final ClientsRegisterResponseModel.ClientRegister register;
    /**
     * May be null; in that case it is sent as "".
     */
    public final String prefix;

    public ClientSelectListener(ClientViewHolder owner, ClientsRegisterResponseModel.ClientRegister register, String prefix) {
        super();
        this.owner = owner;
        this.register = register;
        this.prefix = prefix;
    }

    @Override
    public final void onClick(View view) {
        ClientViewHolder fragment = owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        ClientsRegisterResponseModel.ClientRegister register = this.register;

        RegisterFragment.RegisterListener listener = fragment.listener;
        if (listener != null) {
            String companyPrefix = register.getCompanyPrefix();
            Boolean currentClient = register.isCurrentClient();
            // A null isCurrentClient flag is treated as false.
            boolean isCurrentClient = currentClient != null ? currentClient.booleanValue() : false;
            String prefix = this.prefix;
            listener.onRegisterRequested(companyPrefix, prefix == null ? "" : prefix, isCurrentClient);
        }
    }

}
