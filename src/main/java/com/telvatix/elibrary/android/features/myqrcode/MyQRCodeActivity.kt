package com.telvatix.elibrary.android.features.myqrcode

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.MyQRCodeBinding
import app.dialog3.ThemeActivity
import app.main.ActivityStateObserver
import com.telvatix.elibrary.android.model.response.MyQRCodeResponseModel
import myqrcode.listeners.ActionClickListener
import myqrcode.listeners.DisableModeClickListener
import myqrcode.listeners.EnableModeClickListener
import myqrcode.listeners.QrCountDownTimer
import myqrcode.listeners.ResetSettingsClickListener
import myqrcode.listeners.SaveImageClickListener
import settings.SettingsViewModel
import settings.SettingsViewModelFactory

/**
 * The member card of the signed-in member, from Settings: the library and member as a timed QR
 * code (shown first) or as a barcode. The card can be switched, saved as an image, and a new code
 * asked for; a running countdown asks for one by itself when the code expires.
 */
class MyQRCodeActivity : ThemeActivity() {

    lateinit var binding: MyQRCodeBinding
    lateinit var viewModel: SettingsViewModel

    /** True while the QR side of the card is shown, false for the barcode side. */
    @JvmField
    var showingFront = true

    /** The last answer, kept for the saved image's file name. */
    @JvmField
    var qrCodeResponse: MyQRCodeResponseModel? = null

    /** The countdown of the shown QR code; replaced by each new answer. */
    @JvmField
    var timer: QrCountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyQRCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this, SettingsViewModelFactory())[SettingsViewModel::class.java]
        viewModel.myQrCode.observe(this, Observer(ActivityStateObserver(this, 1)))

        binding.backButton.setOnClickListener(ActionClickListener(this, 0))
        binding.showQrButton.setOnClickListener(EnableModeClickListener(this, 0))
        binding.showBarcodeButton.setOnClickListener(DisableModeClickListener(this, 0))
        binding.saveButton.setOnClickListener(SaveImageClickListener(this, 0))
        binding.underlinedText.setOnClickListener(ResetSettingsClickListener(this))

        showBackSide()
        viewModel.getMyQrCode()
    }

    override fun onDestroy() {
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    /** Shows the barcode side of the card. */
    fun showFrontSide() {
        binding.layoutQrCodeCapture.visibility = View.GONE
        binding.layoutBarcodeCapture.visibility = View.VISIBLE
    }

    /** Shows the QR code side of the card. */
    fun showBackSide() {
        binding.layoutBarcodeCapture.visibility = View.GONE
        binding.layoutQrCodeCapture.visibility = View.VISIBLE
    }

    /** Turns the card over: towards the QR side when [toQrSide], else towards the barcode side. */
    fun flipCard(toQrSide: Boolean) {
        val card = binding.cardLayout
        ObjectAnimator.ofFloat(card, View.ROTATION_Y, if (toQrSide) -90f else 90f, 0f)
            .setDuration(300L)
            .start()
    }
}
