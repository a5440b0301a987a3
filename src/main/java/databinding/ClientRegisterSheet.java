package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Views of the library QR-code scanner (activity_qr_scan): the loading overlay, its progress bar
 * and the camera scanner view. QrScanActivity looks them up itself.
 */
public final class ClientRegisterSheet implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout layout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ZXingScannerView scanner;

    public ClientRegisterSheet(@NonNull FrameLayout root, @NonNull FrameLayout layout,
            @NonNull ProgressBar progressBar, @NonNull ZXingScannerView scanner) {
        this.root = root;
        this.layout = layout;
        this.progressBar = progressBar;
        this.scanner = scanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
