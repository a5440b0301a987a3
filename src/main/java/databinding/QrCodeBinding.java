/*
 * Holds the kiosk app-download page's views in final fields that the constructor sets once. There
 * is no inflate or bind: the caller looks up all sixteen views and passes them in the
 * constructor's order, and the binding only keeps them. The @NonNull marks are annotations only;
 * nothing here checks them, so a null passed in is stored as it is.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of the kiosk "get the app" page (R.layout.qr_code): the three QR code frames, the
 * third-party store badges, the library logo, name and address, and the step texts. The fragment
 * looks them up and passes them in.
 */
public final class QrCodeBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout androidQRcode;
    @NonNull
    public final FrameLayout iOSQRcode;
    @NonNull
    public final FrameLayout ListQRcode;
    @NonNull
    public final ImageView thThirdParty;
    @NonNull
    public final ImageView bkkThirdParty;
    @NonNull
    public final ImageView enThirdParty;
    @NonNull
    public final ImageView thirdParty;
    @NonNull
    public final ShapeableImageView logoQR;
    @NonNull
    public final LinearLayout helpFirstStep;
    @NonNull
    public final TextView txtOrg;
    @NonNull
    public final TextView txtUrl;
    @NonNull
    public final TextView txtScanQr;
    @NonNull
    public final TextView txtAppName;
    @NonNull
    public final TextView txtFirstBKK;
    @NonNull
    public final TextView txtFirst;

    /**
     * Parameters of the same type sit next to each other: four FrameLayouts counting root, four
     * ImageViews, and six TextViews. A swapped argument still compiles, so the order at every call
     * must match the field each view is meant for.
     */
    public QrCodeBinding(@NonNull FrameLayout root,
            @NonNull FrameLayout androidQRcode,
            @NonNull FrameLayout iOSQRcode,
            @NonNull FrameLayout ListQRcode,
            @NonNull ImageView thThirdParty,
            @NonNull ImageView bkkThirdParty,
            @NonNull ImageView enThirdParty,
            @NonNull ImageView thirdParty,
            @NonNull ShapeableImageView logoQR,
            @NonNull LinearLayout helpFirstStep,
            @NonNull TextView txtOrg,
            @NonNull TextView txtUrl,
            @NonNull TextView txtScanQr,
            @NonNull TextView txtAppName,
            @NonNull TextView txtFirstBKK,
            @NonNull TextView txtFirst) {
        this.root = root;
        this.androidQRcode = androidQRcode;
        this.iOSQRcode = iOSQRcode;
        this.ListQRcode = ListQRcode;
        this.thThirdParty = thThirdParty;
        this.bkkThirdParty = bkkThirdParty;
        this.enThirdParty = enThirdParty;
        this.thirdParty = thirdParty;
        this.logoQR = logoQR;
        this.helpFirstStep = helpFirstStep;
        this.txtOrg = txtOrg;
        this.txtUrl = txtUrl;
        this.txtScanQr = txtScanQr;
        this.txtAppName = txtAppName;
        this.txtFirstBKK = txtFirstBKK;
        this.txtFirst = txtFirst;
    }
}
