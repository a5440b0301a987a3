package app.scanner;

import android.location.Location;

import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the last known location for a scanned link: shows the progress sheet, then handles the
 * scan with that location. With no known location there is nothing to check in with, so it does
 * nothing.
 */
public final class LoadingView implements Function1<Location, Unit> {
    public final ScannerActivity activity;
    public final String link;

    public LoadingView(ScannerActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public Unit invoke(Location location) {
        if (location != null) {
            ScannerActivity.Companion.showProgressSheet(activity);
            ScannerActivity.Companion.handleScanResult(activity, link, location);
        }
        return Unit.INSTANCE;
    }
}
