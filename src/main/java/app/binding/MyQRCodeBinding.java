/*
 * Binds the member card screen: it finds views by id inside an inflated my_qr_code layout and
 * keeps them as typed fields. inflate builds the view tree and always hands it to bind. bind walks
 * the ids in a fixed sequence and either builds the binding with all twenty-six child views or
 * throws for the first absent one. The constructor is private, so every instance comes from bind
 * and every field is non-null. The qr- and barcode-prefixed groups repeat the same client and
 * member texts, and only the qr group adds an expiry text and a countdown text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/my_qr_code.xml: the member card as a QR code and as a barcode, with its buttons. */
public final class MyQRCodeBinding implements ViewBinding {
    /**
     * The root of the inflated layout; bind casts the view it receives to LinearLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button showQrButton;

    @NonNull
    public final Button showBarcodeButton;

    @NonNull
    public final FrameLayout cardLayout;

    @NonNull
    public final LinearLayout layoutQrCodeCapture;

    @NonNull
    public final ImageView qrClientLogo;

    @NonNull
    public final TextView qrClientPrefixText;

    @NonNull
    public final TextView qrClientNameText;

    @NonNull
    public final TextView qrMemberNameText;

    @NonNull
    public final TextView qrEmailText;

    @NonNull
    public final TextView qrStaffIdText;

    @NonNull
    public final TextView qrMemberExpireText;

    @NonNull
    public final ImageView qrCodeImage;

    @NonNull
    public final TextView qrExpireText;

    @NonNull
    public final TextView qrCountdownText;

    @NonNull
    public final LinearLayout layoutBarcodeCapture;

    @NonNull
    public final ImageView barcodeClientLogo;

    @NonNull
    public final TextView barcodeClientPrefixText;

    @NonNull
    public final TextView barcodeClientNameText;

    @NonNull
    public final TextView barcodeMemberNameText;

    @NonNull
    public final TextView barcodeEmailText;

    @NonNull
    public final TextView barcodeStaffIdText;

    @NonNull
    public final TextView barcodeMemberExpireText;

    @NonNull
    public final ImageView barcodeImage;

    @NonNull
    public final TextView underlinedText;

    @NonNull
    public final Button saveButton;

    /**
     * Private, so bind is the only way to build a binding and every argument comes from a
     * successful lookup.
     */
    private MyQRCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull Button showQrButton, @NonNull Button showBarcodeButton, @NonNull FrameLayout cardLayout, @NonNull LinearLayout layoutQrCodeCapture, @NonNull ImageView qrClientLogo, @NonNull TextView qrClientPrefixText, @NonNull TextView qrClientNameText, @NonNull TextView qrMemberNameText, @NonNull TextView qrEmailText, @NonNull TextView qrStaffIdText, @NonNull TextView qrMemberExpireText, @NonNull ImageView qrCodeImage, @NonNull TextView qrExpireText, @NonNull TextView qrCountdownText, @NonNull LinearLayout layoutBarcodeCapture, @NonNull ImageView barcodeClientLogo, @NonNull TextView barcodeClientPrefixText, @NonNull TextView barcodeClientNameText, @NonNull TextView barcodeMemberNameText, @NonNull TextView barcodeEmailText, @NonNull TextView barcodeStaffIdText, @NonNull TextView barcodeMemberExpireText, @NonNull ImageView barcodeImage, @NonNull TextView underlinedText, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.showQrButton = showQrButton;
        this.showBarcodeButton = showBarcodeButton;
        this.cardLayout = cardLayout;
        this.layoutQrCodeCapture = layoutQrCodeCapture;
        this.qrClientLogo = qrClientLogo;
        this.qrClientPrefixText = qrClientPrefixText;
        this.qrClientNameText = qrClientNameText;
        this.qrMemberNameText = qrMemberNameText;
        this.qrEmailText = qrEmailText;
        this.qrStaffIdText = qrStaffIdText;
        this.qrMemberExpireText = qrMemberExpireText;
        this.qrCodeImage = qrCodeImage;
        this.qrExpireText = qrExpireText;
        this.qrCountdownText = qrCountdownText;
        this.layoutBarcodeCapture = layoutBarcodeCapture;
        this.barcodeClientLogo = barcodeClientLogo;
        this.barcodeClientPrefixText = barcodeClientPrefixText;
        this.barcodeClientNameText = barcodeClientNameText;
        this.barcodeMemberNameText = barcodeMemberNameText;
        this.barcodeEmailText = barcodeEmailText;
        this.barcodeStaffIdText = barcodeStaffIdText;
        this.barcodeMemberExpireText = barcodeMemberExpireText;
        this.barcodeImage = barcodeImage;
        this.underlinedText = underlinedText;
        this.saveButton = saveButton;
    }

    /**
     * Returns the LinearLayout given to the constructor, which is the same view bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static MyQRCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the binding of the inflated layout, never of the parent, whatever the value of
     * attachToParent.
     */
    @NonNull
    public static MyQRCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root receives layout params that fit it. Attachment is
        // always false here and is done below by hand, so the returned view is the inflated layout
        // itself rather than the parent.
        View root = inflater.inflate(R.layout.my_qr_code, parent, false);
        // With attachToParent true the parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so when a view is missing, the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static MyQRCodeBinding bind(@NonNull View rootView) {
        // Starts at 0, but every break follows an assignment, so when the block is left early id
        // always holds a real view id.
        int id = 0;
        // A labeled block instead of nested ifs: each lookup sets id first, and a null result
        // breaks out with that id recorded. The only normal exit is the return inside the block,
        // so the code after it runs only on failure.
        missingId: {
            id = R.id.myqr_back;
            // findChildViewById is generic, so the assignment casts the result; a view of another
            // type under this id throws ClassCastException instead of breaking.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                // break leaves the whole labeled block and skips every later lookup.
                break missingId;
            }
            id = R.id.myqr_show_qr;
            Button showQrButton = ViewBindings.findChildViewById(rootView, id);
            if (showQrButton == null) {
                break missingId;
            }
            id = R.id.myqr_show_barcode;
            Button showBarcodeButton = ViewBindings.findChildViewById(rootView, id);
            if (showBarcodeButton == null) {
                break missingId;
            }
            // Lookups run in field order; if both myqr_show_barcode and myqr_card are absent, only
            // myqr_show_barcode is reported, because the break happens at the first null.
            id = R.id.myqr_card;
            FrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }
            id = R.id.myqr_qr_capture;
            LinearLayout layoutQrCodeCapture = ViewBindings.findChildViewById(rootView, id);
            if (layoutQrCodeCapture == null) {
                break missingId;
            }
            id = R.id.myqr_qr_client_logo;
            ImageView qrClientLogo = ViewBindings.findChildViewById(rootView, id);
            if (qrClientLogo == null) {
                break missingId;
            }
            id = R.id.myqr_qr_client_prefix;
            TextView qrClientPrefixText = ViewBindings.findChildViewById(rootView, id);
            if (qrClientPrefixText == null) {
                break missingId;
            }
            id = R.id.myqr_qr_client_name;
            TextView qrClientNameText = ViewBindings.findChildViewById(rootView, id);
            if (qrClientNameText == null) {
                break missingId;
            }
            id = R.id.myqr_qr_member_name;
            TextView qrMemberNameText = ViewBindings.findChildViewById(rootView, id);
            if (qrMemberNameText == null) {
                break missingId;
            }
            id = R.id.myqr_qr_email;
            TextView qrEmailText = ViewBindings.findChildViewById(rootView, id);
            if (qrEmailText == null) {
                break missingId;
            }
            id = R.id.myqr_qr_staff_id;
            TextView qrStaffIdText = ViewBindings.findChildViewById(rootView, id);
            if (qrStaffIdText == null) {
                break missingId;
            }
            id = R.id.myqr_qr_member_expire;
            TextView qrMemberExpireText = ViewBindings.findChildViewById(rootView, id);
            if (qrMemberExpireText == null) {
                break missingId;
            }
            // qrCodeImage and barcodeImage are plain ImageViews; this binding holds no bitmap or
            // code content of its own.
            id = R.id.myqr_qr_image;
            ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImage == null) {
                break missingId;
            }
            id = R.id.myqr_qr_expire;
            TextView qrExpireText = ViewBindings.findChildViewById(rootView, id);
            if (qrExpireText == null) {
                break missingId;
            }
            id = R.id.myqr_qr_countdown;
            TextView qrCountdownText = ViewBindings.findChildViewById(rootView, id);
            if (qrCountdownText == null) {
                break missingId;
            }
            // From here the barcode group repeats the client and member lookups of the QR group,
            // using its own ids.
            id = R.id.myqr_barcode_capture;
            LinearLayout layoutBarcodeCapture = ViewBindings.findChildViewById(rootView, id);
            if (layoutBarcodeCapture == null) {
                break missingId;
            }
            id = R.id.myqr_barcode_client_logo;
            ImageView barcodeClientLogo = ViewBindings.findChildViewById(rootView, id);
            if (barcodeClientLogo == null) {
                break missingId;
            }
            id = R.id.myqr_barcode_client_prefix;
            TextView barcodeClientPrefixText = ViewBindings.findChildViewById(rootView, id);
            if (barcodeClientPrefixText == null) {
                break missingId;
            }
            id = R.id.myqr_barcode_client_name;
            TextView barcodeClientNameText = ViewBindings.findChildViewById(rootView, id);
            if (barcodeClientNameText == null) {
                break missingId;
            }
            id = R.id.myqr_barcode_member_name;
            TextView barcodeMemberNameText = ViewBindings.findChildViewById(rootView, id);
            if (barcodeMemberNameText == null) {
                break missingId;
            }
            id = R.id.myqr_barcode_email;
            TextView barcodeEmailText = ViewBindings.findChildViewById(rootView, id);
            if (barcodeEmailText == null) {
                break missingId;
            }
            id = R.id.myqr_barcode_staff_id;
            TextView barcodeStaffIdText = ViewBindings.findChildViewById(rootView, id);
            if (barcodeStaffIdText == null) {
                break missingId;
            }
            id = R.id.myqr_barcode_member_expire;
            TextView barcodeMemberExpireText = ViewBindings.findChildViewById(rootView, id);
            if (barcodeMemberExpireText == null) {
                break missingId;
            }
            id = R.id.myqr_barcode_image;
            ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
            if (barcodeImage == null) {
                break missingId;
            }
            id = R.id.myqr_underlined;
            TextView underlinedText = ViewBindings.findChildViewById(rootView, id);
            if (underlinedText == null) {
                break missingId;
            }
            // Last lookup; reaching the return means all twenty-six ids were found.
            id = R.id.myqr_save;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            // rootView is cast to LinearLayout only here, after all lookups, so a root of another
            // type still throws ClassCastException even when every child exists.
            return new MyQRCodeBinding((LinearLayout) rootView, backButton, showQrButton, showBarcodeButton, cardLayout, layoutQrCodeCapture, qrClientLogo, qrClientPrefixText, qrClientNameText, qrMemberNameText, qrEmailText, qrStaffIdText, qrMemberExpireText, qrCodeImage, qrExpireText, qrCountdownText, layoutBarcodeCapture, barcodeClientLogo, barcodeClientPrefixText, barcodeClientNameText, barcodeMemberNameText, barcodeEmailText, barcodeStaffIdText, barcodeMemberExpireText, barcodeImage, underlinedText, saveButton);
        }
        // Turns the numeric id into its resource name so the message names the view;
        // getResourceName throws Resources.NotFoundException for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, the same form LoginBinding and
        // OtpBinding use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
