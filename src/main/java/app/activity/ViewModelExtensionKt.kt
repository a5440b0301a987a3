/*
 * Holds two background jobs that print failures instead of passing them on. The first fetches the
 * sponsor banner, loads its image with Glide, saves it as a PNG in the cache and stores that
 * file's path in a private preferences file. The second turns each non-null license into an entity
 * and inserts it through the license DAO. The banner's file name comes from the client id decoded
 * from the authorization header.
 */
package app.activity

import app.api.ApiClient
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.LicenseCache
import app.dialog.FileNameUtils
import app.files.FileUtils
import app.ui.parseUserPayload
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telvatix.elibrary.android.model.LicenseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs
import java.io.FileOutputStream

/**
 * Downloads the ebook reader startup banner and stores the path of its cached image,
 * or clears the stored path when the request fails.
 */
fun ViewModel.cacheEbookReaderBanner() {
    viewModelScope.launch(Dispatchers.IO) {
        try {
            val response = ApiClient.sponsorApi.getSponsorBanner()
            // Only a non-successful HTTP status clears the stored path. A success with no image
            // URL, or a thrown exception, leaves the earlier value in place.
            if (response.raw().isSuccessful) {
                val model = response.body()
                val banner = model?.data
                val imageUrl =
                    banner?.bannerUrl?.imageUrl.takeIf { it?.isNotEmpty() ?: false }
                if (imageUrl != null) {
                    val context = SessionPrefs.getAppContext()
                    val requestBuilder =
                        Glide.with(context).asBitmap()
                    val request = requestBuilder.load(imageUrl)
                    // The PNG is written before the URI is looked up, so the saved path points at
                    // the file just written.
                    request.into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val decoded =
                                SessionPrefs.getAuthorizationHeader().parseUserPayload()
                            // The file name changes with the decoded client id, so different
                            // clients write to different cache files.
                            val name = FileNameUtils.withSuffix(decoded?.clientId, ".png")
                            FileUtils
                                .getCacheFile(name)
                                ?.let { file ->
                                    FileOutputStream(file).use { stream ->
                                        resource.compress(
                                            Bitmap.CompressFormat.PNG,
                                            80,
                                            stream
                                        )
                                    }
                                }
                            // If no URI comes back, the preference is left as it was.
                            FileUtils.getCachedFileUri(name)
                                ?.let { uri ->
                                    SessionPrefs.getAppContext()
                                        .getSharedPreferences(
                                            "ebook-reader-startup-popup",
                                            Context.MODE_PRIVATE
                                        )
                                        .edit()
                                        .putString(
                                            "pref_startup_popup_image",
                                            uri.path.orEmpty()
                                        )
                                        .apply()
                                }
                        }

                        // The bitmap is not kept after it is saved, so there is nothing to release
                        // here.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                }
            } else {
                // The path is overwritten with an empty string rather than having its key removed.
                SessionPrefs.getAppContext()
                    .getSharedPreferences("ebook-reader-startup-popup", Context.MODE_PRIVATE)
                    .edit().putString("pref_startup_popup_image", "")
                    .apply()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}

/**
 * Licenses are inserted one at a time on the IO dispatcher. An exception stops the loop, so
 * licenses after the failing one are not saved.
 */
suspend fun persistMemberBooks(
    repository: LicenseCache,
    licenses: ArrayList<LicenseModel?>,
) {
    withContext(Dispatchers.IO) {
        try {
            licenses.filterNotNull().forEach {
                val model = it.toLicenseEntity()
                repository.licenseDao.insertLicense(model)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
