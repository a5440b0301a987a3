// Stand-in for ML Kit's document scanner client (com.google.android.gms:play-services-mlkit-document-scanner), which
// the Maven registry does not serve. Only the members the app calls. The scanner UI comes from Google Play services,
// which this build does not have, so starting a scan fails.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GmsDocumentScanner {
    private final GmsDocumentScannerOptions options;

    GmsDocumentScanner(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        return Tasks.forException(new IllegalStateException("The document scanner module is not available"));
    }
}
