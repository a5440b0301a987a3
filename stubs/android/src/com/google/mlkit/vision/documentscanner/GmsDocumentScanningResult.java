// Stand-in for ML Kit's document scanning result (com.google.android.gms:play-services-mlkit-document-scanner), which
// the Maven registry does not serve. Only the members the app calls: the scanned pages, each with its image URI.
package com.google.mlkit.vision.documentscanner;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GmsDocumentScanningResult implements Parcelable {
    private final List<Page> pages;

    /**
     * This public constructor builds a result from any page list, whereas ML Kit gives no such
     * constructor and hands the result over through
     * GmsDocumentScanningResult.fromActivityResultIntent.
     */
    public GmsDocumentScanningResult(List<Page> pages) {
        this.pages = pages;
    }

    protected GmsDocumentScanningResult(Parcel in) {
        pages = new ArrayList<>();
        in.readTypedList(pages, Page.CREATOR);
    }

    public List<Page> getPages() {
        return pages;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pages);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<GmsDocumentScanningResult> CREATOR = new Creator<GmsDocumentScanningResult>() {
        @Override
        public GmsDocumentScanningResult createFromParcel(Parcel in) { return new GmsDocumentScanningResult(in); }

        @Override
        public GmsDocumentScanningResult[] newArray(int size) { return new GmsDocumentScanningResult[size]; }
    };

    public static class Page implements Parcelable {
        private final Uri imageUri;

        public Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(imageUri, flags);
        }

        @Override
        public int describeContents() { return 0; }

        public static final Creator<Page> CREATOR = new Creator<Page>() {
            @Override
            public Page createFromParcel(Parcel in) { return new Page(in.readParcelable(Uri.class.getClassLoader())); }

            @Override
            public Page[] newArray(int size) { return new Page[size]; }
        };
    }
}
