/*
 * Applies stored color themes and font scale to each screen and drives an in-app update check
 * through the Play Core update manager. attachBaseContext sets the font scale before the activity
 * is built. onCreate sets the base theme, applies the dark or normal theme JSON, reads the four
 * stored colors, tints the status bar, and registers this activity as the install-state listener
 * until onDestroy. checkAppUpdate may start an update flow whose result returns through
 * onActivityResult to handleAppUpdateResult, which saves a timestamp that later checks use to
 * throttle prompts. The many listener methods are empty defaults for subclasses to override.
 */
package com.telvatix.components.android.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.content.StyleType
import app.modules.ColorThemeLoader
import app.ui.isDarkMode
import app.ui.parseHexColor
import app.ui.setLightStatusBar
import app.ui.setStatusBarColor2
import app.ui.showToast
import app.ui.toggleLightStatusBar
import app.ui.list.ContentActionListener
import com.google.gson.Gson
import app.category.CategoryItem
import app.content.ContentSection
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.telvatix.components.android.model.ContentFilters
import com.telvatix.components.android.model.ContentModel
import com.telvatix.components.android.model.NotifyAppUpdateModel
import follow.FollowListener
import com.telvatix.elibrary.android.R
import session.prefs.SessionPrefs

abstract class BaseActivity: AppCompatActivity(), InstallStateUpdatedListener, FollowListener, ContentActionListener {

    companion object {
        /**
         * Passed to startUpdateFlowForResult and matched in onActivityResult to route the update
         * result.
         */
        const val REQUEST_CODE_APP_UPDATE = 369
    }

    /**
     * These stay gray until onCreate calls setColorTheme, which replaces each one with the stored
     * color or -1.
     */
    var statusBarColor: Int = Color.GRAY
    var bgColor: Int = Color.GRAY
    var primaryColor: Int = Color.GRAY
    var disableColor: Int = Color.GRAY
    /**
     * Zero until checkAppUpdate stores a value, and handleAppUpdateResult does nothing while it is
     * zero or negative.
     */
    private var currentAppVersionCode: Int = 0

    open val downloadingList: MutableList<Any> = mutableListOf()

    /**
     * Assigned in onCreate, so calling checkAppUpdate before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appUpdateMgr: AppUpdateManager

    /**
     * These are empty listener defaults, so a subclass overrides only the ones it handles.
     */
    override fun onListPublisherContents(catId: String?, subcatId: String?, layoutId: String?) { }

    override fun onListWriterContents(catId: String?, subcatId: String?, layoutId: String?) { }

    open fun onListCategoryContents(catId: String?, subcatId: String?, layoutId: String?) { }

    open fun onListSubcategoryContents(catId: String?, subcatId: String?, layoutId: String?, title: String?) { }

    open fun onToggleFollowSubcategoryState(init: Boolean, categoryId: String, subcategoryId: String, cb: (() -> Unit)?) { }

    open fun onReturnLicense(data: ContentModel?, cb: () -> Unit) { }

    open fun onSortingLicenseSection(displayType: StyleType, position: Int) { }

    open fun onFilterShowAll() { }

    open fun onFilterShowRentable() { }

    open fun onFilterCategory(category: ContentFilters.Category) { }

    open fun onFilterSubcategory(subcategory: ContentFilters.Subcategory) { }

    open fun onProgressUpdate(licenseId: String, progress: Float) { }

    open fun onStateUpdateDownloading(value: Long, max: Long) { }

    open fun onStateUpdateDownloaded() { }

    /**
     * Wherever parseHexColor gives null, the color becomes -1 instead of staying gray.
     */
    private fun setColorTheme() {
        statusBarColor = SessionPrefs.getPreference("pref_color_navigation").parseHexColor() ?: -1
        bgColor = SessionPrefs.getPreference("pref_color_background").parseHexColor() ?: -1
        primaryColor = SessionPrefs.getPreference("pref_color_primary").parseHexColor() ?: -1
        disableColor = SessionPrefs.getPreference("pref_color_disable").parseHexColor() ?: -1
    }

    /**
     * Both owners returned to the listeners are this activity itself.
     */
    override fun getLifeCycleOwner(): LifecycleOwner {
        return this
    }

    /** The same owner as a property, as some screens read it. */
    @get:JvmName("lifeCycleOwnerProperty")
    val lifeCycleOwner: LifecycleOwner
        get() = getLifeCycleOwner()

    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return this
    }

    /**
     * Any failure while loading or applying the theme is only printed, so onCreate carries on with
     * the colors already in place.
     */
    protected fun setNightModeColor() {
        try {
            ColorThemeLoader.applyTheme(SessionPrefs.getPreference("pref_dark_theme_json"))
            toggleLightStatusBar()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    protected fun setNormalModeColor() {
        try {
            ColorThemeLoader.applyTheme(SessionPrefs.getPreference("pref_normal_theme_json"))
            setLightStatusBar()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The stored scale defaults to 0 when the key is absent, and 0 or a negative value falls back
     * to 1. So a stored 1.3 gives 1.3 and an absent key gives 1. The configuration is changed in
     * place before super.attachBaseContext, and a null context skips this step.
     */
    override fun attachBaseContext(newBase: Context?) {
        val conf = newBase?.resources?.configuration
        conf?.let {
            val scale = SessionPrefs.prefs.getFloat("pref_app_text_size_multiplier", 0f).takeIf { it > 0 } ?: 1f
            it.fontScale = scale
        }

        super.attachBaseContext(newBase)
    }

    /**
     * Reapplies the status-bar icon style on every start so it matches the current dark-mode
     * state.
     */
    override fun onStart() {
        super.onStart()
        if (isDarkMode()) {
            toggleLightStatusBar()
        } else {
            setLightStatusBar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // setTheme has to come before super.onCreate to take effect for this activity's views.
        setTheme(R.style.AppTheme_Base)
        super.onCreate(savedInstanceState)

        val isDarkMode = isDarkMode()
        if (isDarkMode){
            setNightModeColor()
        } else {
            setNormalModeColor()
        }
        // Runs after the mode theme, so its colors feed the status bar tint straight away.
        setColorTheme()
        setStatusBarColor2(statusBarColor)

        // Uses applicationContext unless it is null. The listener registered here is unregistered
        // in onDestroy.
        appUpdateMgr = AppUpdateManagerFactory.create(applicationContext ?: this)
        appUpdateMgr.registerListener(this)
    }

    fun checkAppUpdate(currentAppVersionCode: Int, thresholdDays: Int = 0) {
        this.currentAppVersionCode = currentAppVersionCode

        // A missing, empty or unparseable record leaves this null, and the update check then goes
        // ahead.
        var serializedData: NotifyAppUpdateModel? = null
        try {
            SessionPrefs.getPreference("notify-app-update-timestamp")
                .takeIf { !it.isNullOrEmpty() }?.also { json ->
                    serializedData = Gson().fromJson(json, NotifyAppUpdateModel::class.java)
                }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        if (serializedData != null) {
            // Skips the check while still inside the window. With thresholdDays 3 the window is 3
            // × 86,400,000 = 259,200,000 ms after the saved timestamp, and the Long factor keeps
            // the product from overflowing Int. With the default 0, it skips only when the clock
            // reads earlier than the saved time.
            val allow = System.currentTimeMillis() < (serializedData!!.timestamp + (thresholdDays * 86400000L))

            if (allow) {
                return
            }
        }

        val updateManager = appUpdateMgr
        // The request is asynchronous, so the result arrives later in the success listener, and a
        // failed task is not handled here.
        updateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == 2) {
                    // Only update type 0 starts a flow, while type 1 is only logged.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                        // Request the update.
                        try {
                            // Passing the request code makes the outcome arrive in
                            // onActivityResult.
                            updateManager.startUpdateFlowForResult(appUpdateInfo, this, AppUpdateOptions.defaultOptions(0), REQUEST_CODE_APP_UPDATE)
                        } catch(e: Throwable) {
                            e.printStackTrace()
                        }
                    } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                        Log.d("update", "-> immediate")
                    }
                }
            }
    }

    fun handleAppUpdateResult(resultCode: Int) {
        // Acts only after checkAppUpdate received a positive code. It saves a new timestamp
        // whatever the result code, so an accepted and a cancelled prompt both restart the
        // throttle window for the next check.
        if (this.currentAppVersionCode > 0) {
            try {
                Gson().toJson(NotifyAppUpdateModel(this.currentAppVersionCode, System.currentTimeMillis()))
                    .also { json ->
                        SessionPrefs.savePreference("notify-app-update-timestamp", json)
                    }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            when (resultCode) {
                Activity.RESULT_OK -> {
                    showToast(null, R.string.label_app_update_success)
                }
                // A cancelled result shows the cancel message; other codes show no toast.
                Activity.RESULT_CANCELED -> {
                    showToast(null, R.string.label_app_update_canceled)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code goes to the default handling.
        if (requestCode == REQUEST_CODE_APP_UPDATE) {
            handleAppUpdateResult(resultCode)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStateUpdate(state: InstallState) {
        // Status 2 forwards bytes downloaded and total bytes to onStateUpdateDownloading, status
        // 11 calls onStateUpdateDownloaded, and other statuses are ignored.
        if (state.installStatus() == 2) state.totalBytesToDownload().also { total ->
            onStateUpdateDownloading(state.bytesDownloaded(), total)
        }

        if (state.installStatus() == 11) {
            onStateUpdateDownloaded()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerListener in onCreate so the manager no longer calls this activity.
        appUpdateMgr.unregisterListener(this)
    }

    /**
     * These are empty defaults, so the callbacks passed in are never called unless a subclass
     * calls them.
     */
    override fun onRefresh(index: Int, cb: ((List<ContentModel>?) -> Unit)?) { }

    override fun onLoadMore(index: Int, cb: ((List<ContentModel>?) -> Unit)?) {}

    override fun onContentClicked(data: ContentModel?, layoutType: List<String>?, v: View?, decors: List<String>?) { }

    override fun onBannerClicked(banner: ContentModel) { }

    override fun onCategoryClicked(data: CategoryItem) { }

    override fun onSponsorClicked(data: ContentModel?) { }

    override fun onSubcategoryClicked(data: CategoryItem) {}

    override fun onMagazineSetItemClicked(magazineSetItemData: ContentModel?) {}

    override fun onFollow(followedKey: String, followId: String, cb: (() -> Unit)?) { }

    override fun onUnfollow(followedKey: String, unfollowId: String, cb: (() -> Unit)?) { }

    override fun onAddLicense(data: ContentModel?, cb: () -> Unit) { }

    override fun onLicenseLongClicked(id: String?) { }

    override fun onLicenseButtonClicked(id: String?, button: View) { }

    override fun onLicenseClicked(index: Int, data: ContentModel?, v: View?) { }

    override fun onSampleButtonClicked(data: ContentModel?, cb: () -> Unit) { }

    override fun onToggleFavorite(data: ContentModel?, favorite: Boolean) { }

    override fun onBookingContent(data: ContentModel?, cb: (String, Int) -> Unit) { }

    override fun onCancelBooking(data: ContentModel?, cb: () -> Unit) { }

    override fun <T> onSeeMore(section: ContentSection<T>) { }
}
