/*
 * Runs a QR code scanning screen: a camera preview, a decoder limited to QR codes, and handling of
 * the decoded link. onCreate binds the views and reads the check-in flag from the intent. It then
 * wires two SettingsViewModel observers and starts the camera if permission is already granted;
 * otherwise it launches a permission request. The companion functions take the activity as a
 * parameter. handleScanResult turns a header and a location into either a check-in or a download
 * confirmation, and showProgressSheet replaces the inline spinner with a locked bottom sheet.
 */
package com.telvatix.elibrary.android.features.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ScannerBinding
import app.dialog.InsetsListener
import app.dialog3.DialogUtils
import app.main.MainViewModel
import app.main.ViewModelFactory
import app.scanner.CameraPermissionHandler
import app.scanner.CameraStartTask
import app.scanner.ClickHandler
import app.scanner.DialogShowListener
import app.scanner.DownloadCallback
import app.scanner.PermissionResultHandler
import app.scanner.ProgressTask
import app.scanner.ScanTarget
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvatix.elibrary.android.R
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.launch
import preview.handlers.FreeOrScanHandler
import preview.handlers.MultiTargetHandler
import session.prefs.SessionPrefs
import settings.SettingsViewModel
import settings.SettingsViewModelFactory

class ScannerActivity : AppCompatActivity() {

    lateinit var binding: ScannerBinding
    /**
     * Both launchers are registered in property initializers, which run at construction, before
     * the activity is started, as registerForActivityResult requires.
     */
    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(this))
    val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), CameraPermissionHandler(this))
    var checkInMode: Boolean = false
    @JvmField
    var cameraProvider: ProcessCameraProvider? = null
    var progressSheet: BottomSheetDialog? = null
    /**
     * Created on first access and configured for FORMAT_QR_CODE only, so other barcode types are
     * not reported.
     */
    val scannerCache: Lazy<BarcodeScanner> = lazy {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
        )
    }
    @JvmField
    var scanPaused = false
    @JvmField
    var lastScannedLink: String? = null
    lateinit var settingsVm: SettingsViewModel
    lateinit var scannerVm: MainViewModel
    lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        val view = layoutInflater.inflate(R.layout.activity_scanner, null, false)

        // Looks up a bound view, failing on the first one missing from the layout
        fun findRequired(id: Int): View {
            val found: View? = ViewBindings.findChildViewById(view, id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        val anchorView = findRequired(R.id.anchor_view)
        val backButton = findRequired(R.id.back_button) as ImageView
        val layout = view as FrameLayout
        // The overlay and the three info views are only checked for presence and are not stored in
        // the binding.
        findRequired(R.id.overlay) as OverlayScannerView
        val previewView = findRequired(R.id.preview_view) as PreviewView
        val progressBar = findRequired(R.id.progress_bar) as ProgressBar
        findRequired(R.id.info_image) as ImageView
        findRequired(R.id.info_layout) as LinearLayout
        val bottomLayout = findRequired(R.id.bottom_layout) as LinearLayout
        findRequired(R.id.info_text) as TextView
        binding = ScannerBinding(layout, anchorView, backButton, previewView, progressBar, bottomLayout)
        setContentView(layout)

        // Defaults to false when the intent has no such extra.
        checkInMode = intent.getBooleanExtra("IS_CHECK_IN_QR_CODE",false)


        ViewCompat.setOnApplyWindowInsetsListener(
            binding.bottomLayout,
            InsetsListener()
        )
        binding.backButton.setOnClickListener (ClickHandler(this@ScannerActivity, 0))
        settingsVm = ViewModelProvider(
            this,
            SettingsViewModelFactory()
        ).get(SettingsViewModel::class.java)

        // Both observers are tied to this activity's lifecycle, so they get updates only while it
        // is at least started.
        settingsVm.checkStatus.observe(this, MultiTargetHandler(this@ScannerActivity, 1))
        settingsVm.inLibrary.observe(this, FreeOrScanHandler(this@ScannerActivity, 1))


        scannerVm = ViewModelProvider(this, ViewModelFactory(application))[MainViewModel::class.java]


        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The camera provider arrives asynchronously, and CameraStartTask runs on the main
        // executor once the future completes. Without permission nothing starts here, and the
        // request result goes to CameraPermissionHandler.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val future = ProcessCameraProvider.getInstance(this)
            future.addListener(CameraStartTask(this, future), ContextCompat.getMainExecutor(this))
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA, null)
        }
    }

    /**
     * Dismissing the stored sheet keeps a showing dialog from outliving its window; the scanner
     * client is closed to release its resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressSheet?.dismiss()
        scannerCache.value.close()
    }
    internal fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    companion object {
        const val UNSET = 0
        /**
         * Reads the link query parameter twice: once for the text after the last slash and once
         * for the second path segment. For a link whose path is /checkin/abc/7, processedLink
         * becomes 7 and extractedToken becomes abc. A missing parameter or a parsing failure gives
         * null, which toString turns into the text null.
         */
        fun handleScanResult(activity: ScannerActivity, header: String, payload: Location) {
            val processedLink = runCatching {
                val text = Uri.parse(header).getQueryParameter("link")
                if (text != null) {
                    // Keep only the part after the last "/": a check-in link .../checkin/<prefix>/<branch> gives the branch
                    val slashIndex = text.lastIndexOf("/")
                    if (slashIndex != -1) text.substring(slashIndex + 1, text.length) else text
                } else {
                    null
                }
            }
                .getOrNull()
                .toString()

            val extractedToken = runCatching {
                val link = Uri.parse(Uri.parse(header).getQueryParameter("link"))
                val segments = link.pathSegments
                segments.getOrNull(1)
            }.getOrNull()
                .toString()

            val currentUserId = SessionPrefs.getUserId()

            // A match with the stored user id sends the check-in straight to SettingsViewModel
            // with the location's coordinates; any other value shows a download confirmation
            // carrying a ScanTarget with both strings.
            if (extractedToken == currentUserId) {
                activity.settingsVm.checkInLib(
                    processedLink,
                    payload.latitude,
                    payload.longitude,
                    false
                )
            } else {
                val contextInfo = ScanTarget(
                    activity,
                    extractedToken,
                    processedLink
                )

                // An exception while showing the dialog is printed and not rethrown.
                runCatching {
                    DialogUtils.showConfirmDialog(
                        context = activity,
                        title = activity.getString(R.string.download),
                        message = activity.getString(R.string.download_msg),
                        positiveMessage = activity.getString(R.string.ok),
                        negativeMessage = activity.getString(R.string.cancel),
                        callback = DownloadCallback(contextInfo, 0)
                    )
                }
                    .onFailure { exception -> exception.printStackTrace() }
            }
        }

        /**
         * Stores the dialog in progressSheet so onDestroy can dismiss it.
         */
        fun showProgressSheet(activity: ScannerActivity) {
            activity.hideProgress()
            val dialog = BottomSheetDialog(activity)
            activity.progressSheet = dialog

            val layoutInflater = activity.layoutInflater
            val dialogView =
                layoutInflater.inflate(R.layout.bottom_sheet_progress, null)

            val progressText = dialogView.findViewById<TextView>(R.id.progress_text)


            // Color.parseColor throws IllegalArgumentException for text it cannot parse, and
            // nothing in this function catches it, so the sheet is then never shown.
            val themeColor =
                android.graphics.Color.parseColor(
                    SessionPrefs.getPreference("pref_color_secondary")
                )
            progressText.setTextColor(themeColor)

            dialog.setContentView(dialogView)
            dialog.setOnShowListener(DialogShowListener(dialog))
            // Not cancelable, not closed by an outside touch and not draggable, so only code can
            // close the sheet.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.behavior.isDraggable = false
            dialog.show()

            // Runs in lifecycleScope, so the ProgressTask coroutine is cancelled when the activity
            // is destroyed.
            activity.lifecycleScope.launch(block = ProgressTask(activity, null))
        }
    }
}
