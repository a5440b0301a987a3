/*
 * Keeps onboarding screens as JSON in a private SharedPreferences file and keeps their images as
 * cached files named by index. When the object is first used and nothing is stored, a built-in set
 * of three screens is parsed and saved. saveOnboarding clears each index's old image, starts
 * downloads for image entries and stores the JSON. loadOnboarding reads the JSON back and points
 * each entry's url at its cached file when that file exists. Errors inside the try blocks are
 * printed and then swallowed.
 */
package app.onboarding2

import android.content.Context
import android.content.SharedPreferences
import app.files.BitmapCacheTarget
import app.files.FileUtils
import com.bumptech.glide.Glide
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.GetOnboardingResponseModel
import com.google.gson.Gson
import java.io.File
import kotlin.math.roundToInt
import session.prefs.SessionPrefs

object OnboardingCache {

    init {
        // Runs once, when the object is first accessed, so default screens exist before any caller
        // reads them.
        if (loadOnboarding().isEmpty()) {
            val data = Gson().fromJson(
                """{
        "onboards": [
            {
                "title": "ห้องสมุดออนไลน์",
                "body": "เป็นแหล่งรวมอีบุ๊กตำราวิชาและหนังสือทั่วไปที่ใหญ่ที่สุด",
                "type": "Image",
                "url": "https://cdn.example/public/onboarding/739c1bca-6815-4f15-997c-a06ad898e910.png"
            },
            {
                "title": "พื้นที่การเรียนรู้รูปแบบใหม่",
                "body": "เหมาะกับ ธุรกิจ องค์กรและหน่วยงานภาครัฐ\nทั้งขนาดเล็กและขนาดใหญ่",
                "type": "Image",
                "url": "https://cdn.example/public/onboarding/31c34e47-47ac-4c8a-aa3b-4eafe6bef85c.png"
            },
            {
                "title": "เข้าถึงความรู้ได้ทุกที่ทุกเวลา",
                "body": "สะดวก รวดเร็ว ไร้ขีดจำกัด",
                "type": "Image",
                "url": "https://cdn.example/public/onboarding/2dcb323a-9a70-477a-9459-39b2bf9ebe84.png"
            }
        ]
    }""",
                GetOnboardingResponseModel.Data::class.java
            )
            saveOnboarding(data!!)
        }
    }

    fun saveOnboarding(data: GetOnboardingResponseModel.Data) {
        try {
            val onboarding = data.onboardingList
            if (onboarding != null) {
                // The old file is deleted first, so an entry that is no longer an image loses its
                // stale picture, while an image entry gets a fresh download under the same
                // filename.
                onboarding.toMutableList().forEachIndexed { index, entry ->
                    FileUtils.getCachedFileUri("img-onboarding-$index.png")?.path?.let { File(it).delete() }
                    if (entry.type == GetOnboardingResponseModel.ResponseType.IMAGE.type) {
                        cacheImage(index, entry.url)
                    }
                }
            }
            val json = Gson().toJson(data)
            // If the preferences are null, nothing is stored and no error is raised.
            getPreferences(SessionPrefs.getAppContext())?.edit()?.putString("onboarding-data", json)?.apply()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    fun cacheImage(index: Int, url: String?) {
        if (url != null) {
            val context = SessionPrefs.getAppContext()
            val size = context.resources.getDimension(R.dimen.ev_space_5_5_0x_square)
            val filename = "img-onboarding-$index.png"
            // The dimension resource is a float in pixels; rounding gives a square target, so
            // 412.4 becomes 412 by 412.
            val viewSize = size.roundToInt()
            try {
                // Glide finishes the load later, so a loadOnboarding call made right after saving
                // may not yet find the cached file for this index and will keep the remote url.
                Glide
                    .with(context)
                    .asBitmap()
                    .load(url)
                    .override(viewSize, viewSize)
                    .into(BitmapCacheTarget(filename))
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun loadOnboarding(): List<GetOnboardingResponseModel.Data.Onboarding> {
        try {
            val json = getPreferences(SessionPrefs.getAppContext())?.getString("onboarding-data", "") ?: return emptyList()
            val data = Gson().fromJson(json, GetOnboardingResponseModel.Data::class.java)
            // A missing or unparsable stored value ends here, or in the catch, with an empty list.
            val onboarding = data?.onboardingList?.toMutableList() ?: return emptyList()
            // Point each entry at its locally cached image when one exists
            onboarding.forEachIndexed { index, entry ->
                val filename = "img-onboarding-$index.png"
                val cachedFile = FileUtils.getCachedFileUri(filename)
                if (cachedFile != null) {
                    entry.url = cachedFile.path
                }
            }
            return onboarding
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return emptyList()
    }

    fun getPreferences(context: Context): SharedPreferences? {
        try {
            return context.getSharedPreferences(context.packageName + ".onboarding-cache-preference", Context.MODE_PRIVATE)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return null
    }

}
