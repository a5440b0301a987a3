package com.telvatix.elibrary.android

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.telvatix.elibrary.android.features.onboarding.QrScanActivity
import com.telvatix.elibrary.android.features.scanner.ScannerActivity
import app.publisher.ClientBooksResponseHandler
import app.scanner.ScannerCallbackAdapter
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import java.lang.reflect.Proxy
import android.content.Intent
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.content.ContentProvider
import android.content.pm.PackageManager
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import android.widget.EditText
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.files.UserSessionPrefs
import app.files.DynamicLinksPrefs
import app.network.NetworkClients
import backend.BackendStub
import com.telvatix.elibrary.android.room.AppDatabase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.prefs.SessionPrefs
import java.io.File
import java.io.FileOutputStream

/**
 * The one shared test helper: starts the backend stand-in (stubs/backend) with fresh state, which points the
 * native-library stand-in's setting `elibrary.api.url` at it, and drives the app from RoutingActivity the way
 * Android would: each activity that one starts is created from its intent, until the app settles.
 */
object AppHarness {

    fun startBackend(): String {
        prepareDevice()
        return BackendStub.start(0)
    }

    /**
     * What a device gives and Robolectric lacks; the app's manifest holds what the libraries need (Firebase's init
     * provider and registrars, Play services' version, CameraX's config: README "The manifest").
     * NetworkClients' public-IP header gets a local answer instead of a lookup on an outside host.
     */
    fun prepareDevice() {
        val app = RuntimeEnvironment.getApplication()
        // A device creates the manifest's content providers (Firebase's and ML Kit's init providers) as the process
        // starts; Robolectric creates none, and runs every test in one process: FirebaseApp is dropped so that its
        // provider makes it for this test's application, and ML Kit's context, made once, is kept.
        FirebaseApp.clearInstancesForTest()
        val mlKitReady = runCatching { MlKitContext.getInstance() }.isSuccess
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.sortedByDescending { it.initOrder }
            .filter { !(mlKitReady && it.name == MlKitInitProvider::class.java.name) }.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // A device's back camera, which the scanners bind CameraX to; Robolectric's camera service has none.
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().apply {
                // Formats as the camera service names them: YUV, private and JPEG (HAL_PIXEL_FORMAT_BLOB, 0x21).
                for (format in listOf(ImageFormat.YUV_420_888, ImageFormat.PRIVATE, 0x21)) {
                    addOutputSize(format, Size(640, 480)); addOutputSize(format, Size(320, 240))
                }
            }.build())
        }
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", camera)
        NetworkClients.cachedIpAddress = "127.0.0.1"
        // Signed out, as after a fresh install: the app keeps its preferences and database in statics, which outlive
        // each test's application.
        SessionPrefs.prefs.edit().clear().commit()
        UserSessionPrefs.appPrefs.edit().clear().commit()
        DynamicLinksPrefs.prefs.edit().clear().commit()
        UserSessionPrefs.apply {
            isRentalChanged = false; isBookAdded = false; isOtpRequired = false; otpReference = ""; lastMessage = null
            isFirstLaunch = false; isHiddenMenuOpened = false; ssoMode = false; primarySsoEnabled = false; secondarySsoEnabled = false
        }
        AppDatabase.instance = null
    }

    /** Turns the screen: [screen] is made again; returns the new one. */
    fun rotate(screen: Activity): androidx.fragment.app.FragmentActivity {
        screen.recreate()
        settle()
        return androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
            .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)
            .single { it.javaClass == screen.javaClass && it !== screen } as androidx.fragment.app.FragmentActivity
    }

    /** Runs the main looper while the app's background work (HTTP calls to the stand-in) finishes. */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits (running the main looper) until [condition] holds, or fails after [timeoutMillis]. */
    fun waitUntil(what: String, timeoutMillis: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts [first] and follows every activity started after it; returns the activity the app settled on. */
    fun launch(first: Class<out Activity>, intent: Intent? = null): Activity {
        val activity = create(first, intent)
        settle()
        return follow(activity)
    }

    /** Creates the activity as Android does: one that finishes in onCreate (RoutingActivity) is never shown. */
    private fun create(cls: Class<out Activity>, intent: Intent?): Activity {
        val controller = Robolectric.buildActivity(cls, intent).create()
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        return controller.get()
    }

    /** Creates each activity that [from] (and its successors) started, and returns the last one. */
    fun follow(from: Activity, hops: Int = 6): Activity {
        var activity = from
        repeat(hops) {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: shadowOf(activity).nextStartedActivity ?: return activity
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<out Activity>
            activity = create(cls, next)
            settle()
        }
        return activity
    }

    /** The texts of the visible TextViews (buttons included) on the activity's screen, in layout order. */
    fun visibleTexts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Search tab -> [query] -> the Library items tab -> [title]: its page, loaded. */
    fun libraryItemPage(main: Activity, query: String, title: String): app.bookdetails.BookDetailsFragment {
        main.findViewById<View>(R.id.nav_search)!!.performClick()
        settle()
        main.findViewById<EditText>(R.id.edit_search)!!.setText(query)
        main.findViewById<View>(R.id.button_search)!!.performClick()
        fun shown(v: View, text: String) = ArrayList<View>().also { v.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }
        fun itemsTab() = shown(main.window.decorView, main.getString(R.string.waiting_tab_bib)).firstOrNull { it.parent is com.google.android.material.tabs.TabLayout.TabView }?.parent as View?
        waitUntil("the search results") { settle(100); itemsTab() != null }
        // A tab selects itself on a click, with no click listener.
        itemsTab()!!.performClick()
        waitUntil("the library items found") { settle(100); "Equipment" in visibleTexts(main) && title in visibleTexts(main) }
        var row = shown(main.window.decorView, title).first()
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        firstClickable(row)!!.performClick()
        var book = main
        waitUntil("the book's page") { tick(200); book = follow(main); book !== main }
        endSharedElementTransition(book)
        var page: app.bookdetails.BookDetailsFragment? = null
        waitUntil("the book's booking state") {
            settle(100)
            page = (book as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<app.bookdetails.BookDetailsFragment>().firstOrNull()
            page?.content?.rentalStatus != null
        }
        return page!!
    }

    /** A finger's tap (down, up) at the centre of [view], dispatched through [activity]'s window so that hit testing decides who gets it. */
    fun touch(activity: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        settle()
    }

    /** The visible texts under [root] that read at less than 3:1 on the solid colour drawn behind them. */
    fun unreadableTexts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) {
                val back = colourBehind(v)
                if (contrast(blend(v.currentTextColor, back), back) < 3.0) out += v.text.toString()
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The opaque colour that a view's own or nearest painted ancestor's background gives, else the theme's window colour. */
    fun colourBehind(v: View): Int {
        // A colour filter (AppCompat's dialog fill, a header that the code tints) paints the shape in its colour.
        fun solid(d: android.graphics.drawable.Drawable?): Int? = (d?.colorFilter as? android.graphics.PorterDuffColorFilter)?.color ?: when (d) {
            null -> null
            is android.graphics.drawable.ColorDrawable -> d.color
            is android.graphics.drawable.GradientDrawable -> d.color?.getColorForState(d.state, d.color!!.defaultColor)
            // A tint (a MaterialButton's background colour) replaces the fill colour.
            is com.google.android.material.shape.MaterialShapeDrawable -> (d.tintList ?: d.fillColor)?.let { it.getColorForState(d.state, it.defaultColor) }
            is android.graphics.drawable.DrawableContainer -> solid(d.current)
            is android.graphics.drawable.DrawableWrapper -> solid(d.drawable)
            // A ripple's mask layer is never drawn.
            is android.graphics.drawable.LayerDrawable -> (d.numberOfLayers - 1 downTo 0).filter { d.getId(it) != android.R.id.mask }.firstNotNullOfOrNull { solid(d.getDrawable(it)) }
            else -> null
        }?.takeIf { android.graphics.Color.alpha(it) > 0 }
        // A view's background tint (a shape that the code tints) replaces the shape's fill.
        val own = solid(v.background)?.let { fill -> v.backgroundTintList?.getColorForState(v.drawableState, fill) ?: fill }
        val parent = v.parent as? View
        val under = if (own != null && android.graphics.Color.alpha(own) == 255) null
            else if (parent != null) colourBehind(parent)
            else android.util.TypedValue().let { v.context.theme.resolveAttribute(android.R.attr.colorBackground, it, true); it.data }
        return if (own == null) under!! else if (under == null) own else blend(own, under)
    }

    private fun blend(fg: Int, bg: Int): Int {
        val a = android.graphics.Color.alpha(fg) / 255.0
        fun mix(f: Int, b: Int) = (f * a + b * (1 - a)).toInt()
        return android.graphics.Color.rgb(mix(android.graphics.Color.red(fg), android.graphics.Color.red(bg)),
            mix(android.graphics.Color.green(fg), android.graphics.Color.green(bg)), mix(android.graphics.Color.blue(fg), android.graphics.Color.blue(bg)))
    }

    /** WCAG contrast ratio of two opaque colours, 1 to 21. */
    fun contrast(a: Int, b: Int): Double {
        fun lum(c: Int) = listOf(android.graphics.Color.red(c), android.graphics.Color.green(c), android.graphics.Color.blue(c))
            .map { it / 255.0 }.map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }
            .let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] }
        val (hi, lo) = lum(a).let { x -> lum(b).let { y -> maxOf(x, y) to minOf(x, y) } }
        return (hi + 0.05) / (lo + 0.05)
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File, width: Int = 360, height: Int = 720): File {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Taps the onboarding's Sign in and returns the login screen. */
    fun openLogin(onboarding: Activity): Activity {
        click(onboarding, onboarding.getString(R.string.onboarding_login))
        settle()
        return follow(onboarding)
    }

    /** Signs in from the start with the login form; returns the screen the app settled on. */
    fun signIn(email: String, password: String): Activity {
        val login = openLogin(launch(RoutingActivity::class.java))
        login.findViewById<EditText>(R.id.emailInput)!!.setText(email)
        login.findViewById<EditText>(R.id.login_password)!!.setText(password)
        login.findViewById<View>(R.id.login_submit)!!.performClick()
        waitUntil("the next screen") {
            settle(100)
            login.isFinishing || org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null
        }
        return follow(login)
    }

    /** Signs Anna in and waits for her shelf on the home tab. */
    fun signInToShelf(): Activity {
        val main = signIn("anna@example.test", "anna1234")
        waitUntil("the member's shelf", 30_000) { tick(); "The River Keeper" in visibleTexts(main) }
        return main
    }

    /** Signs in and opens the settings tab. */
    fun settingsTab(email: String = "anna@example.test", password: String = "anna1234"): Activity {
        val main = signIn(email, password)
        main.findViewById<View>(R.id.nav_settings)!!.performClick()
        settle()
        return main
    }

    /** Taps the settings row [row] and returns the screen the app opens once [until] holds. */
    fun openRow(main: Activity, row: String, what: String, until: (Activity) -> Boolean): Activity {
        click(main, row)
        var screen = main
        waitUntil(what) {
            settle(100)
            screen = follow(main)
            until(screen)
        }
        return screen
    }

    /** Pulls [layout] down: its refresh listener runs, as on a device. */
    fun pull(layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
        val field = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Runs the main looper with its clock moving (animations, delayed posts, coroutine delays). */
    fun tick(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
        Thread.sleep(20)
    }

    /** Leaves a reader untouched for its idle time [idleMillis] until it asks "Are you still reading?"; returns the ask's close button. */
    fun idleReaderDialog(idleMillis: Number): android.widget.Button {
        tick(idleMillis.toLong() - 60_000L)
        waitUntil("Are you still reading?", 30_000) { tick(2_000); org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.close_button) != null } == true }
        // The member reads the question before answering it.
        tick(1_000)
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.close_button)
    }

    /** Where the app keeps downloaded titles. */
    fun booksDir() = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".hibrary")

    /** The cover of the shelf row showing [title]. */
    fun coverOf(main: Activity, title: String): android.widget.ImageView {
        fun find(v: View, hit: (View) -> Boolean): View? {
            if (hit(v)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), hit)?.let { return it }
            return null
        }
        var row = find(main.window.decorView) { it.isShown && it is TextView && it.text.toString() == title }
            ?: throw AssertionError("no '$title' on the shelf")
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        return find(row) { it is android.widget.ImageView && it.hasOnClickListeners() } as android.widget.ImageView
    }

    /** Taps the cover of the shelf row showing [title]. */
    fun tapCover(main: Activity, title: String) {
        coverOf(main, title).performClick()
        tick(300)
    }

    /** The first view under [v] (itself included) that reacts to a click. */
    fun firstClickable(v: View): View? {
        if (v.hasOnClickListeners()) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) firstClickable(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Ends the shared-element enter transition, as the device does once the cover has moved into place. */
    fun endSharedElementTransition(activity: Activity) {
        val transition = activity.window.sharedElementEnterTransition ?: return
        val listeners = android.transition.Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (listeners.get(transition) as? List<android.transition.Transition.TransitionListener>)?.toList()?.forEach { it.onTransitionEnd(transition) }
    }

    /** Library tab -> the first cover of the newest row (Garden Science) -> its details page, loaded. */
    fun openFirstLibraryTitle(main: Activity): Activity {
        main.findViewById<View>(R.id.nav_library)!!.performClick()
        settle(2000)
        firstClickable(main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.book_recycler_view)!!.getChildAt(0))!!.performClick()
        settle()
        val details = follow(main)
        // Once the cover has moved into place, the pager of details pages loads the title's details.
        endSharedElementTransition(details)
        waitUntil("the title's details") { "How plants grow, in plain words." in visibleTexts(details) }
        return details
    }

    /** Taps the view showing [text] (or its nearest clickable parent) in a dialog that is showing, the newest first. */
    fun clickInDialog(text: String) {
        fun find(v: View): View? {
            if (v.isShown && v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var view = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()
            .firstNotNullOfOrNull { d -> d.window?.decorView?.let(::find) } ?: throw AssertionError("no '$text' in a dialog")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        settle()
    }

    /** The classes of the visible fragments. */
    fun visiblePages(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }.map<androidx.fragment.app.Fragment, Class<*>> { it.javaClass }

    /** Clicks the visible view showing [text] (or its nearest clickable parent). */
    fun click(activity: Activity, text: String) {
        fun find(v: View): View? {
            if (v.isShown && v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var view = find(activity.window.decorView) ?: throw AssertionError("no '$text' on ${activity.javaClass.simpleName}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** With the phone at ([latitude], [longitude]), the user scans [code] from the onboarding; returns the onboarding. */
    fun scanOnOnboarding(code: String, latitude: Double = 13.7563, longitude: Double = 100.5018): Activity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val onboarding = launch(RoutingActivity::class.java)
        click(onboarding, onboarding.getString(R.string.onboarding_scan_qr))
        var scanner = onboarding
        waitUntil("the scanner") { settle(100); scanner = follow(scanner); scanner is QrScanActivity }
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() })
        settle()
        (scanner as QrScanActivity).handleResult(Result(code, null, null, BarcodeFormat.QR_CODE))
        shadowOf(onboarding).receiveResult(shadowOf(onboarding).nextStartedActivityForResult.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        return onboarding
    }

    /** The device's document scanner hands back [pages] (images the test wrote) to the scan [activity] started. */
    fun scanDocument(activity: Activity, pages: List<android.net.Uri>) {
        val scan = shadowOf(activity).lastIntentSenderRequest ?: throw AssertionError("no scan started")
        val result = com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult(pages.map { com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult.Page(it) })
        shadowOf(activity).callOnActivityResult(scan.requestCode, Activity.RESULT_OK, Intent().putExtra("extra_scanning_result", result))
        settle()
    }

    /**
     * The camera of the check-in scanner reads [code] with the phone at ([latitude], [longitude]): the decoded code goes
     * to the callback the app's analyzer (ScannerAnalyzer) gives ML Kit, and the place comes from a location stand-in.
     */
    fun scanOnScanner(scanner: ScannerActivity, code: String, latitude: Double = 13.7563, longitude: Double = 100.5018) {
        val fix = Location("fused").apply { this.latitude = latitude; this.longitude = longitude }
        scanner.fusedLocationClient = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
            if (method.name == "getLastLocation") Tasks.forResult(fix) else null
        } as FusedLocationProviderClient
        val barcode = Barcode(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) { "getRawValue", "getDisplayValue" -> code; "getFormat" -> Barcode.FORMAT_QR_CODE; "getValueType" -> Barcode.TYPE_URL; else -> null }
        } as BarcodeSource)
        ScannerCallbackAdapter(ClientBooksResponseHandler(scanner, 1)).onSuccess(listOf(barcode))
        settle()
    }
}
