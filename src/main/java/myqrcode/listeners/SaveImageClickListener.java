/*
 * Index 0 saves the visible side of the QR code card as a PNG in the shared Pictures/Bookshelf
 * folder, and any other index forwards the click to the document sheet's action handler. The save
 * draws the capture layout of the current side into a bitmap and names the file after the staff
 * ID. It writes through MediaStore on API 29 and above, or directly to a file below it. IO
 * failures leave onClick as the original IOException, rethrown unchecked.
 */
package myqrcode.listeners;

import com.telvatix.elibrary.android.R;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import app.binding.MyQRCodeBinding;
import app.ui.ActivityUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.features.bib.DocumentBottomSheet;
import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity;
import com.telvatix.elibrary.android.model.response.MyQRCodeResponseModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.io.CloseableKt;

public final class SaveImageClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public SaveImageClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            Object owner = this.target;
            switch (this.which) {
                case 0:
                    {
                        MyQRCodeActivity activity = (MyQRCodeActivity) owner;
                        // showingFront chooses both the layout drawn and the file prefix, so the
                        // two always agree.
                        boolean showingFront = activity.showingFront;
                        OutputStream fos = null;
                        MyQRCodeBinding myQRCodeBinding = activity.binding;
                        View captureView;
                        if (showingFront) {
                            // A null binding fails with Kotlin's uninitialized-property exception;
                            // the throw after it only ends the branch.
                            if (myQRCodeBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            captureView = myQRCodeBinding.layoutQrCodeCapture;
                        } else {
                            if (myQRCodeBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            captureView = myQRCodeBinding.layoutBarcodeCapture;
                        }
                        // The bitmap matches the view's laid-out size, and a view with zero width
                        // or height makes createBitmap throw IllegalArgumentException.
                        Bitmap bitmap = Bitmap.createBitmap(captureView.getWidth(), captureView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        captureView.draw(canvas);
                        MyQRCodeResponseModel qrCodeResponse = activity.qrCodeResponse;
                        MyQRCodeResponseModel.Data data;
                        String staffID;
                        // A missing response or data leaves staffID null, which concatenates as
                        // the text null, for example img_qrcode_null.png.
                        if (qrCodeResponse != null && (data = qrCodeResponse.getData()) != null) {
                            staffID = data.getStaffID();
                        } else {
                            staffID = null;
                        }
                        String prefix = showingFront ? "img_qrcode_" : "img_barcode_";
                        String fileName = prefix + staffID + ".png";
                        // From API 29 the display name, MIME type and relative path are set as
                        // MediaStore columns, and the resolver returns the new row's URI. If that
                        // URI is null, nothing is written and no toast is shown.
                        if (Build.VERSION.SDK_INT >= 29) {
                            ContentValues values = new ContentValues();
                            values.put("_display_name", fileName);
                            values.put("mime_type", "image/png");
                            values.put("relative_path", Environment.DIRECTORY_PICTURES + "/Bookshelf");
                            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            if (uri != null) {
                                fos = activity.getContentResolver().openOutputStream(uri);
                            }
                        } else {
                            // Below API 29 the folder under the public Pictures directory is
                            // created if absent and the file is opened directly. An existing file
                            // with the same name is overwritten.
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Bookshelf");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            File image = new File(file, fileName);
                            FileOutputStream fileStream = new FileOutputStream(image);
                            // The media scanner is asked to index the new path so that gallery
                            // apps can list it.
                            MediaScannerConnection.scanFile(activity, new String[]{image.toString()}, null, null);
                            fos = fileStream;
                        }
                        if (fos != null) {
                            try {
                                // The quality value of 100 is ignored, because PNG is lossless.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                ActivityUtilsKt.showToast(activity, showingFront ? activity.getString(R.string.myqr_qr_code_saved) : activity.getString(R.string.myqr_barcode_saved));
                            } catch (Throwable e) {
                                // Close the stream, keeping the original failure as the cause.
                                CloseableKt.closeFinally(fos, e);
                                throw e;
                            }
                            // The stream is closed here only on success; the catch above closes it
                            // on failure and rethrows.
                            fos.close();
                        }
                        return;
                    }
                default:
                    DocumentBottomSheet.onActionClick((DocumentBottomSheet) owner, v);
                    return;
            }
        } catch (IOException e) {
            // onClick cannot declare IOException, so the exception is rethrown unchanged as an
            // unchecked throw.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
