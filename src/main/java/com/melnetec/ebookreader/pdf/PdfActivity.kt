/*
 * Shows a PDF from an intent-supplied Uri in a PDFView and lays a settings panel over it for page
 * seeking, scroll direction and up to four color themes. onCreate reads the intent extras and
 * copies the book's saved reading record into shared preferences. It then applies those
 * preferences to the theme and layout, and configures and loads the document. handleOnLoadFinish
 * later fills in the page controls and jumps once to the saved page. Theme, direction and position
 * live in fields that all methods share; theme and direction changes reload the document through
 * the stored configurator, and onStop writes the record and preferences back.
 */
package com.melnetec.ebookreader.pdf

import androidx.viewbinding.ViewBindings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bookmark.listeners.PdfBookmarkViewModel
import app.bookmark.listeners.PdfBookmarkViewModelFactory
import app.bookmark.listeners.PdfBookmarkToggleListener
import com.melnetec.ebookreader.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler
import com.github.barteksc.pdfviewer.source.UriSource
import seekbar.SeekChangeAdapter
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.shockwave.pdfium.util.SizeF
import com.warkiz.widget.IndicatorSeekBar
import databinding.PdfBinding
import databinding.SettingsBinding
import app.extensions.showStartupPopup
import app.extensions.getBooleanPref
import app.extensions.handleOpenBookError
import app.extensions.putBooleanPref
import app.extensions.putIntPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.listeners.ActivityClickListener
import app.listeners.BackPressHandler
import app.listeners.BookmarkClickListener
import app.listeners.CountdownTicker
import app.listeners.DialogDismissRunnable
import app.listeners.EpisodeClickListener
import app.listeners.MultiClickListener
import app.listeners.NavClickListener
import app.listeners.OnTapLeftContinuation
import app.listeners.OnTapRightContinuation
import app.listeners.PageChangeListener
import app.listeners.PdfBooksCallback
import app.listeners.PdfCheckRunnable
import app.listeners.PdfLoadListener
import app.listeners.PdfNoOpClickListener
import app.listeners.PdfRadioListener
import app.listeners.PdfResumeRunnable
import app.listeners.PdfTaskRunnable
import app.listeners.PdfTouchListener
import app.listeners.PdfPageListener
import app.listeners.ResultCallback
import app.listeners.ToggleClickListener
import listeners.ToggleDirectionListener
import mathutil.MathUtils
import reading.ReadingTheme
import app.reading2.GetReadingDataLambda
import app.reading2.PutReadingDataLambda
import app.reading4.ReadingRecord
import app.ui.applyEdgeToEdge
import app.ui.getParcelableCompat
import app.ui.setLightStatusBar
import app.ui.setStatusBarColor2
import app.ui.showToast
import app.ui.toggleLightStatusBar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * เปิด PDF ด้วย AndroidPdfViewer
 */
class PdfActivity : AppCompatActivity() {

    /**
     * Moves up one screen in vertical mode, stopping at the top of the current page before
     * stepping to the previous page; in horizontal mode it turns back one page. The work runs as a
     * coroutine on the main thread, and any error is printed and dropped.
     */
    fun scrollPageUp() {
        val binding = binding
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val pdfView = binding.pdfView

                if (horizontalLayout) {
                    goToPreviousPage()
                } else {
                    // ความสูงรวมของหน้าก่อนหน้าปัจจุบัน
                    var totalHeight = 0f
                    // totalHeight sums the heights of pages 0 through currentPage - 1, which is
                    // the offset where the current page begins; a page whose size comes back null
                    // adds nothing.
                    for (i in 0 until pdfView.currentPage) {
                        val size = pdfView.getPageSize(i) ?: SizeF(0f, 0f)
                        totalHeight += size.height
                    }

                    // The code treats -currentYOffset as the distance scrolled from the top. Take
                    // 1000-px pages, currentPage 2 (totalHeight 2000) and a view 800 tall: at
                    // offset -2900, 2900 - 800 = 2100 > 2000, so a full screen up stays inside
                    // page 2 and the view moves to -2100.
                    if (-pdfView.currentYOffset - pdfView.height > totalHeight) {
                        pdfView.moveTo(pdfView.currentXOffset, pdfView.currentYOffset + pdfView.height)
                        pdfView.loadPages()
                    } else {
                        // At offset -2500, remainingScroll = 2000 - 2500 = -500, so the view moves
                        // to -2000, the top of page 2. At exactly -2000 it is 0, and the previous
                        // page is shown instead.
                        val remainingScroll = totalHeight - -pdfView.currentYOffset
                        if (remainingScroll < 0f) {
                            pdfView.moveTo(pdfView.currentXOffset, pdfView.currentYOffset - remainingScroll)
                            pdfView.loadPages()
                        } else {
                            goToPreviousPage()
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }


    /**
     * Swaps the direction icon for the chosen mode, then re-applies the theme tint to the newly
     * set drawable and refreshes the seek bar. The horizontal/vertical button pair is then redrawn
     * from horizontalLayout, not from isVertical, and errors from that step are only printed.
     */
    fun toggleDirection(isVertical: Boolean) {
        if (isVertical) {
            settingsBinding.directionIcon.setImageResource(2131231237)
        } else {
            settingsBinding.directionIcon.setImageResource(2131231238)
        }

        tintSettingsIcons()
        updateSeekBarStyle()

        try {
            if (horizontalLayout) {
                updateHorizontalIcon()
            } else {
                updateVerticalIcon()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Picks one text color per themeIndex, with 0 or any unknown index falling to Light. It
     * applies that color to the three settings icons as a SRC_ATOP filter, which recolors their
     * opaque pixels, and to the three labels. A null drawable is skipped. These greys for Blue and
     * Dark differ from getThemeTextColor, which uses white for both.
     */
    fun tintSettingsIcons() {
        val textColor = when (themeIndex) {
            1 -> Color.parseColor("#A98852") // Sepia
            2 -> Color.parseColor("#C8C8C8") // Blue
            3 -> Color.parseColor("#EEEEEE") // Dark
            else -> Color.parseColor("#1D252C") // Light
        }

        val colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)

        with(settingsBinding) {
            directionIcon.drawable?.setColorFilter(colorFilter)
            fontDownIcon.drawable?.setColorFilter(colorFilter)
            fontUpIcon.drawable?.setColorFilter(colorFilter)

            leftLabel.setTextColor(textColor)
            pageIndicator.setTextColor(textColor)
            rightLabel.setTextColor(textColor)
        }
    }


    /**
     * Stores themeId in themeIndex first, because tintSettingsIcons, updateSeekBarStyle and the
     * icon updaters below all read themeIndex. Ids above 1 call toggleLightStatusBar, while 0 and
     * 1 call setLightStatusBar. The panel takes the theme background, but the inner rows take a
     * grey chosen by nightMode, so callers set nightMode before calling, as every setTheme method
     * does.
     */
    fun applyThemeColors(themeId: Int) {
        themeIndex = themeId
        val bgColor = when (themeId) {
            1 -> Color.parseColor("#FFEBC6")
            2 -> Color.parseColor("#0B1723")
            3 -> Color.parseColor("#1C1C1C")
            else -> Color.parseColor("#FFFFFF")
        }

        setStatusBarColor2(bgColor)

        if (themeId > 1) {
            toggleLightStatusBar()
        } else {
            setLightStatusBar()
        }

        val s = settingsBinding

        s.bottomPanel.setBackgroundColor(bgColor)
        s.bottomBar.background?.setColorFilter(
            PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP)
        )

        val bgResult = if (nightMode) Color.parseColor("#333333") else Color.parseColor("#F8F8F8")
        val filter = PorterDuffColorFilter(bgResult, PorterDuff.Mode.SRC_ATOP)
        s.themeRadioGroup.background?.setColorFilter(filter)
        s.themeFrame.background?.setColorFilter(filter)
        s.themeBar.background?.setColorFilter(filter)
        s.optionsRow.background?.setColorFilter(filter)

        tintSettingsIcons()
        updateSeekBarStyle()
        try {
            if (horizontalLayout) {
                updateHorizontalIcon()
            } else {
                updateVerticalIcon()
            }

        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }


    /**
     * Marks the horizontal button as selected by tinting its drawable with getThemeTextColor. The
     * vertical button gets its other drawable and is greyed with DKGRAY only when themeIndex is
     * above 1; on themes 0 and 1 it keeps the drawable's own colors.
     */
    fun updateHorizontalIcon() {
        with(settingsBinding) {
            val h_Icon = ContextCompat.getDrawable(this@PdfActivity, 2131231392)

            horizontalButton.setImageDrawable(h_Icon)
            val colorFilter = PorterDuffColorFilter(getThemeTextColor(), PorterDuff.Mode.SRC_ATOP)
            horizontalButton.drawable?.setColorFilter(colorFilter)

            val v_Icon = ContextCompat.getDrawable(this@PdfActivity, 2131231443)
            verticalButton.setImageDrawable(v_Icon)


            val vColorFilter = PorterDuffColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP)
            if (themeIndex > 1) {
                verticalButton.drawable?.setColorFilter(vColorFilter)
            }
        }
    }


    /**
     * Resets all four theme radios to their unselected backgrounds, then gives one of them the
     * selected background. selectedId is compared with the same ids onCreate uses to find
     * sepiaRadio, blueRadio and darkRadio; any other id, lightRadio's included, selects Light.
     */
    fun highlightThemeOption(selectedId: Int) {
        val s = settingsBinding
        with(s) {
            lightRadio.setBackgroundResource(2131230932)
            sepiaRadio.setBackgroundResource(2131231036)
            blueRadio.setBackgroundResource(2131230856)
            darkRadio.setBackgroundResource(2131230910)

            when (selectedId) {
                2131363028 -> sepiaRadio.setBackgroundResource(2131231035)
                2131363015 -> blueRadio.setBackgroundResource(2131230855)
                2131363016 -> darkRadio.setBackgroundResource(2131230909)
                else -> lightRadio.setBackgroundResource(2131230931)
            }
        }
    }


    /**
     * Mirror of updateHorizontalIcon with the roles swapped: the vertical button is tinted as
     * active, and the horizontal one is greyed only when themeIndex is above 1.
     */
    fun updateVerticalIcon() {
        with(settingsBinding) {
            val v_Icon = ContextCompat.getDrawable(this@PdfActivity, 2131231444)

            verticalButton.setImageDrawable(v_Icon)
            val colorFilter = PorterDuffColorFilter(getThemeTextColor(), PorterDuff.Mode.SRC_ATOP)
            verticalButton.drawable?.setColorFilter(colorFilter)

            val h_Icon = ContextCompat.getDrawable(this@PdfActivity, 2131231391)
            horizontalButton.setImageDrawable(h_Icon)


            val hColorFilter = PorterDuffColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP)
            if (themeIndex > 1) {
                horizontalButton.drawable?.setColorFilter(hColorFilter)
            }
        }
    }

    /**
     * Every setTheme method follows the same order. It sets themeName, which showCountdownDialog
     * matches by string, and nightMode, which applyThemeColors and applyPdfConfig read. It then
     * sets the colors, the radio highlight and the overlay. Last, applyPdfConfig reloads the
     * document so the new nightMode takes effect.
     */
    fun setThemeBlue() {
        themeName = "setThemeBlue"
        nightMode = true
        applyThemeColors(2)
        highlightThemeOption(2131363015)

        val colorBlue = Color.parseColor("#55072546")
        binding.overlay.setBackgroundColor(colorBlue)
        binding.overlay.visibility = View.VISIBLE

        applyPdfConfig()
    }

    /**
     * Same sequence as setThemeBlue, with theme index 3, nightMode on and an opaque black overlay.
     */
    fun setThemeDark() {
        themeName = "setThemeDark"
        nightMode = true
        applyThemeColors(3)
        highlightThemeOption(2131363016)
        binding.overlay.setBackgroundColor(Color.BLACK)
        binding.overlay.visibility = View.VISIBLE
        applyPdfConfig()
    }

    /**
     * Same sequence, with theme index 0, nightMode off and a white overlay.
     */
    fun setThemeLight() {
        themeName = "setThemeLight"
        nightMode = false
        applyThemeColors(0)
        highlightThemeOption(2131363021)
        binding.overlay.setBackgroundColor(Color.WHITE)
        binding.overlay.visibility = View.VISIBLE
        applyPdfConfig()
    }


    /**
     * Same sequence, with theme index 1, nightMode off and a translucent overlay color.
     */
    fun setThemeSepia() {
        themeName = "setThemeSepia"
        nightMode = false
        applyThemeColors(1)
        highlightThemeOption(2131363028)

        val colorSepia = Color.parseColor("#55EBBC67")
        binding.overlay.setBackgroundColor(colorSepia)
        binding.overlay.visibility = View.VISIBLE
        applyPdfConfig()
    }

    /**
     * Shows a themed dialog whose close button counts down from millis / 1000 whole seconds
     * (millis 5500 gives 5), and schedules its dismissal after the full millis. countdownShown
     * lets the dialog be shown at most once. A finishing or destroyed activity returns before
     * showing. buttonColor must be a string Color.parseColor accepts, because it colors both
     * buttons.
     */
    @SuppressLint("SetTextI18n")
    fun showCountdownDialog(context: Context, millis: Int) {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val seconds = millis / 1000

        builder.setView(inflater.inflate(2131558545, null)).setCancelable(true)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)

        if (!countdownShown) {
            if (isFinishing || isDestroyed) return
            dialog.show()
            countdownShown = true
        }

        Handler().postDelayed(PdfTaskRunnable(this, 0), 200L)

        val btnNo = dialog.findViewById<Button>(2131362223)
        val btnYes = dialog.findViewById<Button>(2131362249)
        val tvMessage = dialog.findViewById<TextView>(2131363423)

        btnNo?.text = "ปิด (${seconds}s)"

        // Both casts throw ClassCastException unless the drawables are GradientDrawable shapes.
        // The yes button is filled with buttonColor, and the no button gets a 1-px stroke and text
        // in that color.
        val yesDrawableCopy = ContextCompat.getDrawable(this, 2131231071) as GradientDrawable
        val noDrawableCopy = ContextCompat.getDrawable(this, 2131231070) as GradientDrawable

        yesDrawableCopy.setColor(Color.parseColor(buttonColor))
        btnYes?.background = yesDrawableCopy
        btnNo?.setTextColor(Color.parseColor(buttonColor))
        noDrawableCopy.setStroke(1, Color.parseColor(buttonColor))
        btnNo?.background = noDrawableCopy

        val layout = dialog.findViewById<LinearLayout>(2131362244)
        layout?.setBackgroundResource(2131230963)

        // สีพื้นหลังและข้อความของ dialog ตามธีมที่ใช้อยู่
        if (layout != null) {
            layout.background.let {
                if (it is GradientDrawable) {
                    it.setColor(Color.parseColor("#FFFFFF"))
                }
            }

            when (themeName) {
                "setThemeDark" -> {
                    tvMessage?.setTextColor(Color.parseColor("#EEEEEE"))
                    layout.background.let {
                        if (it is GradientDrawable) {
                            it.setColor(Color.parseColor("#141414"))
                        }
                    }
                }

                "setThemeBlue" -> {
                    tvMessage?.setTextColor(Color.parseColor("#C8C8C8"))
                    layout.background.let {
                        if (it is GradientDrawable) {
                            it.setColor(Color.parseColor("#0B1723"))
                        }
                    }
                }

                "setThemeSepia" -> {
                    tvMessage?.setTextColor(Color.parseColor("#A98852"))
                    layout.background.let {
                        if (it is GradientDrawable) {
                            it.setColor(Color.parseColor("#FFEBC6"))
                        }
                    }
                }

                else -> {
                    tvMessage?.setTextColor(Color.parseColor("#1D252C"))
                    layout.background.let {
                        if (it is GradientDrawable) {
                            it.setColor(Color.parseColor("#FFFFFF"))
                        }
                    }
                }
            }
        }

        btnNo?.setOnClickListener(MultiClickListener(0, dialog, this))

        btnYes?.setOnClickListener(EpisodeClickListener(0, this, dialog))

        // timer starts at seconds and is handed, together with btnNo and tickHandler, to
        // CountdownTicker; the first tick is posted 500 ms after the dialog is set up.
        val timer = Ref.IntRef()
        timer.element = seconds

        val tickHandler = Handler()
        val runnable = CountdownTicker(timer, btnNo, tickHandler)
        tickHandler.postDelayed(runnable, 500L)


        // Dismissal runs on its own Handler after the full millis, apart from the tick handler.
        Handler().postDelayed(DialogDismissRunnable(0, dialog, this), millis.toLong())
    }

    /**
     * Shows the first-page toast only while firstPageToastBlocked is false, and that field starts
     * as true. firstPageToast also serves as a throttle: it stays set for 3 s, so further presses
     * on the first page within that time show no new toast. The reset switches back to the main
     * thread before it writes the field.
     */
    fun showToastFirstPage() {
        if (!firstPageToastBlocked && firstPageToast == null) {
            val message = getString(2131952763)
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)

            firstPageToast = toast
            toast?.show()
            CoroutineScope(Dispatchers.IO).launch {
                delay(3000)

                withContext(Dispatchers.Main) {
                    firstPageToast = null
                }
            }
        }
    }

    /**
     * Same 3-second throttle for the last page, with no blocking flag.
     */
    fun showToastLastPage() {
        if (lastPageToast == null) {
            val message = getString(2131952764)
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)

            lastPageToast = toast
            toast?.show()

            CoroutineScope(Dispatchers.IO).launch {
                delay(3000)

                withContext(Dispatchers.Main) {
                    lastPageToast = null
                }
            }
        }
    }


    /**
     * Compares the clock in seconds since the epoch with expireDate, so the expire-date extra is
     * read as seconds. It acts only when check-expire-ebook was passed as true; reaching or
     * passing the date shows a message and finishes the activity. It runs at the end of onCreate
     * and on every touch.
     */
    fun checkExpiry() {
        val now = System.currentTimeMillis() / 1000
        if (checkExpireEbook && now >= expireDate) {
            showToast("หนังสือหมดอายุแล้ว")
            finish()
        }
    }

    /** ตั้งเวลา callback ใน handler **/
    fun restartHideTimer() {
        // Posts exactly one runnable. With detection off, PdfCheckRunnable runs after
        // idleHideDelay (3,600,000 ms, one hour). With detection on, PdfResumeRunnable runs after
        // detectionHideDelay (1,800,000 ms, 30 minutes). Callers run cancelHideTimer first, so
        // only one is pending at a time.
        if (!detectionEnabled) {
            handler.postDelayed(PdfCheckRunnable(this), idleHideDelay.toLong())
        } else {
            handler.postDelayed(PdfResumeRunnable(this), detectionHideDelay.toLong())
        }

    }

    /** สลับซ่อน/แสดงแถบตั้งค่า **/
    fun toggleControls() {
        val s = settingsBinding

        val panel = s.bottomPanel
        val bottomBar = s.bottomBar

        // The panel and the bottom bar are switched together, keyed on the panel alone; hiding
        // uses GONE, so the hidden panel takes no layout space.
        if (panel.visibility == View.GONE) {
            panel.visibility = View.VISIBLE
            bottomBar.visibility = View.VISIBLE
        } else {
            panel.visibility = View.GONE
            bottomBar.visibility = View.GONE
        }
    }


    /** อัปเดตหน้าปัจจุบัน **/
    fun updatePageIndicator(page: Int) {
        // page is zero-based, so page 0 shows "1". The seek bar uses the same one-based value, and
        // handleOnLoadFinish sets its max to pageCount.
        val displayPage = (page + 1).toString()
        settingsBinding.pageIndicator.text = displayPage

        // ถ้าไม่ได้ลาก SeekBar อยู่ ให้ขยับตำแหน่งตาม
        if (!seekBarDragging) {
            settingsBinding.pageSeekBar.setProgress((page + 1).toFloat())
        }
    }

    /** ปรับสี SeekBar ตาม Theme **/
    fun updateSeekBarStyle() {
        // Chooses a thumb drawable and a track color per themeIndex, with 0 and unknown values
        // treated as Light; the track colors match tintSettingsIcons. Both tracks get the same
        // color, so the filled and unfilled parts look alike.
        val marker = when (themeIndex) {
            1 -> ContextCompat.getDrawable(this, 2131231640) // Sepia
            2 -> ContextCompat.getDrawable(this, 2131231637) // Blue
            3 -> ContextCompat.getDrawable(this, 2131231638) // Dark
            else -> ContextCompat.getDrawable(this, 2131231639) // Light
        }

        val trackColor = when (themeIndex) {
            1 -> Color.parseColor("#A98852") // Sepia
            2 -> Color.parseColor("#C8C8C8") // Blue
            3 -> Color.parseColor("#EEEEEE") // Dark
            else -> Color.parseColor("#1D252C") // Light
        }

        try {
            val s = settingsBinding

            with(s.pageSeekBar) {
                setThumbDrawable(marker)
                progressTrackColor = trackColor
                backgroundTrackColor = trackColor
                invalidate()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Acts on ACTION_UP only, so one press turns one page. Volume down goes back and volume up
     * goes forward. In landscape, where horizontalLayout is forced off, D-pad up and down scroll
     * one screen at a time instead of one page. F2 acts as back, and F5 shows a message and then
     * acts as back.
     */
    @SuppressLint("GestureBackNavigation")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val action = event.action
        val keyCode = event.keyCode
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (action == KeyEvent.ACTION_UP) goToPreviousPage()
            }

            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (action == KeyEvent.ACTION_UP) goToNextPage()
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                if (action == KeyEvent.ACTION_UP) {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        scrollPageUp()
                    else goToPreviousPage()
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (action == KeyEvent.ACTION_UP) {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        scrollPageDown()
                    else goToNextPage()
                }
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (action == KeyEvent.ACTION_UP) {
                    goToPreviousPage()
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (action == KeyEvent.ACTION_UP) {
                    goToNextPage()
                }
            }

            KeyEvent.KEYCODE_F2 -> {
                if (action == KeyEvent.ACTION_UP) onBackPressedDispatcher.onBackPressed()
            }

            KeyEvent.KEYCODE_F5 -> {
                if (action == KeyEvent.ACTION_UP) {
                    showToast(getString(2131952735))
                    onBackPressedDispatcher.onBackPressed()
                }
            }

            else -> {
                super.dispatchKeyEvent(event)
            }
        }
        return true
    }

    /**
     * Every touch cancels and re-posts the pending runnable and checks expiry before the event
     * reaches the views; the return value is whatever normal dispatch returns.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        cancelHideTimer()
        restartHideTimer()
        checkExpiry()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Holds the root frame, the overlay and the PDFView, bound by hand in onCreate; reading it
     * before onCreate throws because it is lateinit.
     */
    lateinit var binding: PdfBinding
    /**
     * Holds the settings panel views, which onCreate inflates into binding.root.
     */
    lateinit var settingsBinding: SettingsBinding

    /**
     * bookId comes from the book-id extra. When it is null, no reading record is loaded or saved
     * and no bookmark view model is created.
     */
    @JvmField
    var bookId: String? = null
    lateinit var pdfBookmarkVm: PdfBookmarkViewModel

    /**
     * Set only once onCreate has finished configuring the document. While it is null,
     * applyPdfConfig does nothing.
     */
    var pdfConfigurator: PDFView.Configurator? = null
    /**
     * Stays 0 until handleOnLoadFinish stores the loaded page count; applyPdfConfig builds its
     * page order from it.
     */
    var pageCount = 0
    var firstPageToast: Toast? = null
    var lastPageToast: Toast? = null


    // flags / themes
    var nightMode = false
    /**
     * When true, the sepia and blue radios are shown; otherwise only Light and Dark can be picked.
     */
    var fourThemeEnabled = false
    /**
     * true means horizontal swiping with autoSpacing, fling and snap. loadPreferences and onStart
     * recompute it from preferences, and it is false whenever the device is in landscape.
     */
    @JvmField
    var horizontalLayout = true
    /**
     * Read from the saved record's displayRtl; when true, applyPdfConfig feeds the pages in
     * reverse order.
     */
    @JvmField
    var rightToLeft = false
    var savedProgress = -1f
    /**
     * Zero-based page from the saved record; -1 means no saved page, which handleOnLoadFinish
     * skips.
     */
    private var savedPageIndex = -1
    /**
     * While true, updatePageIndicator leaves the seek bar thumb where it is.
     */
    var seekBarDragging = false
    /**
     * Seconds since the epoch when the reader became visible, with 0 meaning unset. onResume sets
     * it and onStop clears it, so each visible stretch is recorded with its own start.
     */
    var openedAt: Long = 0L
    /**
     * 0 Light, 1 Sepia, 2 Blue, 3 Dark, following the color comments; onStop also uses it as an
     * index into ReadingTheme.values().
     */
    @JvmField
    var themeIndex = 0

    // strings / config
    var decryptKey: String? = null
    var primaryColor: String? = null
    /**
     * onCreate replaces it with the getColorPrimaryPdf extra, or "#000000" when that key is
     * absent, whenever the intent carries extras.
     */
    var buttonColor: String = "null"
    /**
     * One of the four setTheme method names, or empty before any theme is applied.
     */
    var themeName: String = ""

    // expire
    var expireDate: Long = 0L
    /**
     * Gates checkExpiry; expireDate is in seconds since the epoch and defaults to 0.
     */
    var checkExpireEbook = false

    // UI state
    @JvmField
    var countdownShown = false
    /**
     * Becomes true in handleOnLoadFinish once the page controls are filled in.
     */
    var pageLoaded = false
    /**
     * Cleared after the first jump to the saved page, so later loads keep their own position.
     */
    var pendingScrollToSaved = true
    /**
     * Starts true, which keeps showToastFirstPage silent until it is cleared.
     */
    var firstPageToastBlocked = true
    @JvmField
    var dismissPending = false
    /**
     * Read from the startup-popup-image extra; onStart shows the popup once, then clears the flag.
     */
    var showStartupPopup = false
    /**
     * Chooses which runnable restartHideTimer posts and after which delay.
     */
    var detectionEnabled = false
    /**
     * When true, the next onStart skips loadReadingSettings once and clears the flag.
     */
    @JvmField
    var skipNextResume = false

    val pendingEvents: ArrayList<Any?> = ArrayList<Any?>()

    /**
     * Created with the activity on the main thread. The only runnables it carries here are the
     * timer runnables, and cancelHideTimer clears everything on it.
     */
    val handler = Handler()

    /**
     * 1 h = 3,600,000 ms.
     */
    val idleHideDelay = 1 * 60 * 60 * 1000
    @JvmField
    val firstLoadDelay = 20000
    val detectionHideDelay = 30 * 60 * 1000
    @JvmField
    val pageTurnDelay = 20000

    /**
     * Registered while the activity is constructed, because registerForActivityResult has to be
     * called before the activity is started.
     */
    @JvmField
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallback(this, 0)
    )

    init {
        val now = System.currentTimeMillis() / 1000
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before any content is attached; it keeps the window out of
        // screenshots and non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        applyEdgeToEdge()

        // Binds the layout by hand in the style of generated view binding: each required child is
        // looked up by id, and a missing one throws NullPointerException naming its resource.
        val rootLayout = layoutInflater.inflate(2131558459, null, false)
        val overlay = ViewBindings.findChildViewById<View>(rootLayout, 2131361944)
            ?: throw NullPointerException("Missing required view with ID: ${rootLayout.resources.getResourceName(2131361944)}")

        val pdfView = ViewBindings.findChildViewById<View>(rootLayout, 2131362949) as PDFView?
            ?: throw NullPointerException("Missing required view with ID: ${rootLayout.resources.getResourceName(2131362949)}")
        val rootFrameLayout = rootLayout as FrameLayout
        binding = PdfBinding(rootFrameLayout, overlay, pdfView)


        setContentView(rootFrameLayout)

        // The settings layout is inflated with binding.root as the parent for its layout params
        // but not attached. It is then added last, so it sits above the PDF view and the overlay.
        val settingsRoot = layoutInflater.inflate(2131558614, binding.root, false)

        binding.root.addView(settingsRoot)


        val bottomBar = ViewBindings.findChildViewById<View>(settingsRoot, 2131361985) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131361985)}")

        val fontDownIcon = ViewBindings.findChildViewById<View>(settingsRoot, 2131362008) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131362008)}")

        val directionIcon = ViewBindings.findChildViewById<View>(settingsRoot, 2131362015) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131362015)}")

        val horizontalButton = ViewBindings.findChildViewById<View>(settingsRoot, 2131362054) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131362054)}")

        val verticalButton = ViewBindings.findChildViewById<View>(settingsRoot, 2131362077) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131362077)}")

        val fontUpIcon = ViewBindings.findChildViewById<View>(settingsRoot, 2131362084) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131362084)}")

        val themeBar = ViewBindings.findChildViewById<View>(settingsRoot, 2131362317) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131362317)}")

        val rootFrame = settingsRoot as FrameLayout

        val themeFrame = ViewBindings.findChildViewById<View>(settingsRoot, 2131362500) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131362500)}")

        val blueRadio = ViewBindings.findChildViewById<View>(settingsRoot, 2131363015) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363015)}")

        val darkRadio = ViewBindings.findChildViewById<View>(settingsRoot, 2131363016) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363016)}")

        val lightRadio = ViewBindings.findChildViewById<View>(settingsRoot, 2131363021) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363021)}")

        val sepiaRadio = ViewBindings.findChildViewById<View>(settingsRoot, 2131363028) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363028)}")

        val themeRadioGroup = ViewBindings.findChildViewById<View>(settingsRoot, 2131363037) as RadioGroup?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363037)}")

        val optionsRow = ViewBindings.findChildViewById<View>(settingsRoot, 2131363218) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363218)}")

        val pageSeekBar = ViewBindings.findChildViewById<View>(settingsRoot, 2131363221) as IndicatorSeekBar?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363221)}")

        val bottomPanel = ViewBindings.findChildViewById<View>(settingsRoot, 2131363466) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363466)}")

        val pageIndicator = ViewBindings.findChildViewById<View>(settingsRoot, 2131363554) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363554)}")

        val leftLabel = ViewBindings.findChildViewById<View>(settingsRoot, 2131363659) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363659)}")

        val rightLabel = ViewBindings.findChildViewById<View>(settingsRoot, 2131363774) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${settingsRoot.resources.getResourceName(2131363774)}")

        // The arguments must follow SettingsBinding's constructor order; every view comes from the
        // settings root.
        settingsBinding = SettingsBinding(
            bottomBar,
            fontDownIcon,
            directionIcon,
            horizontalButton,
            verticalButton,
            fontUpIcon,
            themeBar,
            rootFrame,
            themeFrame,
            blueRadio,
            darkRadio,
            lightRadio,
            sepiaRadio,
            themeRadioGroup,
            optionsRow,
            pageSeekBar,
            bottomPanel,
            pageIndicator,
            leftLabel,
            rightLabel
        )

        var finalPdfUri: Uri? = null
        val intent = getIntent()

        val extras = if (intent != null) intent.extras else null

        // With no extras, every field keeps its default: absent booleans stay false, expireDate
        // stays 0 and finalPdfUri stays null.
        if (intent != null && extras != null) {
            extras.getString("color-primary")?.let { primaryColor = it }
            extras.getString("pdf-decrypt-key")?.let { decryptKey = it }
            extras.getString("book-id")?.let { bookId = it }
            detectionEnabled = extras.getBoolean("checkDetectionPdf", false)
            buttonColor = extras.getString("getColorPrimaryPdf", "#000000").toString()
            showStartupPopup = extras.getBoolean("startup-popup-image", false)
            fourThemeEnabled = extras.getBoolean("reader-four-theme", false)
            expireDate = extras.getLong("expire-date", 0L)
            checkExpireEbook = extras.getBoolean("check-expire-ebook", false)

            finalPdfUri = extras.getParcelableCompat("pdf-file-uri", Uri::class.java)

            extras.getInt("pdf_front_cover", -1)
        }

        // Runs before loadPreferences because it copies the book's saved direction and theme into
        // shared preferences, which loadPreferences then reads.
        loadReadingSettings()

        val pdfBinding = binding
        try {
            // loadPreferences calls a setTheme method whose applyPdfConfig returns early here,
            // since pdfConfigurator is still null; this configurator receives nightMode directly
            // below.
            loadPreferences()

            // Horizontal paging fits each page on both axes, and vertical scrolling fits to width.
            val fitPolicy =
                when (horizontalLayout) {
                    true -> FitPolicy.BOTH
                    else -> FitPolicy.WIDTH
                }

            val pdfView_original = pdfBinding.pdfView

            val linkHandler = DefaultLinkHandler(pdfView_original)

            val pdfSource = UriSource(finalPdfUri)

            val configurator = pdfView_original.fromSource(pdfSource)

            configurator.defaultPage(0)
            configurator.fitEachPage(true)
            configurator.linkHandler(PdfLoadListener(this, linkHandler))
            configurator.enableAntialiasing(true)
            configurator.enableAnnotationRendering(true)

            // These four settings follow horizontalLayout together, and applyPdfConfig sets the
            // same four again when reloading.
            configurator.swipeHorizontal(horizontalLayout)
            configurator.autoSpacing(horizontalLayout)
            configurator.pageFling(horizontalLayout)
            configurator.pageSnap(horizontalLayout)

            configurator.nightMode(nightMode)

            configurator.pageFitPolicy(fitPolicy)

            // Keeps the indicator and the seek bar in step when the user scrolls the document
            // directly.
            configurator.onPageChange { page, _ -> updatePageIndicator(page) }
            configurator.onLoad(PdfPageListener(this))
            // A file the viewer can't open: the message's button closes the reader.
            configurator.onError { handleOpenBookError(it) }
            // A tap in the middle third shows or hides the controls; one at either side turns the page, unless it
            // opened a link (dismissPending).
            configurator.onTap { e ->
                val third = pdfView_original.width / 3f
                when {
                    e.x < third -> CoroutineScope(Dispatchers.IO).launch { OnTapLeftContinuation(this@PdfActivity).resume() }
                    e.x > third * 2 -> CoroutineScope(Dispatchers.IO).launch { OnTapRightContinuation(this@PdfActivity).resume() }
                    else -> { toggleControls(); cancelHideTimer(); restartHideTimer() }
                }
                true
            }


            decryptKey?.let {
                // รหัสผ่านสำหรับเปิดไฟล์ PDF
                configurator.password(it)
            }


            // Stored so applyPdfConfig can reload the same source with new settings. Any throw in
            // this block is printed, and the rest of onCreate still runs.
            pdfConfigurator = configurator
            configurator.load()

        } catch (th: Throwable) {
            th.printStackTrace()
        }


        // pdfBookmarkVm is assigned only here, when a book id was passed in. handleOnLoadFinish
        // uses it when it is set.
        bookId?.let { id ->

            val application = this.application

            val viewModelFactory = PdfBookmarkViewModelFactory(application, id)

            val pdfBookmarkViewModel = ViewModelProvider(this, viewModelFactory).get(PdfBookmarkViewModel::class.java)

            val booksCallback = PdfBooksCallback(this, 0)

            pdfBookmarkViewModel.bookmarks.observe(this, Observer(booksCallback))

            pdfBookmarkVm = pdfBookmarkViewModel
        }

        with(settingsBinding) {

            bottomBar.apply {
                // Setting a click listener makes the bar clickable, so taps on it stay in the
                // panel.
                setOnClickListener(PdfNoOpClickListener())
            }

            bottomPanel.apply {
                // Same for the panel background.
                setOnClickListener(PdfNoOpClickListener())
            }

            directionIcon.apply {
                setOnClickListener(ToggleDirectionListener(this@PdfActivity, 0))
            }


            fontDownIcon.apply {
                setOnClickListener(NavClickListener(this@PdfActivity, 0))
            }

            fontUpIcon.apply {
                setOnClickListener(BookmarkClickListener(this@PdfActivity, 0))
            }
            // Looked up through the activity rather than settingsBinding; a layout without this id
            // makes the call throw.
            findViewById<View>(R.id.pdf_bookmark_page_button).setOnClickListener(PdfBookmarkToggleListener(this@PdfActivity))

            verticalButton.apply {
                setOnClickListener(ActivityClickListener(this@PdfActivity, 0))
            }

            horizontalButton.apply {
                setOnClickListener(ToggleClickListener(this@PdfActivity, 0))
            }


            val pageChangeListener = PageChangeListener(this@PdfActivity)
            // Passes both the progress and the fromUser flag from each seek event to
            // PageChangeListener.
            val seekChangeListener = SeekChangeAdapter { pageChangeListener(it.progress, it.fromUser) }

            pageSeekBar.setOnSeekChangeListener(seekChangeListener)

            val radioListener = PdfRadioListener(this@PdfActivity)

            themeRadioGroup.setOnCheckedChangeListener(radioListener)


            binding.overlay.apply {
                val touchListener = PdfTouchListener()
                setOnTouchListener(touchListener)
            }

            // Back presses go through BackPressHandler, tied to this activity's lifecycle.
            onBackPressedDispatcher.addCallback(this@PdfActivity, BackPressHandler(this@PdfActivity))

            // Switches the panel once from the visibility its layout declares.
            toggleControls()

            // The sepia and blue radios exist only when the four-theme extra was set.
            if(fourThemeEnabled){
                sepiaRadio.visibility = View.VISIBLE
                blueRadio.visibility = View.VISIBLE
            }else{
                sepiaRadio.visibility = View.GONE
                blueRadio.visibility = View.GONE
            }

            // Starts the first timer and checks expiry once setup is done.
            cancelHideTimer()
            restartHideTimer()
            checkExpiry()

        }
    }

    override fun onDestroy() {
        // Releases the viewer's rendering resources before the activity is torn down.
        binding.pdfView.recycle()
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        // Nothing stays posted while the activity is paused; onResume posts the runnable again.
        cancelHideTimer()
    }

    override fun onResume() {
        super.onResume()
        // Set only when unset, so returning from a dialog within the same visible stretch keeps
        // the first start time.
        if (openedAt == 0L) openedAt = System.currentTimeMillis() / 1000L
        if (!countdownShown) {
            cancelHideTimer()
            restartHideTimer()
        }
    }

    override fun onStart() {

        super.onStart()
        applyEdgeToEdge()

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Same rule as loadPreferences: the saved direction, overridden to vertical in landscape.
        horizontalLayout = getBooleanPref(
            "elibrary-pdf-preference",
            "pref_pdf_direction",
            true
        ) && !isLandscape

        // ธีมที่ index มากกว่า 1 เป็นธีมมืด
        val prefs = getSharedPreferences("elibrary-pdf-preference", Context.MODE_PRIVATE)
        // Themes 2 and 3 use night mode.
        val currentTheme = prefs.getInt("pref_pdf_active_theme", 0)
        nightMode = currentTheme > 1

        // Re-reads the saved record on each start unless skipNextResume asked for one skip.
        if (!skipNextResume) {
            loadReadingSettings()
        } else {
            skipNextResume = false
        }

        // The popup appears on the first start only.
        if (showStartupPopup) {
            showStartupPopup()
            showStartupPopup = false
        }
    }

    override fun onStop() {
        // Copied before openedAt is reset at the end of onStop.
        val open = openedAt

        // A file that never opened has no pages and no reading position to keep.
        if (bookId != null && binding.pdfView.getPageCount() > 0) {

            val pdfBinding = binding
            val pdfView = pdfBinding.pdfView
            val index = pdfView.getCurrentPage()

            // The saved direction is "horizontal" or "vertical".
            var modeStr = if (horizontalLayout) {
                "Horizontal".lowercase(Locale.US)
            } else {
                "Vertical".lowercase(Locale.US)
            }

            // In landscape, horizontalLayout is forced false, so the direction stored in
            // preferences is recorded instead.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val context = pdfBinding.root.context
                modeStr = if (context.getBooleanPref(
                        "elibrary-pdf-preference",
                        "pref_pdf_direction",
                        true
                    )
                ) {
                    "Horizontal".lowercase(Locale.US)
                } else {
                    "Vertical".lowercase(Locale.US)
                }
            }

            // index divided by the page count: page index 4 of 10 gives 0.4, and the last page of
            // 10 gives 0.9.
            val progress = index * 1.0f / pdfView.getPageCount()
            val docId = bookId!!
            val percentage = MathUtils.roundTo2(progress)
            val modifiedAt = System.currentTimeMillis() / 1000L
            // The theme name comes from ReadingTheme.values() at themeIndex; an index outside that
            // array records Normal.
            val record = ReadingRecord(
                lastPage = index,
                contentId = docId,
                progression = percentage,
                direction = modeStr,
                startReading = open,
                stopReading = modifiedAt,
                fileType = "pdf",
                theme = ReadingTheme.values().getOrElse(themeIndex) { ReadingTheme.Normal }.name
            )

            try {
                // runBlocking holds onStop until the write completes; a failure is printed and the
                // rest of onStop continues.
                runBlocking { PutReadingDataLambda(this@PdfActivity, record).invoke(this) }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        // The theme is always saved. The direction is saved only in portrait, so the forced
        // vertical mode of landscape does not replace the user's choice.
        putIntPref("elibrary-pdf-preference", "pref_pdf_active_theme", themeIndex)
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            putBooleanPref("elibrary-pdf-preference", "pref_pdf_direction", horizontalLayout)
        }

        // Cleared so the next onResume starts a new reading span, and the timer is cancelled while
        // the activity is stopped.
        openedAt = 0L
        cancelHideTimer()
        super.onStop()
    }


    /**
     * Text color for the active direction button; Blue and Dark both give white.
     */
    fun getThemeTextColor(): Int {
        return when (themeIndex) {
            1 -> { // สีตัวอักษรธีม Sepia
                Color.parseColor("#A98852")
            }
            2 -> { // สีตัวอักษรธีม Blue
                Color.parseColor("#FFFFFF")
            }
            3 -> { // สีตัวอักษรธีม Dark
                Color.parseColor("#FFFFFF")
            }
            else -> { // สีตัวอักษรธีม Light/Default
                Color.parseColor("#1D252C")
            }
        }
    }



    /** ตั้งค่าจำนวนหน้าหลังจาก PDF โหลดเสร็จ **/
    fun handleOnLoadFinish(pageCount: Int) {
        val pdfBinding = binding
        // Runs in the bookmark view model's scope when one exists, otherwise in a new main-thread
        // scope.
        val scope = if (::pdfBookmarkVm.isInitialized) pdfBookmarkVm.viewModelScope else CoroutineScope(Dispatchers.Main)
        // Uses pdfBookmarkVm when a book id was passed in. The work returns to the main
        // thread after 700 ms because it touches views.
        scope.launch(Dispatchers.IO) {
            delay(700L)
            withContext(Dispatchers.Main) {
                // savedPageIndex is the zero-based page saved in onStop. The
                // default of -1 gives a negative target, which the range check skips.
                val targetPage = savedPageIndex
                this@PdfActivity.pageCount = pageCount

                // With 10 pages, the seek bar max becomes 10, matching the one-based indicator.
                settingsBinding.rightLabel.text = pageCount.toString()
                settingsBinding.pageSeekBar.setMax(pageCount.toFloat())

                // The panel root and the PDF view become visible only once the page count is
                // known.
                settingsBinding.rootFrame.visibility = View.VISIBLE
                pdfBinding.pdfView.visibility = View.VISIBLE

                pageLoaded = true
                applyEdgeToEdge()

                // overlay แสดงเฉพาะธีม Sepia และ Blue
                val theme = themeIndex
                pdfBinding.overlay.visibility = if (theme != 1 && theme != 2) 8 else 0

                if (pendingScrollToSaved) {
                    // Checked against the page count passed in, so a saved index from a different
                    // file is skipped.
                    if (targetPage >= 0 && targetPage <= pageCount) {
                        pdfBinding.pdfView.jumpTo(targetPage)
                    }

                    // เลื่อนไปหน้าที่บันทึกไว้เพียงครั้งแรก
                    pendingScrollToSaved = false
                }
            }
        }
    }

    fun loadPreferences() {
        // Reads the stored direction and theme and applies them to the icons, the theme colors and
        // the label colors.
        val isLandscape = this@PdfActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        this@PdfActivity.horizontalLayout =
            getBooleanPref(
                "elibrary-pdf-preference",
                "pref_pdf_direction", true
            ) && !isLandscape


        val prefs =
            this@PdfActivity.getSharedPreferences("elibrary-pdf-preference", Context.MODE_PRIVATE)


        val currentTheme = prefs.getInt("pref_pdf_active_theme", 0)
        // themeIndex is set before the icon update, which reads it; the setTheme call below sets
        // it again to the same value.
        themeIndex = currentTheme

        if (horizontalLayout) {
            updateHorizontalIcon()
        } else {
            updateVerticalIcon()
        }


        // Values other than 1, 2 and 3 fall to Light.
        when (themeIndex) {
            1 -> {
                setThemeSepia()
            }

            2 -> {
                setThemeBlue()
            }

            3 -> {
                setThemeDark()
            }

            else -> {
                setThemeLight()
            }
        }

        // Runs after the theme, so a valid primaryColor overrides the label colors
        // tintSettingsIcons just set. A string parseColor rejects is printed, and the labels keep
        // the theme color.
        primaryColor?.let { colorString ->
            try {
                val parsedColor = Color.parseColor(colorString)

                settingsBinding.rightLabel.setTextColor(parsedColor)
                settingsBinding.pageIndicator.setTextColor(parsedColor)
                settingsBinding.leftLabel.setTextColor(parsedColor)


            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    /**
     * With 10 pages, index 9 is the last one and shows the last-page toast instead. The indicator
     * is updated right away with the target index.
     */
    fun goToNextPage() {
        val binding = binding
        val pdfView = binding.pdfView

        if (pdfView.currentPage < pdfView.pageCount - 1) {
            val nextPageIndex = pdfView.currentPage + 1
            binding.pdfView.jumpTo(nextPageIndex)
            updatePageIndicator(nextPageIndex)
        } else {
            showToastLastPage()
        }
    }

    /**
     * On page 0 it shows the first-page toast. Otherwise it jumps back one page and updates the
     * indicator.
     */
    fun goToPreviousPage() {
        val binding = binding
        val pdfView = binding.pdfView

        if (pdfView.currentPage > 0) {
            val previousPageIndex = pdfView.currentPage - 1

            binding.pdfView.jumpTo(previousPageIndex)
            updatePageIndicator(previousPageIndex)


            // Sums heights for pages 0 through whatever currentPage reports here, then places the
            // bottom of the view at the end of that span. For example, a sum of 2000 with a view
            // 800 tall gives y = -1200, showing 1200 to 2000.
            var totalHeight = 0f
            for (i in 0..pdfView.currentPage) {
                val size = pdfView.getPageSize(i) ?: SizeF(0f, 0f)
                totalHeight += size.height
            }


            pdfView.moveTo(pdfView.currentXOffset, -totalHeight + pdfView.height)


        } else {
            showToastFirstPage()
        }
    }



    /** ตั้งค่า Configurator ใหม่แล้วโหลด PDF อีกครั้ง **/
    fun applyPdfConfig() {

        // Returns without reloading for a finishing activity, and while onCreate has not yet
        // stored the configurator.
        if (isFinishing || isDestroyed) {
            return
        }

        val pdfView = binding.pdfView

        val configurator = pdfConfigurator
            ?: return

        // The reload opens at the page currently shown.
        configurator.defaultPage(pdfView.currentPage)
        // pageCount 4 gives pages 3, 2, 1, 0 for right-to-left and 0, 1, 2, 3 otherwise.
        configurator.pages(*if (rightToLeft) {
            (pageCount - 1 downTo 0).toList().toIntArray()
        } else {
            (0 until pageCount).toList().toIntArray()
        })
        configurator.swipeHorizontal(horizontalLayout)
        configurator.autoSpacing(horizontalLayout)
        configurator.pageFling(horizontalLayout)
        configurator.pageSnap(horizontalLayout)
        configurator.nightMode(nightMode)
        // The load listener is registered again for the reload.
        configurator.onLoad(PdfPageListener(this))

        configurator.load()
    }

    /** ยกเลิก callback ที่ตั้งเวลาไว้ใน handler **/
    fun cancelHideTimer() {
        // A null token removes every pending callback and message on handler, whichever runnable
        // restartHideTimer posted.
        handler.removeCallbacksAndMessages(null)
    }

    fun loadReadingSettings() {
        // Without a book id there is no record to read, and preferences stay as they are.
        val bookId = this.bookId ?: return
        var data_readingSetting: ReadingRecord? = null
        try {
            // runBlocking holds the calling thread until the read finishes; a failure leaves the
            // record null, so nothing below changes.
            data_readingSetting = runBlocking { GetReadingDataLambda(this@PdfActivity, bookId).invoke(this) } as ReadingRecord?
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        data_readingSetting?.let { docInfo ->
            savedProgress = docInfo.progression
            savedPageIndex = docInfo.lastPage
            // displayRtl 1 turns on right-to-left; any other value turns it off.
            rightToLeft = docInfo.displayRtl == 1
            val mode = docInfo.toReadingDirection()
            // Ordinal 1 stores horizontal (true) and 0 stores vertical (false); any other ordinal
            // leaves the stored direction unchanged.
            when (mode.ordinal) {
                1 -> putBooleanPref(
                    "elibrary-pdf-preference",
                    "pref_pdf_direction",
                    true
                )
                0 -> putBooleanPref(
                    "elibrary-pdf-preference",
                    "pref_pdf_direction",
                    false
                )

            }

            try {
                // valueOf throws IllegalArgumentException for a name that is not a
                // ReadingTheme constant, which leaves the stored theme unchanged. Ordinals
                // above 3 fall to Light.
                when (ReadingTheme.valueOf(docInfo.theme).ordinal) {
                    1 -> putIntPref(
                        "elibrary-pdf-preference",
                        "pref_pdf_active_theme",
                        1
                    )
                    2 -> putIntPref(
                        "elibrary-pdf-preference",
                        "pref_pdf_active_theme",
                        2
                    )
                    3 -> putIntPref(
                        "elibrary-pdf-preference",
                        "pref_pdf_active_theme",
                        3
                    )
                    else -> putIntPref(
                        "elibrary-pdf-preference",
                        "pref_pdf_active_theme",
                        0
                    )
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

    }

    /** เลื่อนลงหนึ่งหน้าจอในโหมดแนวตั้ง ถ้าเลื่อนต่อไม่ได้ให้ไปหน้าถัดไป **/
    fun scrollPageDown() {
        // Moves down one screen in vertical mode, stopping at the bottom of the current page
        // before moving to the next page; in horizontal mode it turns the page. It runs as a
        // coroutine on the main thread, and errors are printed.
        val pdfBinding = binding

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val pdfView = pdfBinding.pdfView

                if (horizontalLayout) {
                    goToNextPage()
                    return@launch
                }

                var totalHeight = 0f

                // Includes the current page, so totalHeight is where the current page ends; for
                // example, 1000-px pages with currentPage 2 give 3000.
                for (i in 0..pdfView.currentPage) {
                    val size = pdfView.getPageSize(i) ?: SizeF(0f, 0f)
                    totalHeight += size.height
                }


                // With a view 800 tall at offset -1000, 1000 + 1600 = 2600 < 3000, so a full
                // screen down still leaves a whole screen of the page below, and the view moves to
                // -1800.
                if (-pdfView.currentYOffset + pdfView.height * 2 < totalHeight) {
                    pdfView.moveTo(pdfView.currentXOffset, pdfView.currentYOffset - pdfView.height)
                    pdfView.loadPages()
                    return@launch
                }

                // At offset -1800, scrollAmount = 3000 - 1800 - 800 = 400, so the view moves to
                // -2200 with the page's end at the bottom edge. At -2200 the amount is 0, and the
                // next page is shown.
                val scrollAmount = totalHeight - -pdfView.currentYOffset - pdfView.height

                if (scrollAmount > 0) {
                    pdfView.moveTo(pdfView.currentXOffset, pdfView.currentYOffset - scrollAmount)
                    pdfView.loadPages()
                } else {
                    // ถ้าไม่สามารถ Scroll ลงได้อีก ให้ไปหน้าถัดไป
                    goToNextPage()
                }

            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return
    }

    companion object {
        const val defaultIndex = 0
    }


}
