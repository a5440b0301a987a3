/*
 * Shows a barcode scanner camera view and returns the first decoded text to the caller as an
 * activity result. onCreate builds the binding from three required child views and throws if any
 * is absent. onResume registers this activity as the result handler and starts the camera, and
 * onPause stops it. When handleResult gets text, it is put under "key-payload-qr-login" with
 * RESULT_OK and the activity finishes.
 */
package com.telvatix.elibrary.android.features.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import databinding.ClientRegisterSheet
import androidx.viewbinding.ViewBindings

class QrScanActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {
    private lateinit var binding: ClientRegisterSheet
    /**
     * Assigned only after onCreate has found all views, so the lifecycle callbacks reach it
     * through safe calls.
     */
    private var scannerView: ZXingScannerView? = null

    override fun handleResult(result: Result?) {
        if (result != null) {
            // A null result or null text is ignored: no result is set and the activity stays open.
            result.text?.let { payload ->
                binding.layout.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
                val intent = Intent().apply {
                    putExtra("key-payload-qr-login", payload)
                }
                setResult(RESULT_OK, intent)
                binding.layout.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get rid of action bar.
        supportActionBar?.hide()
        // Initialize view binding.
        val view = layoutInflater.inflate(2131558468, null, false)
        // id is reassigned before each lookup so that, on failure, it still holds the ID of the
        // view that was not found.
        var id = 2131362497
        val layout = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as FrameLayout?
        if (layout != null) {
            id = 2131362770
            val progressBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as ProgressBar?
            if (progressBar != null) {
                id = 2131363176
                val scanner = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as ZXingScannerView?
                if (scanner != null) {
                    val root = view as FrameLayout
                    binding = ClientRegisterSheet(root, layout, progressBar, scanner)
                    setContentView(root)

                    scannerView = binding.scanner
                    return
                }
            }
        }
        // Reached only when a lookup returned null, so the message names that view's resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onPause() {
        super.onPause()
        // Releases the camera whenever the activity leaves the foreground; onResume starts it
        // again.
        scannerView?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // The handler is set again on every resume, before the camera starts delivering frames.
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }
}
