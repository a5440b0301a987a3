// Stand-in for ML Kit's document scanner options (com.google.android.gms:play-services-mlkit-document-scanner), which
// the Maven registry does not serve. Only the members the app calls.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;

    final int pageLimit;
    final int[] resultFormats;

    private GmsDocumentScannerOptions(Builder builder) {
        this.pageLimit = builder.pageLimit;
        this.resultFormats = builder.resultFormats;
    }

    public static class Builder {
        private int pageLimit;
        private int[] resultFormats = {RESULT_FORMAT_JPEG};

        public Builder setPageLimit(int pageLimit) {
            this.pageLimit = pageLimit;
            return this;
        }

        public Builder setResultFormats(int resultFormat, int... moreFormats) {
            int[] formats = new int[moreFormats.length + 1];
            formats[0] = resultFormat;
            System.arraycopy(moreFormats, 0, formats, 1, moreFormats.length);
            this.resultFormats = formats;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}
