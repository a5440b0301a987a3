/*
 * Dispatches clicks by index. Index 0 turns the QR code card with the same steps as the enable
 * listener, but without checking showingFront first. Index 1 stores the reading stats share area
 * as an image in the media store. Index 2 forwards to the document sheet's dialog-button handler,
 * and any other index forwards to the search fragment's text handler.
 */
package myqrcode.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.binding.ReadingStatsBinding;
import app.reading3.ReadingStatsSheet;
import app.ui.FragmentExtKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewKt;

import com.telvatix.elibrary.android.features.bib.DocumentBottomSheet;
import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity;
import com.telvatix.elibrary.android.features.search.SearchFragment;

import java.io.ByteArrayOutputStream;

public final class ShareImageClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ShareImageClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        Object owner = this.target;
        switch (this.which) {
            case 0:
                {
                    MyQRCodeActivity activity = (MyQRCodeActivity) owner;
                    // Unlike the guarded enable listener, this runs on every tap, so each tap
                    // repeats the flip.
                    activity.showingFront = true;
                    activity.showBackSide();
                    activity.flipCard(true);
                    return;
                }
            case 1:
                {
                    ReadingStatsSheet sheet = (ReadingStatsSheet) owner;
                    ReadingStatsBinding readingStatsBinding = sheet.binding;
                    // Fails with NullPointerException when the sheet's binding is null.
                    Intrinsics.checkNotNull(readingStatsBinding);
                    // drawToBitmap requires the share area to be laid out; otherwise it throws
                    // IllegalStateException.
                    Bitmap imageBitmap = ViewKt.drawToBitmap(readingStatsBinding.content.shareArea, Bitmap.Config.ARGB_8888);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // insertImage stores the bitmap under the title tempImage and returns its
                    // content URI as a string, or null when the insert fails. Each tap adds
                    // another entry.
                    String insertImage = MediaStore.Images.Media.insertImage(sheet.requireContext().getContentResolver(), imageBitmap, "tempImage", (String) null);
                    if (insertImage != null) {
                        Uri imageUri = Uri.parse(insertImage);
                        Intent shareIntent = new Intent("android.intent.action.SEND").setType("image/*");
                        shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
                        // The toast appears only when the insert returned a URI.
                        FragmentExtKt.showToast(sheet, "Saved to Photos");
                    }
                    return;
                }
            case 2:
                DocumentBottomSheet.onDialogButtonClick((androidx.appcompat.app.AlertDialog) owner, it);
                return;
            default:
                SearchFragment.onTextClick((SearchFragment) owner, it);
                return;
        }
    }
}
