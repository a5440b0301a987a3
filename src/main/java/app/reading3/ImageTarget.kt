/*
 * Glide target that places a loaded bitmap behind a ReadingStatsSheet's share area, but only while
 * that sheet's view exists and is at least started.
 */
package app.reading3

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageTarget(val fragment: ReadingStatsSheet) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val sheet = fragment
        // Without a view lifecycle owner the view is gone or not yet made, so the bitmap is
        // dropped.
        val lifecycleOwner = sheet.viewLifecycleOwnerLiveData.value ?: return
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        sheet.binding!!.content.shareArea.background = BitmapDrawable(sheet.resources, resource)
    }

    /**
     * The header drops the last bitmap that was set, as it may be recycled after this call.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        fragment.binding?.let { it.content.shareArea.background = placeholder }
    }
}
