// Stand-in for ML Kit's document scanner client (com.google.android.gms:play-services-mlkit-document-scanner), which
// the Maven registry does not serve. Only the members the app calls. The scanner's screen belongs to Google Play
// services, a device feature this build does not have: the intent sender given here stands for it and opens
// nothing. The scan's result (a GmsDocumentScanningResult under "extra_scanning_result") comes back from the device
// to the launcher that started the scan; in the tests, AppHarness.scanDocument hands back the page images the test
// provides.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GmsDocumentScanner {
    private final GmsDocumentScannerOptions options;

    GmsDocumentScanner(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        Intent scan = new Intent("com.google.mlkit.vision.documentscanner.SCAN").setPackage(activity.getPackageName())
                .putExtra("pageLimit", options.pageLimit).putExtra("resultFormats", options.resultFormats);
        return Tasks.forResult(PendingIntent.getBroadcast(activity, 0, scan, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
    }
}
