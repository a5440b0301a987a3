/*
 * Click listener with two behaviours, chosen by kind. Kind 0 handles a tapped client row: it
 * reports the entered credentials, then clears the stored access token for admins or, for everyone
 * else, reports the selected client. Any other kind passes the tapped view, a scale factor, a
 * duration argument and a ContentClickAction to playScaleAnimation.
 */
package app.clientlist;

import android.view.View;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.register.RegisterFragment;
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel;

import app.catalog.ContentViewHolder.ContentClickAction;
import app.catalog.ContentViewHolder;
import app.rental.ViewExtensionKtKt;

import session.prefs.SessionPrefs;

public final class MultiClickListener implements View.OnClickListener {
    // Selects which click body runs
    public final int kind;
    /**
     * For kind 0 this is the ClientViewHolder; for other kinds it is the view to animate, which
     * may be null.
     */
    public final Object owner;
    /**
     * For kind 0 this is the ClientRegister; for other kinds it is the ContentViewHolder.
     */
    public final Object secondary;
    /**
     * For kind 0 this is the credential string, which may be null; for other kinds it is the
     * ContentModel.
     */
    public final Object extra;

    public MultiClickListener(Object owner, Object secondary, Object extra, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ClientViewHolder fragment = (ClientViewHolder) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                ClientsRegisterResponseModel.ClientRegister register = (ClientsRegisterResponseModel.ClientRegister) secondary;

                RegisterFragment.RegisterListener listener = fragment.listener;
                if (listener != null) {
                    String companyPrefix = register.getCompanyPrefix();
                    // The result of this call is discarded and does not affect what is sent.
                    register.isCurrentClient();
                    String value = (String) extra;
                    // A null value is sent as "".
                    listener.onCredentialsEntered(companyPrefix, value == null ? "" : value);
                }

                // The admin check runs even without a listener; for admins the token preference is
                // set to "" and onItemSelected is never called.
                if (SessionPrefs.INSTANCE.isAdmin()) {
                    SessionPrefs.INSTANCE.savePreference("pref_access_token", "");
                } else if (listener != null) {
                    String clientId = register.getClientId();
                    String clientName = register.getClientName();
                    register.isCurrentClient();
                    listener.onItemSelected(clientId, clientName);
                }
                break;
            }
            default: {
                ContentViewHolder holder = (ContentViewHolder) secondary;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                ContentModel model = (ContentModel) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$data");
                View target = (View) owner;
                // A null target view skips both the animation and the click action.
                if (target != null) {
                    ViewExtensionKtKt.playScaleAnimation(target, 0.97f, 130L, new ContentClickAction(holder, model, target));
                }
                break;
            }
        }
    }

}
