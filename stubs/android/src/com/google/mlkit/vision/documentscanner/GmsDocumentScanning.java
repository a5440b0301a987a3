// Stand-in for ML Kit's document scanner entry point (com.google.android.gms:play-services-mlkit-document-scanner),
// which the Maven registry does not serve. Only the members the app calls.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScanning {
    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner(options);
    }
}
