package myqrcode.listeners;

import android.os.CountDownTimer;
import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity;
import java.util.Locale;

/**
 * Counts down the life of the shown QR code in the card's countdown text as mm:ss, once a second;
 * at zero it asks for a new code.
 */
public final class QrCountDownTimer extends CountDownTimer {
    private final MyQRCodeActivity activity;

    public QrCountDownTimer(long millisInFuture, MyQRCodeActivity activity) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000L;
        activity.binding.qrCountdownText.setText(String.format(Locale.US, " %02d:%02d ", seconds / 60L, seconds % 60L));
    }

    @Override
    public void onFinish() {
        activity.binding.qrCountdownText.setText(" 00:00 ");
        if (!activity.isFinishing()) {
            activity.viewModel.getMyQrCode();
        }
    }
}
