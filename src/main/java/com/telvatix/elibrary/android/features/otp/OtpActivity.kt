/*
 * Collects a six-digit one-time code in six single-character fields and sends it to one of three
 * confirmation calls, chosen by uid and the update-email flag. onCreate reads the reference code,
 * expiry, prefix, user id and location from the launching extras and saves them to preferences, or
 * restores them from preferences when the extras carry none. It then hands ViewModel results to
 * observer classes that receive this activity, and starts the resend countdown. Typing into any
 * field runs submitOtp. handleOtpResponse stores a newly issued code the same way and restarts the
 * countdown.
 */
package com.telvatix.elibrary.android.features.otp

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.binding.OtpBinding
import app.dialog3.ThemeActivity
import app.files.UserSessionPrefs
import app.ui.showKeyboard
import app.listeners2.RegisterViewModel
import app.listeners2.RegisterViewModelFactory
import app.main.OtpResultCallback
import app.otp.ChangePasswordResultObserver
import app.otp.DialogClickListener
import app.otp.OtpEditorActionListener
import app.otp.OtpFinishListener
import app.otp.OtpFocusAnimationListener
import app.otp.OtpResultListener
import app.otp.OtpViewModel
import app.otp.OtpViewModelFactory
import app.otp.RegisterResultObserver
import app.otp.OtpButtonClickListener
import app.otp.ResponseObserver
import app.otp.StatusResponseHandler
import app.otp.VerifyEmailHandler
import app.otp.ViewActionClickListener
import app.ui.getParcelableCompat
import app.ui.hideKeyboard
import app.ui.isDarkMode
import app.ui.parseHexColor
import app.ui.setStatusBarColor2
import com.google.gson.Gson
import session.prefs.SessionPrefs
import settings.SettingsViewModel
import settings.SettingsViewModelFactory

import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel
import com.telvatix.elibrary.android.model.response.StatusResponseOTPModel

/**
 * Activity สำหรับยืนยัน OTP
 */
class OtpActivity : ThemeActivity() {

    // =====================================================
    // ViewModels / Launchers
    // =====================================================
    lateinit var binding: OtpBinding
    /**
     * Assigned in onCreate, so reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otpVm: OtpViewModel
    lateinit var registerVm: RegisterViewModel
    lateinit var settingsVm: SettingsViewModel

    /**
     * Rebuilt by submitOtp from the six fields each time all of them hold text.
     */
    var otp: String = ""
    var qrCodeData: String? = null

    init {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            OtpResultCallback(this, 1)
        )
    }

    /**
     * Launchers are registered while the activity is being constructed, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            OtpResultListener(this)
        )

    val finishLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            OtpFinishListener(this)
        )

    // =====================================================
    // Data Variables
    // =====================================================
    @JvmField
    var userId: String = ""
    /**
     * uid picks the path in submitOtp: empty means the registration call, otherwise the email or
     * plain OTP call. Unlike the other fields, it is neither saved to nor restored from
     * preferences here.
     */
    var uid: String = ""
    @JvmField
    var prefix: String = ""
    var referenceCode: String = ""
    /**
     * Expiry in seconds since the epoch. setupResendTimer multiplies it by 1000 before comparing
     * it with System.currentTimeMillis, and 0 hides the resend text.
     */
    var expireDate: Long = 0L
    var savedOtp: String = ""
    var latitude: String? = null
    var longitude: String? = null
    @JvmField
    var location: OtpRegisterRequestBody.Location? = null
    /**
     * Read from the extras. When uid is set, true selects confirmEmailOtp over confirmOtp.
     */
    var updateEmail = false

    companion object {
        const val ZERO_CODE: Int = 0

        /**
         * Applies a newly issued code to the activity, persists it under the same keys onCreate
         * reads back, restarts the countdown and clears the LiveData.
         */
        fun handleOtpResponse(
            activity: OtpActivity,
            otpResponse: OtpChangePasswordResponseModel.OtpResponseModel?
        ) {
            // let is inline, so the return below leaves handleOtpResponse itself. A response
            // without a reference code or uid stores nothing and leaves the LiveData value set. A
            // null response skips this block but still persists and restarts the timer with the
            // activity's current values.
            otpResponse?.let { it ->
                if (it.referenceCode == null || it.uid == null) {
                    return
                }
                // The response uid is replaced by the stored user image value unless the two
                // already match. In that case the stored value must be non-null, or !! throws.
                val uidTemp =
                    if (UserSessionPrefs.userImage == it.uid)
                        it.uid
                    else
                        UserSessionPrefs.userImage!!
                it.uid = uidTemp
                activity.userId = it.userId.toString()
                activity.referenceCode = it.referenceCode.toString()
                // A response that passed the checks above must also carry an expiry, or !! throws.
                activity.expireDate = it.expireDate!!
                activity.savedOtp = it.otp.toString()
            }
            // These are the keys onCreate restores from, so a later launch whose extras lack fresh
            // data resumes with this code and its expiry.
            UserSessionPrefs.putPrefString("pref_phone_number", activity.userId)
            UserSessionPrefs.setOtpReference(activity.referenceCode)
            UserSessionPrefs.setOtpExpiry(activity.expireDate)
            UserSessionPrefs.putPrefString("pref_otp", activity.savedOtp)
            activity.setupResendTimer()
            // LiveData redelivers its last value to a new observer. Clearing it means the observer
            // in onCreate, which skips null, does not handle this response a second time, for
            // example after recreation.
            activity.settingsVm.otpChangePassword.value = null
        }
    }


    /**
     * Main-looper handler that runs the countdown ticks. onDestroy removes everything posted to
     * it.
     */
    private val resendHandler = Handler(Looper.getMainLooper())

    val focusListener =
        OtpFocusAnimationListener(this)


    /**
     * Shared by all six fields. Any non-empty field calls submitOtp, which focuses the first field
     * that is still empty. Typing a digit into field 1 therefore moves focus to field 2, and
     * filling the last empty field submits the code. Clearing a field moves focus back one field,
     * for example from field 4 to field 3.
     */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {}

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {}

        override fun afterTextChanged(s: Editable?) {

            s?.let {

                val currentText = it.toString()

                when {

                    currentText.length > 0 -> {

                        submitOtp()
                    }

                    else -> {

                        // A cleared field moves the focus back to the previous one
                        (currentFocus as? EditText)?.let { focused ->

                            val nextView =
                                when (focused.id) {

                                    R.id.textViewOTP2 ->
                                        R.id.textViewOTP1

                                    R.id.textViewOTP3 ->
                                        R.id.textViewOTP2

                                    R.id.textViewOTP4 ->
                                        R.id.textViewOTP3

                                    R.id.textViewOTP5 ->
                                        R.id.textViewOTP4

                                    R.id.textViewOTP6 ->
                                        R.id.textViewOTP5

                                    else -> -1
                                }

                            // -1 means the focused field was field 1, which has no previous field,
                            // or was not one of the OTP fields.
                            if (nextView != -1) {

                                findViewById<EditText>(nextView)?.requestFocus()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // =====================================================
        // Binding
        // =====================================================

        binding =
            OtpBinding.inflate(
                layoutInflater
            )

        setContentView(binding.root)

        // =====================================================
        // Logo
        // =====================================================

        val iconRes =
            getAppLogoResId()

        binding.imageViewLogo.setImageResource(
            iconRes
        )
        // =====================================================
        // Intent Data
        // =====================================================
        intent?.extras?.let { b ->
            updateEmail =
                b.getBoolean("otp-activity-key-update-email")
            qrCodeData =
                b.getString("qr-code-data")
            // A data parcel overwrites these fields, with missing values becoming empty strings or
            // 0. All the extras handling, including the preference fallback below, runs only when
            // the intent has extras at all.
            b.getParcelableCompat(
                "otp-activity-key-data",
                OtpChangePasswordResponseModel.OtpResponseModel::class.java
            )?.let { data ->
                expireDate =
                    data.expireDate ?: 0L
                referenceCode =
                    data.referenceCode ?: ""
                prefix =
                    data.prefix ?: ""
                uid =
                    data.uid ?: ""
                userId =
                    data.userId ?: ""
                savedOtp =
                    data.otp ?: ""
            }
            // Either a reference code or a positive expiry counts as fresh data and is persisted.
            // Otherwise the last persisted prefix, reference, expiry, user id and code are
            // restored, which lets the countdown resume.
            if (
                referenceCode.isNotEmpty() ||
                expireDate > 0
            ) {
                UserSessionPrefs.putPrefString("pref_prefix", prefix)
                UserSessionPrefs.setOtpReference(referenceCode)
                UserSessionPrefs.setOtpExpiry(expireDate)
                UserSessionPrefs.putPrefString("pref_phone_number", userId)
                UserSessionPrefs.putPrefString("pref_otp", savedOtp)
            } else {
                prefix = UserSessionPrefs.getPrefString("pref_prefix")
                referenceCode = UserSessionPrefs.getPrefString("pref_otp_reference")
                expireDate = UserSessionPrefs.appPrefs.getLong("pref_otp_expired", 0L)
                userId = UserSessionPrefs.getPrefString("pref_phone_number")
                savedOtp = UserSessionPrefs.getPrefString("pref_otp")
            }
            // -----------------------------------------------------
            // Location
            // -----------------------------------------------------
            b.getParcelableCompat(
                "otp-activity-key-location",
                OtpRegisterRequestBody.Location::class.java
            )?.let { loc ->
                location = loc
                latitude = loc.latitude.toString()
                longitude = loc.longitude.toString()
            }
            // Coordinates from the extras are saved as JSON. Without them, the last saved location
            // is parsed back into location, while latitude and longitude stay null.
            if (
                longitude.isNullOrEmpty() ||
                latitude.isNullOrEmpty()
            ) {
                location =
                    UserSessionPrefs.appPrefs.getString("pref_location", null)?.let { json ->
                        Gson()
                            .fromJson(
                                json,
                                OtpRegisterRequestBody.Location::class.java
                            )
                    }
            } else {
                UserSessionPrefs.appPrefs.edit()
                    .putString("pref_location", Gson().toJson(location))
                    .apply()
            }
            // -----------------------------------------------------
            // Status Data
            // -----------------------------------------------------
            b.getParcelableCompat(
                "otp-status-data",
                StatusResponseOTPModel.Data::class.java
            )

        }

        // =====================================================
        // ViewModels
        // =====================================================
        registerVm = ViewModelProvider(
            this,
            RegisterViewModelFactory()
        )[RegisterViewModel::class.java]

        // registerVm and otpVm both drive the same progress bar, so the latest emission from
        // either one decides whether it is visible.
        registerVm.isLoading.observe(this) { loading ->
            binding.progressBar.visibility =
                if (loading) View.VISIBLE
                else View.GONE
        }

        registerVm.otpRegisterResult.observe(
            this,
            RegisterResultObserver(this)
        )
        registerVm.changePasswordResult.observe(
            this,
            ChangePasswordResultObserver(this)
        )
        settingsVm = ViewModelProvider(
            this,
            SettingsViewModelFactory()
        )[SettingsViewModel::class.java]

        // Null values are skipped because handleOtpResponse resets this LiveData to null after
        // handling a response.
        settingsVm
            .otpChangePassword
            .observe(this) { response ->
                if (response != null) {
                    handleOtpResponse(this, response.data)
                }
            }

        otpVm = ViewModelProvider(
            this,
            OtpViewModelFactory()
        )[OtpViewModel::class.java]
        otpVm.loading.observe(this) { loading ->
            binding.progressBar.visibility =
                if (loading) View.VISIBLE
                else View.GONE
        }

        // Each result LiveData is handled by its own observer class, which is given this activity
        // and can call back into it.
        otpVm.otpResult.observe(this, ResponseObserver(0, this))

        otpVm.registerResult.observe(this, StatusResponseHandler(this))
        otpVm.emailOtpResult.observe(this, VerifyEmailHandler(this))
        // =====================================================
        // Focus Listener
        // =====================================================
        binding.textViewOTP1.onFocusChangeListener = focusListener
        // Every field gets the same focus listener and text watcher, so the watcher tells the
        // fields apart only through currentFocus.
        binding.textViewOTP1.addTextChangedListener(textWatcher)
        binding.textViewOTP2.onFocusChangeListener = focusListener
        binding.textViewOTP2.addTextChangedListener(textWatcher)
        binding.textViewOTP3.onFocusChangeListener = focusListener
        binding.textViewOTP3.addTextChangedListener(textWatcher)
        binding.textViewOTP4.onFocusChangeListener = focusListener
        binding.textViewOTP4.addTextChangedListener(textWatcher)
        binding.textViewOTP5.onFocusChangeListener = focusListener
        binding.textViewOTP5.addTextChangedListener(textWatcher)
        binding.textViewOTP6.onFocusChangeListener = focusListener
        binding.textViewOTP6.addTextChangedListener(textWatcher)

        // =====================================================
        // Editor Action
        // =====================================================
        binding.textViewOTP6.setOnEditorActionListener(
            OtpEditorActionListener(this)
        )

        // =====================================================
        // Button
        // =====================================================
        binding.buttonConfirm
            .setOnClickListener(DialogClickListener(this, 0))
        // If the logo resource cannot be found, a bundled logo is shown instead, picked by dark
        // mode. Any other error is only printed.
        val appLogoResId = getAppLogoResId()
        try {
            binding.imageViewLogo.setImageResource(appLogoResId)
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e is Resources.NotFoundException) {
                val icon = ContextCompat.getDrawable(
                    this,
                    if (isDarkMode()) R.drawable.logo_dark_theme else R.drawable.logo
                )
                icon?.let {
                    binding.imageViewLogo.setImageDrawable(it)
                }
            }
        }


        // =====================================================
        // Theme
        // =====================================================
        val colorHex = SessionPrefs.getPreference("pref_color_primary")
        // A stored primary color that parses tints the status bar and, with SRC_ATOP, the confirm
        // button's background. The on-primary color sets the button text.
        colorHex.parseHexColor()?.let {
            setStatusBarColor2(it.toInt())
            val color = it.toInt()
            val colorFilter =
                PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            binding.buttonConfirm.background?.colorFilter = colorFilter
        }
        SessionPrefs
            .getPreference(
                "pref_color_on_primary"
            ).parseHexColor()?.let {
            binding.buttonConfirm.setTextColor(
                it.toInt()
            )
        }
        // Runs last so the countdown uses the expiry taken from the extras or restored from
        // preferences.
        setupResendTimer()
    }

    override fun onStart() {
        super.onStart()
        // Skips the keyboard when the first field already has text, such as when the user returns
        // to this screen after typing.
        if (!binding.textViewOTP1.text.isNullOrEmpty()) return
        // Waits 100 ms on an IO coroutine, then requests the keyboard on the main thread. Any
        // failure is printed and ignored.
        CoroutineScope(Dispatchers.IO).launch {
            delay(100)
            withContext(Dispatchers.Main) {
                try {
                    showKeyboard(binding.textViewOTP1)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes pending countdown ticks so none run against this activity's views after it is
        // destroyed.
        resendHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * The next registration screen came back without RESULT_OK: this screen stays, the progress
     * hides and the first digit field takes focus again for a new attempt.
     */
    fun onResultCanceled() {
        hideProgress()
        binding.textViewOTP1.requestFocus()
    }

    /**
     * Submits only when all six fields hold text. Otherwise it focuses the first empty field and
     * returns. This is also how the text watcher advances focus while the user types.
     */
    fun submitOtp() {
        val editTexts = listOf(
            binding.textViewOTP1,
            binding.textViewOTP2,
            binding.textViewOTP3,
            binding.textViewOTP4,
            binding.textViewOTP5,
            binding.textViewOTP6
        )
        val emptyEditText = editTexts
            .firstOrNull { editText ->
                editText.text.isNullOrEmpty()
            }
        if (emptyEditText != null) {
            emptyEditText.requestFocus()
            return
        }
        hideKeyboard(null)
        // Fields holding 1, 2, 3, 4, 5 and 6 join into the code 123456.
        otp = editTexts.joinToString("") {
            it.text.toString()
        }
        // An empty uid sends userId and prefix to the registration confirmation. Otherwise uid is
        // sent to the email or plain OTP confirmation, depending on updateEmail.
        if (uid.isEmpty()) {
            otpVm.confirmRegisterOtp(
                userId,
                referenceCode,
                otp,
                prefix
            )
        } else {
            if (updateEmail) {
                otpVm.confirmEmailOtp(
                    uid,
                    referenceCode,
                    otp
                )
            } else {
                otpVm.confirmOtp(
                    uid,
                    referenceCode,
                    otp
                )
            }
        }
    }


    /**
     * Needs binding, so it must run after onCreate inflates the layout. Besides the countdown, it
     * refocuses the first field and shows the reference code.
     */
    fun setupResendTimer() {
        binding.textViewOTP1.requestFocus()
        binding.textViewReference.text =
            resources.getString(
                R.string.error_otp_ref_format,
                referenceCode
            )
        val textViewResendOTP = binding.textViewResendOTP
        if (expireDate > 0) {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: an expiry of 1,000,125 s with the clock at 1,000,000,000 ms gives 125,000
            // ms, shown as 2 minutes 5 seconds.
            val timeDifference =
                expireDate * 1000 - currentTimeMillis
            var millisUntilFinished = timeDifference
            if (millisUntilFinished > 0) {
                textViewResendOTP.visibility =
                    View.VISIBLE
                textViewResendOTP.isClickable = false
                val handler =
                    resendHandler
                // Counts down once a second until a new OTP may be requested
                val runnable = object : Runnable {
                    // Each tick shows the remaining time, then subtracts 1000 and reposts itself
                    // one second later. With 125,000 ms the ticks count down to 0, and that run
                    // switches the text to the clickable resend link.
                    override fun run() {
                        val minutes = (millisUntilFinished / 60000).toInt()
                        val seconds = (millisUntilFinished % 60000 / 1000).toInt()
                        textViewResendOTP.text =
                            "หมดเวลาภายใน $minutes นาที $seconds วินาที"
                        textViewResendOTP.setTextColor(Color.BLACK)
                        // The remaining time is decremented only locally, so the countdown can
                        // drift from the real clock if ticks are delayed.
                        if (millisUntilFinished > 0) {
                            millisUntilFinished -= 1000
                            handler.postDelayed(this, 1000L)
                            return
                        }
                        val resendText = SpannableString("ขอรหัส OTP อีกครั้ง")
                        resendText.setSpan(UnderlineSpan(), 0, resendText.length, 0)
                        textViewResendOTP.text = resendText
                        textViewResendOTP.setTextColor(Color.BLUE)
                        textViewResendOTP.isClickable = true
                        textViewResendOTP.setOnClickListener(
                            OtpButtonClickListener(this@OtpActivity, 0)
                        )
                    }
                }
                handler.post(runnable)
            } else {
                // The code has already expired, so resend is offered at once, with a different
                // click listener from the one set after a countdown.
                textViewResendOTP.text =
                    "ขอรหัส OTP อีกครั้ง"
                textViewResendOTP.isClickable = true
                textViewResendOTP.setOnClickListener(
                    ViewActionClickListener(
                        this,
                        0
                    )
                )
            }
        } else {
            // With no known expiry, the resend text is hidden entirely.
            textViewResendOTP.visibility =
                View.GONE
        }
    }
}
