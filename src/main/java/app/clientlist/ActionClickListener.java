/*
 * Runs one of two click behaviours, chosen by kind, and casts the three Object fields to different
 * types in each branch. Kind 0 reads a staff/student ID from a register binding. It then either
 * asks the client list bottom sheet to register the client or shows a prompt. Any other kind
 * forwards a content button click to a ContentActionListener, together with a WaitingButtonBinder
 * built around the button.
 */
package app.clientlist;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel;

import app.binding.RegisterBinding;
import app.rental.RentalButtonStyler.WaitingButtonBinder;
import app.ui.FragmentExtKt;
import app.ui.list.ContentActionListener;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which click body runs
    public final int kind;
    /**
     * For kind 0 this is the RegisterBinding; for other kinds it is a ContentActionListener, which
     * may be null.
     */
    public final Object subject;
    /**
     * For kind 0 this is the ClientListBottomSheet; for other kinds it is the ContentModel passed
     * to the listener.
     */
    public final Object host;
    /**
     * For kind 0 this is the ClientRegister to register; for other kinds it is the Button wrapped
     * by WaitingButtonBinder.
     */
    public final Object extra;

    /**
     * Nothing is checked here, so a kind that does not match the objects fails with
     * ClassCastException only when the view is clicked.
     */
    public ActionClickListener(Object subject, Object host, Object extra, int kind) {
        super();
        this.kind = kind;
        this.subject = subject;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                RegisterBinding binding = (RegisterBinding) subject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                ClientListBottomSheet sheet = (ClientListBottomSheet) host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "this$0");

                EditText staffIdInput = binding.staffIdInput;
                CharSequence text = staffIdInput.getText();
                // A null or empty field shows the prompt instead of registering; text made only of
                // spaces counts as entered.
                if (text != null && text.length() != 0) {
                    String staffId = staffIdInput.getText().toString();
                    sheet.registerClient((ClientsRegisterResponseModel.ClientRegister) extra, staffId);
                } else {
                    FragmentExtKt.showMessage(sheet, "Please Enter Staff/Student ID");
                }
                break;
            }
            default: {
                Button button = (Button) extra;
                ContentActionListener listener = (ContentActionListener) subject;
                // When the listener is null the click does nothing and the model and button are
                // never cast.
                if (listener != null) {
                    ContentModel model = (ContentModel) host;
                    listener.onSampleButtonClicked(model, new WaitingButtonBinder(button, listener, model));
                }
                break;
            }
        }
    }

}
