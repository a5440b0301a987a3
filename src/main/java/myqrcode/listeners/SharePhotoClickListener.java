/*
 * Dispatches clicks by index. Index 0 turns the QR code card with the same steps as the disable
 * listener, but unguarded. Index 1 shares the reading stats share area as an image through a send
 * intent. Index 2 forwards to the search fragment's icon handler, and any other index calls the
 * options sheet's listener when one is set.
 */
package myqrcode.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import app.binding.ReadingStatsBinding;
import app.reading3.ReadingStatsSheet;
import app.ui.FragmentExtKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewKt;

import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity;
import com.telvatix.elibrary.android.features.search.SearchFragment;

import java.io.ByteArrayOutputStream;

import options.OptionsSheet;

public final class SharePhotoClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public SharePhotoClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        Object owner = this.target;
        switch (which) {
            case 0:
                {
                    MyQRCodeActivity activity = (MyQRCodeActivity) owner;
                    // There is no showingFront check here, so each tap reruns showFrontSide and
                    // flipCard(false).
                    activity.showingFront = false;
                    activity.showFrontSide();
                    activity.flipCard(false);
                    return;
                }
            case 1:
                {
                    ReadingStatsSheet sheet = (ReadingStatsSheet) owner;
                    // The intent is built first and is only started once the image has a media
                    // store URI to attach.
                    Intent targetInstagram = new Intent("android.intent.action.SEND").setType("image/*");
                    ReadingStatsBinding readingStatsBinding = sheet.binding;
                    Intrinsics.checkNotNull(readingStatsBinding);
                    Bitmap imageBitmap = ViewKt.drawToBitmap(readingStatsBinding.content.shareArea, Bitmap.Config.ARGB_8888);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // The image is stored in the media store first, because the send intent
                    // carries a content URI rather than the bitmap itself.
                    String insertImage = MediaStore.Images.Media.insertImage(sheet.requireContext().getContentResolver(), imageBitmap, "tempImage", (String) null);
                    if (insertImage != null) {
                        Uri uri = Uri.parse(insertImage);
                        targetInstagram.putExtra("android.intent.extra.STREAM", uri);
                        // startActivity is called directly, with no chooser, so it throws
                        // ActivityNotFoundException if no installed app accepts an image send.
                        sheet.startActivity(targetInstagram);
                    } else {
                        // When the insert fails, the user sees a fixed failure message and the
                        // error is logged; nothing is shared.
                        FragmentExtKt.showToast(sheet, "ไม่สามารถบันทึกรูปภาพเพื่อแชร์ได้");
                        Log.e("SharePhoto", "insertImage returned null");
                    }
                    return;
                }
            case 2:
                SearchFragment.onIconClick((SearchFragment) owner, it);
                return;
            default:
                {
                    OptionsSheet optionsSheet = (OptionsSheet) owner;
                    OptionsSheet.Listener listener = optionsSheet.listener;
                    // A sheet without a listener ignores the click.
                    if (listener != null) {
                        listener.onAction();
                    }
                    return;
                }
        }
    }
}
