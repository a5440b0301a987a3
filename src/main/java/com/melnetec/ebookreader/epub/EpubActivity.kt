/*
 * Runs the EPUB reading screen on top of Readium's R2EpubActivity. It starts the shared local
 * publication server, binds the menu and settings widgets, and keeps page, chapter and progress
 * state in fields that the pager and web-view callbacks update. Jumps from the table of contents,
 * bookmarks, the seek bars and read-aloud all end in goToProgression, scrollToElement or a pager
 * jump. onPageLoaded counts web-view loads against expectedPageLoads before it applies a pending
 * element id or progression. Touch, page and progression events restart a Handler-based inactivity
 * timer, and onStart and onStop restore and save the reading record.
 */
package com.melnetec.ebookreader.epub

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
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
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import reader.bookmark.BookmarkViewModel
import reader.bookmark.BookmarkViewModelFactory
import reader.bookmark.DeleteBookmarkAction
import com.warkiz.widget.IndicatorSeekBar
import app.font.FontFamilyFragment
import app.font.FontFamilyLoadJob
import app.reading2.GetReadingDataLambda
import app.reading4.ReadingRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.util.format.normalizePercent
import org.readium.r2.navigator.epub.R2EpubActivity
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.Enumerable
import org.readium.r2.shared.Incremental
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.Locations
import org.readium.r2.shared.Locator
import org.readium.r2.shared.ReadiumCSSName
import org.readium.r2.shared.Switchable
import org.readium.r2.streamer.server.Server
import playback.decreaseSpeed
import app.extensions.CustomFontLoader.Companion.installFont
import app.extensions.findCurrentPage
import app.extensions.getBooleanPref
import app.extensions.handleDispatchKeyEvent
import app.extensions.hideMenu
import app.extensions.ShowToastLastPageAction
import app.extensions.ShowToastFirstPageAction
import app.extensions.saveReadingPosition
import app.extensions.ShowMenuAction
import app.extensions.showStartupPopup
import app.extensions.checkSnapPageOffset
import app.epub.ReaderSettings
import app.epub.ServerState
import app.reading4.EpubBookmark as Bookmark
import seekbar.SeekChangeAdapter
import reading.ReadingTheme
import app.toc.TocAndBookmarksEventListener
import app.filter.ActionClickListener
import app.toc.TocAndBookmarksFragment as TocFragment
import app.speech.TtsDialogFragment as TtsFragment
import app.speech.TtsEventListener as TtsListener
import tts.TtsSpeaker
import app.speech.TextToSpeechViewModel as TtsViewModel
import app.speech.TtsViewModelFactory
import app.ui.toggleLightStatusBar as applyDarkSystemBars
import app.ui.setLightStatusBar as applyLightSystemBars
import app.ui.applyEdgeToEdge as applyReaderWindow
import app.ui.setStatusBarColor2 as setSystemBarColor
import app.ui.showToast
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Also serves as the listener for the font picker, the contents/bookmark panel and the read-aloud
 * dialog, so each callback works on this activity's pager, settings and player state directly.
 */
class EpubActivity : R2EpubActivity(), FontFamilyFragment.FontSelectionListener, TocAndBookmarksEventListener, TtsListener {
    /**
     * Used only by scheduleTimeout and cancelTimeout. cancelTimeout removes every callback queued
     * here, so anything posted to this handler is dropped on the next touch or page change.
     */
    val handler = Handler()
    /**
     * Without checkDetection, the countdown dialog appears after 3,600,000 ms (one hour) with no
     * reset and counts down inactivityDialogMs, 20 s. With checkDetection on, it appears after
     * 1,800,000 ms (30 minutes).
     */
    val inactivityTimeoutMs = 3600000
    val inactivityDialogMs = 20000
    val detectionTimeoutMs = 1800000
    val detectionDialogMs = 20000

    var showStartupPopup = false
    var isMenuVisible = true
    /**
     * A negative value means nothing is pending. onBookmarkSelected sets it before a chapter
     * change, and onPageLoaded applies it and sets it back to -1.
     */
    var pendingProgression = -1.0f
    /**
     * Set when a contents jump goes back exactly one chapter. progressionDidChange clears it when
     * the new chapter reports progression 0, then scrolls to pendingElementId.
     */
    var pendingPreviousChapter = false
    var pendingNextChapter = true
    /**
     * onPageLoaded counts loads up to expectedPageLoads, which jumps set to the number of loads
     * the pager makes. That is 2 at either end of the reading order and otherwise 3 (2 for a near
     * jump from onTocItemSelected).
     */
    var pageLoadCount = 0
    var expectedPageLoads = 2
    /**
     * currentPage is 1-based in paged mode, and totalPages is the chapter's page count. Together
     * they decide the last-page label and the last-page toast.
     */
    var currentPage = 0
    var totalPages = 0
    /**
     * Stored after normalizePercent. updateProgressText multiplies it by 100 for the shown
     * percent, and it is the value saved in onStop and passed to bookmark toggling.
     */
    var progression = 0.0f
    /**
     * Progress at the end of the current page. updateBookmarkIcon uses it as the exclusive upper
     * bound when deciding whether a bookmark lies on this page.
     */
    var pageEndProgression = 0.0f
    /**
     * While true, onPageChanged updates the seek bar's range but leaves its thumb where it is.
     */
    var isSeeking = false
    /**
     * When true, progressionDidChange ignores every report from the web view.
     */
    var isProgressLocked = false
    /**
     * The fragment part of a contents link, for example "sec3". It waits here until the target
     * chapter has loaded.
     */
    var pendingElementId: String? = null

    lateinit var epubBookmarkVm: BookmarkViewModel
    lateinit var speaker: TtsSpeaker
    lateinit var ttsVm: TtsViewModel
    var ttsFragment: TtsFragment? = null
    lateinit var epubSettings: ReaderSettings

    /**
     * The order of this array gives the fontFamily enum index that onFontSelected writes. Index 0
     * also turns fontOverride off.
     */
    val fonts: Array<String> by lazy { resources.getStringArray(2130903044) }
    val textAlignment: Array<String> by lazy { resources.getStringArray(2130903045) }
    /**
     * Falls back to "th" when the publication declares no language. The TTS view model receives it
     * in onCreate.
     */
    val bookLanguage: String by lazy { publication.metadata.languages.firstOrNull() ?: "th" }
    /**
     * Loopback URL built from the shared server port and the publication file name. onCreate gives
     * it to the TTS view model.
     */
    val baseUrl: String by lazy { "http://127.0.0.1:" + ServerState.publicationPort + "/" + publicationFileName }

    var hasPendingUpdate = false
    var hasAdvanceMenu = false
    var hasFourThemes = false
    var bookFileName: String? = null
    var checkDetection = false
    var primaryColor: String? = null
    var isTimeoutDialogShown = false
    var fontFragment: FontFamilyFragment? = null
    var tocFragment: TocFragment? = null
    var expireDate = 0L
    var checkExpire = false
    var sessionStartTime = 0L
    var firstPageToast: Toast? = null
    var lastPageToast: Toast? = null
    var languageNotSupported: String? = null
    var touchStartX = 0.0f
    var touchStartY = 0.0f
    var shouldScrollToStart = false
    var lastDocumentScrollLeft = 0.0f
    var snapPageOffset = 0.0f
    var progressPercent = 0
    var alertDialog: AlertDialog? = null
    /** The read-aloud bookmark dialog (built by ThemedDialogTask); kept so only one shows. */
    var bookmarkDialog: AlertDialog?
        get() = alertDialog
        set(value) {
            alertDialog = value
        }
    val themeColor: String? get() = primaryColor
    val readerTheme: String? get() = themeName
    /** Reading progress as a fraction of the chapter. */
    val progress: Float get() = progression

    /**
     * Only switches and retints the bookmark icon for the given percent; it stores nothing.
     */
    fun setReadingProgress(percent: Int) = updateBookmarkIcon(percent)

    fun reloadBookmarks() = refreshTocFragment()

    /**
     * Holds the name of the last theme method that ran. showTimeoutDialog matches on these exact
     * strings, and the initial empty value falls into its light branch.
     */
    var themeName: String? = ""
    /**
     * Set by applyColors from the saved appearance and used as the tint for every settings panel
     * background.
     */
    var panelColor = Color.LTGRAY
    var foregroundColor = Color.BLACK
    @JvmField
    var backgroundColor = Color.WHITE
    val logTag: String by lazy { "EpubActivity" }

    private var lastTime: Long = System.currentTimeMillis() / 1000

    /**
     * All the widget fields below are bound in onCreate. Every use goes through ?., so a layout
     * without one of these views just skips that step.
     */
    var themeRadioGroup: RadioGroup? = null
    var lightThemeButton: RadioButton? = null
    var sepiaThemeButton: RadioButton? = null
    var blueThemeButton: RadioButton? = null
    var darkThemeButton: RadioButton? = null
    var fontSizeDownButton: ImageButton? = null
    var fontSizeUpButton: ImageButton? = null
    var lineHeightDownButton: ImageButton? = null
    var lineHeightUpButton: ImageButton? = null
    var previousPageButton: ImageButton? = null
    var nextPageButton: ImageButton? = null
    var scrollModeButton: ImageButton? = null
    var pagingModeButton: ImageButton? = null
    var alignStartButton: ImageButton? = null
    var alignJustifyButton: ImageButton? = null
    var pageSeekBar: IndicatorSeekBar? = null
    @JvmField
    var fontSizeSeekBar: IndicatorSeekBar? = null
    var lineHeightSeekBar: IndicatorSeekBar? = null
    var fontText: TextView? = null
    var contentsText: TextView? = null
    var fontIcon: ImageView? = null
    var contentsIcon: ImageView? = null
    @JvmField
    var progressText: TextView? = null
    var bookmarkIcon: ImageView? = null
    var backIcon: ImageView? = null
    var leftNextPageButton: Button? = null
    var leftPreviousPageButton: Button? = null
    var optionsButton: Button? = null
    var exitButton: ImageButton? = null
    var menuToggleButton: ImageButton? = null
    var ttsButton: ImageButton? = null
    var listButton: ImageButton? = null
    var advancedOptionsLayout: LinearLayout? = null
    var advancedSettingsLayout: LinearLayout? = null
    var bottomBar: LinearLayout? = null
    var overlay: FrameLayout? = null
    var fragmentContainer: FrameLayout? = null
    var toolbarLayout: RelativeLayout? = null
    var settingsPanel: RelativeLayout? = null
    var appearancePanel: RelativeLayout? = null
    var seekPanel: RelativeLayout? = null
    var fontPanel: LinearLayout? = null
    var textSizePanel: LinearLayout? = null
    var lineHeightPanel: LinearLayout? = null
    var readerBackground: FrameLayout? = null

    override fun onTocItemSelected(href: String) {
        // Keeps only the text between the first and any second '#'. For example, "ch2.xhtml#sec3"
        // gives "sec3" and "a#b#c" gives "b"; an href without '#' gives null.
        val elementId: String? = if (href.contains("#")) {
            val fragment = href.substring(href.indexOf("#") + 1)
            fragment.split("#").first()
        } else {
            null
        }
        // Every jump first resets progress and turns to the start of the current chapter, before
        // deciding where the target is.
        progression = 0.0f
        goToProgression(0.0f)
        // The target lies in the chapter already shown, so the pager stays put and only the
        // element position is looked up.
        if (currentHref() != null) {
            val current = currentHref()!!
            if (href.startsWith(current)) {
                scrollToElement(elementId)
                refreshTocFragment()
                return
            }
        }
        progression = 0.0f
        // Scans the reading order for entries that the href starts with. A link without an href
        // stops the scan, and every matching entry is acted on.
        for ((index, link) in publication.readingOrder.withIndex()) {
            val linkHref = link.href ?: break
            if (href.startsWith(linkHref)) {
                // Stored so that the code running once the new chapter has loaded
                // (progressionDidChange or onPageLoaded) can scroll to the element.
                pendingElementId = elementId
                // For a neighbouring chapter, a normal backward or forward page turn crosses into
                // it, so the pager loads as it usually does.
                if (index == resourcePager.currentItem - 1) {
                    pendingPreviousChapter = true
                    goBackward(false) {}
                } else if (index == resourcePager.currentItem + 1) {
                    pendingNextChapter = true
                    goForward(false) {}
                } else {
                    // A far jump resets the load counter and predicts how many page loads the
                    // pager will report. Example: from item 1 to item 6 of 10, the distance 5 is
                    // more than 2, so base is 3 and stays 3 because item 6 is at neither end. A
                    // jump to item 0 from item 4 gives 3 - 1 = 2.
                    pageLoadCount = 0
                    val pub = publication
                    val distance = index - resourcePager.currentItem
                    var loads = 3
                    try {
                        var base = 2
                        if (abs(distance) > 2) {
                            base = 3
                        }
                        loads = if (index != 0 && index != pub.readingOrder.size - 1) base else base - 1
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    expectedPageLoads = loads
                    // Jumps without animation, so no intermediate chapters are passed through.
                    epubSettings.resourcePager.setCurrentItem(index, false)
                }
            }
        }
        // Refreshes the contents panel's current-chapter marking from the pager's new position.
        refreshTocFragment()
    }

    /**
     * Asks the page script for the element's position as a fraction of the chapter. A reply that
     * is not a number in 0..1 falls back to the chapter start, and a null or empty id goes
     * straight to the start. pendingElementId is cleared at once, before the script replies, and
     * even when no page fragment is found.
     */
    fun scrollToElement(elementId: String?) {
        if (elementId != null && elementId.length != 0) {
            progression = 0.0f
            val fragment = findCurrentPage()
            if (fragment != null) {
                fragment.webView.runJavaScript("findElementIdPosition('$elementId')") { expectPos ->
                    val number = expectPos.toFloatOrNull()
                    if (number != null && number.toDouble() in 0.0..1.0) {
                        goToProgression(number)
                    } else {
                        goToProgression(0.0f)
                    }
                }
            }
        } else {
            goToProgression(0.0f)
        }
        pendingElementId = null
    }

    /**
     * Requires bookFileName, which onCreate reads from the intent extras. The key points at
     * sentence 0 of the chapter. If that audio is already stored it plays only when play is true;
     * otherwise it is requested.
     */
    fun prepareTtsChapter(chapterIndex: Int, play: Boolean) {
        val fileName = bookFileName!!
        // Example: file "novel.epub" and chapter 7 give "tts_novel.epub-007-0000", with the
        // chapter padded to 3 digits and the sentence to 4.
        val key = "tts_" + "$fileName-" + chapterIndex.toString().padStart(3, '0') + "-" + 0.toString().padStart(4, '0')
        ttsVm.currentKey = key
        if (ttsVm.hasAudio(key)) {
            if (play) {
                speaker.play()
            }
            return
        }
        val vm = ttsVm
        val current = vm.currentKey!!
        vm.requestAudio(current, true)
    }

    fun showFragment(fragment: Fragment) {
        // The contents and font buttons make bare fragments; ActionClickListener and ClickHandler build them with their arguments.
        if (fragment is TocFragment && fragment.arguments == null) return ActionClickListener(this, 1).onClick(null)
        if (fragment is FontFamilyFragment && fragment.arguments == null) return app.epub.ClickHandler(this, 0).onClick(window.decorView)
        // The container id is the one onCreate binds to fragmentContainer. The menu is closed
        // first so the fragment is not covered, and then the container is shown.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(2131362242, fragment)
        transaction.commit()
        if (isMenuVisible) {
            toggleMenu()
        }
        fragmentContainer?.visibility = View.VISIBLE
    }

    /**
     * Clicking the TTS button runs its listener from onCreate, which creates a new TtsFragment and
     * shows it.
     */
    override fun onOpenTts() {
        ttsButton?.performClick()
    }

    /**
     * Passing null clears every pending callback and message on handler, including a queued
     * timeout dialog.
     */
    fun cancelTimeout() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Values outside 0..1 are ignored, and so is the call when no page fragment is shown. Scroll
     * mode scrolls the web view straight to the fraction. Paged mode first asks the page script
     * for the chapter page count and then turns to the page.
     */
    fun goToProgression(value: Float) {
        val target = value.toDouble()
        if (0.0 <= target && target <= 1.0) {
            val fragment = findCurrentPage() ?: return
            val webView = fragment.webView
            if (epubSettings.isScrollMode()) {
                webView.scrollToPosition(target)
                return
            }
            webView.runJavaScript("computeChapterTotalPage()") { result ->
                try {
                    totalPages = result.toDouble().roundToInt()
                    // Pages are 1-based. Example: value 0.5 with 12 pages gives floor(6) + 1 = 7,
                    // and setCurrentItem receives the zero-based 6.
                    currentPage = floor(value * totalPages).toInt() + 1
                    updateProgressText()
                    webView.setCurrentItem(currentPage - 1, 0, false)
                    pageSeekBar?.let { bar ->
                        bar.setTickCount(if (totalPages >= 50) 50 else totalPages)
                        bar.setMin(1.0f)
                        bar.setMax(totalPages.toFloat())
                        bar.setProgress(currentPage.toFloat())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * First resets all four theme buttons to their unselected backgrounds, then gives the selected
     * one its selected background. The ids are the ones onCreate binds to the theme buttons, and
     * any other id selects the light button.
     */
    fun selectThemeButton(checkedId: Int) {
        lightThemeButton?.setBackgroundResource(2131230932)
        sepiaThemeButton?.setBackgroundResource(2131231036)
        blueThemeButton?.setBackgroundResource(2131230856)
        darkThemeButton?.setBackgroundResource(2131230910)
        when (checkedId) {
            2131363028 -> sepiaThemeButton?.setBackgroundResource(2131231035)
            2131363015 -> blueThemeButton?.setBackgroundResource(2131230855)
            2131363016 -> darkThemeButton?.setBackgroundResource(2131230909)
            else -> lightThemeButton?.setBackgroundResource(2131230931)
        }
    }

    /**
     * Saves appearance index 2 and applies it to every page view, then recolors the reader's
     * frame, seek bars and active mode and alignment icons. applyColors picks panelColor from
     * epubSettings.getAppearance(), and the index is set before that call.
     */
    fun setThemeBlue() {
        themeName = "setThemeBlue"
        val appearance = epubSettings.userProperties.getByRef<Enumerable>("appearance")
        appearance.index = 2
        epubSettings.saveEnumSetting(appearance)
        epubSettings.applyPropertyToAllViews("appearance")
        selectThemeButton(2131363015)
        readerBackground?.setBackgroundColor(Color.parseColor("#1B2836"))
        val parseColor = Color.parseColor("#C8C8C8")
        applyColors(Color.parseColor("#0B1723"), parseColor)
        blueThemeButton?.setBackgroundResource(2131230855)
        val thumb = ContextCompat.getDrawable(this, 2131231637)
        val tickMarks = ContextCompat.getDrawable(this, 2131231654)
        pageSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.progressTrackColor = parseColor
            bar.backgroundTrackColor = parseColor
            bar.invalidate()
        }
        fontSizeSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.setTickMarksDrawable(tickMarks)
        }
        lineHeightSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.setTickMarksDrawable(tickMarks)
        }
        // Only the icon of the active layout mode and the active alignment get the filter. Blue
        // and dark tint them with the theme background, while light and sepia use the text color.
        val filter = PorterDuffColorFilter(Color.parseColor("#0B1723"), PorterDuff.Mode.SRC_ATOP)
        if (epubSettings.isScrollMode()) {
            scrollModeButton?.drawable?.setColorFilter(filter)
        } else {
            pagingModeButton?.drawable?.setColorFilter(filter)
        }
        if (epubSettings.getTextAlign() == 0) {
            alignJustifyButton?.drawable?.setColorFilter(filter)
        } else {
            alignStartButton?.drawable?.setColorFilter(filter)
        }
        // Blue and dark use the dark system-bar call, and light and sepia use the light one.
        applyDarkSystemBars()
    }

    /**
     * Same steps as setThemeBlue with appearance index 3, a black reader background and its own
     * thumb and tick-mark drawables.
     */
    fun setThemeDark() {
        themeName = "setThemeDark"
        val appearance = epubSettings.userProperties.getByRef<Enumerable>("appearance")
        appearance.index = 3
        epubSettings.saveEnumSetting(appearance)
        epubSettings.applyPropertyToAllViews("appearance")
        selectThemeButton(2131363016)
        readerBackground?.setBackgroundColor(Color.BLACK)
        val parseColor = Color.parseColor("#EEEEEE")
        applyColors(Color.parseColor("#141414"), parseColor)
        val thumb = ContextCompat.getDrawable(this, 2131231638)
        val tickMarks = ContextCompat.getDrawable(this, 2131231655)
        pageSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.progressTrackColor = parseColor
            bar.backgroundTrackColor = parseColor
            bar.invalidate()
        }
        fontSizeSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.setTickMarksDrawable(tickMarks)
        }
        lineHeightSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.setTickMarksDrawable(tickMarks)
        }
        val filter = PorterDuffColorFilter(Color.parseColor("#141414"), PorterDuff.Mode.SRC_ATOP)
        if (epubSettings.isScrollMode()) {
            scrollModeButton?.drawable?.setColorFilter(filter)
        } else {
            pagingModeButton?.drawable?.setColorFilter(filter)
        }
        if (epubSettings.getTextAlign() == 0) {
            alignJustifyButton?.drawable?.setColorFilter(filter)
        } else {
            alignStartButton?.drawable?.setColorFilter(filter)
        }
        applyDarkSystemBars()
    }

    /**
     * Hides the dialog container and stops playback. Clearing currentKey and the paused flag lets
     * the next play start fresh from the current chapter.
     */
    override fun onTtsClose() {
        fragmentContainer?.visibility = View.GONE
        speaker.stop()
        val vm = ttsVm
        vm.currentKey = null
        vm.setPaused(false)
    }

    /**
     * Same steps as the other themes with appearance index 0. The value -1 is opaque white in
     * ARGB.
     */
    fun setThemeLight() {
        themeName = "setThemeLight"
        val appearance = epubSettings.userProperties.getByRef<Enumerable>("appearance")
        appearance.index = 0
        epubSettings.saveEnumSetting(appearance)
        epubSettings.applyPropertyToAllViews("appearance")
        selectThemeButton(2131363021)
        readerBackground?.setBackgroundColor(-1)
        val parseColor = Color.parseColor("#1D252C")
        applyColors(Color.parseColor("#FFFFFF"), parseColor)
        val thumb = ContextCompat.getDrawable(this, 2131231639)
        val tickMarks = ContextCompat.getDrawable(this, 2131231656)
        pageSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.progressTrackColor = parseColor
            bar.backgroundTrackColor = parseColor
            bar.invalidate()
        }
        fontSizeSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.setTickMarksDrawable(tickMarks)
        }
        lineHeightSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.setTickMarksDrawable(tickMarks)
        }
        val filter = PorterDuffColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP)
        if (epubSettings.isScrollMode()) {
            scrollModeButton?.drawable?.setColorFilter(filter)
        } else {
            pagingModeButton?.drawable?.setColorFilter(filter)
        }
        if (epubSettings.getTextAlign() == 0) {
            alignJustifyButton?.drawable?.setColorFilter(filter)
        } else {
            alignStartButton?.drawable?.setColorFilter(filter)
        }
        applyLightSystemBars()
    }

    /**
     * Same steps as the other themes with appearance index 1. The same color serves as the
     * seek-bar tracks and the icon tint.
     */
    fun setThemeSepia() {
        themeName = "setThemeSepia"
        val appearance = epubSettings.userProperties.getByRef<Enumerable>("appearance")
        appearance.index = 1
        epubSettings.saveEnumSetting(appearance)
        epubSettings.applyPropertyToAllViews("appearance")
        selectThemeButton(2131363028)
        readerBackground?.setBackgroundColor(Color.parseColor("#FFEBC6"))
        val parseColor = Color.parseColor("#A98852")
        applyColors(Color.parseColor("#FFEBC6"), parseColor)
        sepiaThemeButton?.setBackgroundResource(2131231035)
        val thumb = ContextCompat.getDrawable(this, 2131231640)
        val tickMarks = ContextCompat.getDrawable(this, 2131231657)
        pageSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.progressTrackColor = parseColor
            bar.backgroundTrackColor = parseColor
            bar.invalidate()
        }
        fontSizeSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.setTickMarksDrawable(tickMarks)
        }
        lineHeightSeekBar?.let { bar ->
            bar.setThumbDrawable(thumb)
            bar.setTickMarksDrawable(tickMarks)
        }
        val filter = PorterDuffColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP)
        if (epubSettings.isScrollMode()) {
            scrollModeButton?.drawable?.setColorFilter(filter)
        } else {
            pagingModeButton?.drawable?.setColorFilter(filter)
        }
        if (epubSettings.getTextAlign() == 0) {
            alignJustifyButton?.drawable?.setColorFilter(filter)
        } else {
            alignStartButton?.drawable?.setColorFilter(filter)
        }
        applyLightSystemBars()
    }

    // Starts the local publication server once and registers the reader's styles, scripts and fonts.
    fun startServer() {
        val applicationContext = applicationContext
        val assets = assets
        // On failure the user sees a message and the screen closes through the back dispatcher.
        val onServerError = {
            showToast(stringId = 2131952732)
            onBackPressedDispatcher.onBackPressed()
        }
        val runningServer = ServerState.server
        // ServerState is shared, so a server that is still alive is reused untouched, and only a
        // missing or stopped one is replaced.
        if (runningServer == null || !runningServer.isAlive) {
            try {
                val server = Server(ServerState.publicationPort)
                ServerState.server = server
                server.addEpub(
                    ServerState.publication!!,
                    ServerState.container!!,
                    ServerState.fileName!!,
                    ServerState.userPropertiesPath
                )
                ServerState.server?.start()
            } catch (e: Throwable) {
                e.printStackTrace()
                onServerError()
            }
            val startedServer = ServerState.server
            // Styles, scripts, fonts and the custom bridge script and font stylesheet are
            // registered only on a live server. Page loads depend on them being served.
            if (startedServer != null && startedServer.isAlive) {
                ServerState.server?.loadReadiumCSSResources(assets)
                ServerState.server?.loadR2ScriptResources(assets)
                ServerState.server?.loadR2FontResources(assets, applicationContext)
                ServerState.server?.loadCustomResource(assets.open("CustomJs/HTIbridge.js"), "HTIbridge.js", Injectable.Script)
                ServerState.server?.loadCustomResource(assets.open("CustomCss/customFonts.css"), "customFonts.css", Injectable.Style)
                ServerState.server?.let { server ->
                    server.installFont(applicationContext, assets, "ArundinaSans.ttf")
                    server.installFont(applicationContext, assets, "ArundinaSans-Bold.ttf")
                    server.installFont(applicationContext, assets, "ArundinaSans-Italic.ttf")
                    server.installFont(applicationContext, assets, "BaiJamjuree-Bold.ttf")
                    server.installFont(applicationContext, assets, "BaiJamjuree-BoldItalic.ttf")
                    server.installFont(applicationContext, assets, "BaiJamjuree-Italic.ttf")
                    server.installFont(applicationContext, assets, "BaiJamjuree-Medium.ttf")
                    server.installFont(applicationContext, assets, "BaiJamjuree-Regular.ttf")
                    server.installFont(applicationContext, assets, "ChakraPetch-Italic.ttf")
                    server.installFont(applicationContext, assets, "ChakraPetch-Medium.ttf")
                    server.installFont(applicationContext, assets, "ChakraPetch-Regular.ttf")
                    server.installFont(applicationContext, assets, "K2D-Italic.ttf")
                    server.installFont(applicationContext, assets, "K2D-Medium.ttf")
                    server.installFont(applicationContext, assets, "K2D-Regular.ttf")
                    server.installFont(applicationContext, assets, "Krub-Regular.ttf")
                    server.installFont(applicationContext, assets, "Krub-Medium.ttf")
                    server.installFont(applicationContext, assets, "Krub-Italic.ttf")
                    server.installFont(applicationContext, assets, "Mali-BoldItalic.ttf")
                    server.installFont(applicationContext, assets, "Mali-Regular.ttf")
                    server.installFont(applicationContext, assets, "Mali-Italic.ttf")
                    server.installFont(applicationContext, assets, "Mali-Bold.ttf")
                }
            }
        }
        // Runs whether or not a server was started, and marks the scroll setting in the
        // publication's settings UI preset.
        publication.userSettingsUIPreset[ReadiumCSSName.ref("scroll")] = true
    }

    /**
     * Stores the pair for later tints, such as the bookmark icon. SRC_ATOP replaces each
     * drawable's color while keeping its shape, so panel and bar backgrounds take the theme color.
     */
    fun applyColors(background: Int, foreground: Int) {
        foregroundColor = foreground
        backgroundColor = background
        val mode = PorterDuff.Mode.SRC_ATOP
        val filter = PorterDuffColorFilter(foreground, mode)
        val backgroundFilter = PorterDuffColorFilter(background, mode)
        setSystemBarColor(background)
        toolbarLayout?.setBackgroundColor(background)
        bottomBar?.background?.setColorFilter(backgroundFilter)
        backIcon?.drawable?.setColorFilter(filter)
        bookmarkIcon?.setColorFilter(filter)
        ttsButton?.drawable?.setColorFilter(filter)
        listButton?.drawable?.setColorFilter(filter)

        // Panel color follows the saved appearance: 1 (sepia) and 2 (blue) and 3 (dark) have their
        // own colors, and anything else uses the light panel color.
        panelColor = when (epubSettings.getAppearance()) {
            1 -> Color.parseColor("#FFFFFF")
            2 -> Color.parseColor("#203246")
            3 -> Color.parseColor("#333333")
            else -> Color.parseColor("#F8F8F8")
        }

        settingsPanel?.background?.setColorFilter(PorterDuffColorFilter(panelColor, mode))
        appearancePanel?.background?.setColorFilter(PorterDuffColorFilter(panelColor, mode))
        seekPanel?.background?.setColorFilter(PorterDuffColorFilter(panelColor, mode))
        fontPanel?.background?.setColorFilter(PorterDuffColorFilter(panelColor, mode))
        textSizePanel?.background?.setColorFilter(PorterDuffColorFilter(panelColor, mode))
        lineHeightPanel?.background?.setColorFilter(PorterDuffColorFilter(panelColor, mode))
        themeRadioGroup?.background?.setColorFilter(PorterDuffColorFilter(panelColor, mode))
        optionsButton?.background?.setColorFilter(PorterDuffColorFilter(panelColor, mode))

        fontText?.setTextColor(foreground)
        contentsText?.setTextColor(foreground)
        fontIcon?.setColorFilter(foreground)
        contentsIcon?.setColorFilter(foreground)
        progressText?.setTextColor(foreground)
        optionsButton?.setTextColor(foreground)
    }

    @SuppressLint("SetTextI18n")
    fun showTimeoutDialog(context: Context, durationMs: Int) {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val seconds = durationMs / 1000
        builder.setView(inflater.inflate(2131558545, null)).setCancelable(true)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.setCanceledOnTouchOutside(false)
        // Only one dialog is shown at a time. A later call still builds a dialog, but it is never
        // shown, so its closing callback finds it not showing and only resets the flag.
        if (!isTimeoutDialogShown) {
            if (isFinishing || isDestroyed) {
                return
            }
            dialog.show()
            isTimeoutDialogShown = true
        }

        val closeButton = dialog.findViewById<Button>(2131362223)
        val continueButton = dialog.findViewById<Button>(2131362249)
        val messageText = dialog.findViewById<TextView>(2131363423)
        closeButton?.text = "ปิด (${seconds}s)"

        // Both button backgrounds must be GradientDrawables. primaryColor comes from the intent
        // and defaults to "#000000"; it fills the continue button and outlines and colors the
        // close button.
        val continueBackground = ContextCompat.getDrawable(this, 2131231071) as GradientDrawable
        val closeBackground = ContextCompat.getDrawable(this, 2131231070) as GradientDrawable
        primaryColor?.let { continueBackground.setColor(Color.parseColor(it)) }
        continueButton?.background = continueBackground
        val textColor = primaryColor
        if (textColor != null && closeButton != null) {
            closeButton.setTextColor(Color.parseColor(textColor))
        }
        primaryColor?.let { closeBackground.setStroke(1, Color.parseColor(it)) }
        closeButton?.background = closeBackground

        val container = dialog.findViewById<LinearLayout>(2131362244)
        container?.setBackgroundResource(2131230963)
        if (container != null) {
            val background = container.background as? GradientDrawable
            background?.setColor(Color.parseColor("#FFFFFF"))
            // The dialog body follows themeName, which the setTheme methods set, with light colors
            // for any other value.
            when (themeName) {
                "setThemeDark" -> {
                    messageText?.setTextColor(Color.parseColor("#EEEEEE"))
                    background?.setColor(Color.parseColor("#141414"))
                }

                "setThemeBlue" -> {
                    messageText?.setTextColor(Color.parseColor("#C8C8C8"))
                    background?.setColor(Color.parseColor("#0B1723"))
                }

                "setThemeSepia" -> {
                    messageText?.setTextColor(Color.parseColor("#A98852"))
                    background?.setColor(Color.parseColor("#FFEBC6"))
                }

                else -> {
                    messageText?.setTextColor(Color.parseColor("#1D252C"))
                    background?.setColor(Color.parseColor("#FFFFFF"))
                }
            }
        }

        // Closing leaves the reader through the back dispatcher. Continuing only dismisses; a new
        // timeout is scheduled by the next touch, page change or resume.
        closeButton?.setOnClickListener {
            dialog.dismiss()
            onBackPressedDispatcher.onBackPressed()
        }
        continueButton?.setOnClickListener { dialog.dismiss() }

        // Countdown shown on the close button
        var remainingSeconds = seconds
        val countDownHandler = Handler()
        val countdownRunnable = object : Runnable {
            override fun run() {
                remainingSeconds -= 1
                closeButton?.text = "ปิด (${remainingSeconds}s)"
                if (remainingSeconds > 0) {
                    countDownHandler.postDelayed(this, 1000)
                }
            }
        }
        countDownHandler.postDelayed(countdownRunnable, 500L)

        // When durationMs has passed, the flag is cleared, and a dialog the user has not answered
        // closes the reader.
        Handler().postDelayed({
            isTimeoutDialogShown = false
            // A question already answered leaves the reader open.
            if (dialog.isShowing) {
                dialog.dismiss()
                onBackPressedDispatcher.onBackPressed()
            }
        }, durationMs.toLong())
    }

    /**
     * Compares in epoch seconds, so expireDate from the "expire-date" extra must be in seconds
     * too. Nothing is checked when checkExpire is false.
     */
    fun checkExpiration() {
        val now = System.currentTimeMillis() / 1000
        if (checkExpire && now >= expireDate) {
            showToast(message = "หนังสือหมดอายุแล้ว")
            finish()
        }
    }

    /**
     * Queues exactly one dialog callback. Every caller in this class calls cancelTimeout first, so
     * only one is pending at a time.
     */
    fun scheduleTimeout() {
        val detection = checkDetection
        val timeoutHandler = handler
        if (!detection) {
            timeoutHandler.postDelayed({ showTimeoutDialog(this, inactivityDialogMs) }, inactivityTimeoutMs.toLong())
            return
        }
        timeoutHandler.postDelayed({ showTimeoutDialog(this, detectionDialogMs) }, detectionTimeoutMs.toLong())
    }

    /**
     * The hide or show work runs in a Main coroutine, but the flag flips at once. Two quick calls
     * therefore still alternate correctly.
     */
    fun toggleMenu() {
        if (isMenuVisible) {
            val advanceMenu = hasAdvanceMenu
            CoroutineScope(Dispatchers.Main).launch { hideMenu(advanceMenu) }
        } else {
            CoroutineScope(Dispatchers.Main).launch { ShowMenuAction(this@EpubActivity)() }
        }
        isMenuVisible = !isMenuVisible
    }

    /**
     * Example: progression 0.374 gives "37%". In paged mode on the chapter's last page a string
     * resource replaces the percent. The bookmark icon is refreshed with the same percent.
     */
    fun updateProgressText() {
        val isLastPage = currentPage == totalPages
        val scrollMode = epubSettings.isScrollMode()
        progressPercent = (progression * 100).roundToInt()
        progressText?.text = if (!scrollMode && isLastPage) getString(2131952750) else "$progressPercent%"
        updateBookmarkIcon(progressPercent)
    }

    /**
     * Does nothing in the first chapter. In paged mode it switches to scroll mode by clicking the
     * button and switches back at the end.
     */
    override fun onTtsPreviousChapter() {
        val index = resourcePager.currentItem - 1
        if (index >= 0) {
            val scrollMode = epubSettings.isScrollMode()
            if (!scrollMode) {
                scrollModeButton?.performClick()
            }
            // Playback resumes in the new chapter only if it was playing. The loading indicator
            // shows only in that case.
            val shouldResume = ttsVm.isPlaying.value ?: false
            val fragment = ttsFragment
            if (shouldResume) {
                fragment?.showLoading()
            } else {
                fragment?.hideLoading()
            }
            speaker.stop()
            val vm = ttsVm
            vm.chapterIndex.value = index
            vm.sentenceIndex.value = 0
            vm.updateProgress()
            vm.finished.value = false
            vm.setShouldPlay(shouldResume)
            vm.setPaused(false)
            // The chapter href is read before goBackward moves the pager, so it still counts from
            // the old current item.
            val href: String? = try {
                val previous = resourcePager.currentItem - 1
                if (previous >= 0) publication.readingOrder[previous].href else null
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (href != null) {
                ttsVm.loadChapter(href)
            }
            // Prepares sentence 0 of the new chapter, then turns back and goes to the chapter
            // start so the text and the audio line up.
            prepareTtsChapter(index, shouldResume)
            goBackward(true) {}
            goToProgression(0.0f)
            ttsVm.progress.value = 0.0f
            if (!scrollMode) {
                pagingModeButton?.performClick()
            }
        }
    }

    /**
     * Only paged mode changes the icon. A bookmark counts when its rounded percent lies in
     * [percent, pageEnd), and a missing list counts as none.
     */
    fun updateBookmarkIcon(percent: Int) {
        if (!epubSettings.isScrollMode()) {
            var hasBookmark: Boolean? = null
            val bookmarks = epubBookmarkVm.bookmarks.value
            if (bookmarks != null) {
                hasBookmark = bookmarks.any { bookmark: Bookmark ->
                    val end = (pageEndProgression * 100).roundToInt()
                    val position = (bookmark.progression * 100).roundToInt()
                    percent <= position && position < end
                }
            }
            if (hasBookmark ?: false) {
                bookmarkIcon?.setImageResource(2131231237)
            } else {
                bookmarkIcon?.setImageResource(2131231238)
            }
            // The icon is retinted with the current theme's text color after the image changes.
            val filter = PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP)
            bookmarkIcon?.setColorFilter(filter)
        }
    }

    /**
     * In the current chapter it scrolls at once. Otherwise it stores pendingProgression and
     * changes chapter, and onPageLoaded applies it 800 ms after the expected load. As in
     * onTocItemSelected, a link without an href stops the scan.
     */
    override fun onBookmarkSelected(href: String, type: String, progression: Float) {
        for ((index, link) in publication.readingOrder.withIndex()) {
            val linkHref = link.href ?: break
            if (href.startsWith(linkHref)) {
                if (index == resourcePager.currentItem) {
                    epubSettings.scrollToProgression(progression.toDouble())
                    refreshTocFragment()
                } else {
                    pendingProgression = progression
                    epubSettings.resourcePager.setCurrentItem(index, false)
                }
            }
        }
    }

    /**
     * Removes the picker if one was created; fontFragment keeps its reference.
     */
    override fun onFontPickerClosed() {
        fontFragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
        }
    }

    /**
     * The delete runs on IO in the bookmark view model's scope. The deleteEvent observer from
     * onCreate then refreshes the icon.
     */
    override fun onBookmarkDelete(bookmark: Bookmark) {
        tocFragment?.updateCurrentChapter(null)
        val vm = epubBookmarkVm
        vm.viewModelScope.launch(Dispatchers.IO) {
            DeleteBookmarkAction(vm, bookmark).execute()
        }
    }

    /**
     * Each load asks the page to show footnotes. Only the load that brings the count to
     * expectedPageLoads applies pending navigation.
     */
    override fun onPageLoaded() {
        getFootnotes()
        val count = pageLoadCount + 1
        pageLoadCount = count
        val expected = expectedPageLoads
        // The count wraps. With expected 3, loads 1 and 2 return early, load 3 applies, and load 4
        // becomes 4 % 3 = 1.
        if (count > expected) {
            pageLoadCount = count % expected
        }
        if (pageLoadCount != expected) {
            // For earlier loads in scroll mode, a pending scroll-to-start from a mode switch is
            // still applied.
            if (epubSettings.isScrollMode()) {
                scrollToStartIfNeeded()
            }
            return
        }
        val elementId = pendingElementId
        if (elementId != null) {
            scrollToElement(elementId)
        } else {
            // The delay gives the page time to lay out before the stored progression is applied.
            // -1 marks it as used.
            CoroutineScope(Dispatchers.IO).launch {
                delay(800L)
                withContext(Dispatchers.Main) {
                    if (pendingProgression >= 0.0f) {
                        epubSettings.scrollToProgression(pendingProgression.toDouble())
                        pendingProgression = -1.0f
                    }
                }
            }
        }
        scrollToStartIfNeeded()
    }

    /**
     * Same steps as onTtsPreviousChapter toward the next chapter, but it keeps the current layout
     * mode and does not call goToProgression.
     */
    override fun onTtsNextChapter() {
        val index = resourcePager.currentItem + 1
        if (index < publication.readingOrder.size) {
            val shouldResume = ttsVm.isPlaying.value ?: false
            val fragment = ttsFragment
            if (shouldResume) {
                fragment?.showLoading()
            } else {
                fragment?.hideLoading()
            }
            speaker.stop()
            val vm = ttsVm
            vm.chapterIndex.value = index
            vm.sentenceIndex.value = 0
            vm.updateProgress()
            vm.finished.value = false
            vm.setShouldPlay(shouldResume)
            vm.setPaused(false)
            val href: String? = try {
                val next = resourcePager.currentItem + 1
                if (next < publication.readingOrder.size) publication.readingOrder[next].href else null
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (href != null) {
                ttsVm.loadChapter(href)
            }
            prepareTtsChapter(index, shouldResume)
            goForward(true) {}
            ttsVm.progress.value = 0.0f
        }
    }

    /**
     * Claims every key event by returning true at once. The real handling, and any fall back to
     * the superclass, runs later in a Main coroutine with the scroll mode read at event time.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val scrollMode = epubSettings.isScrollMode()
        val callSuper = {
            super.dispatchKeyEvent(event)
            Unit
        }
        CoroutineScope(Dispatchers.Main).launch {
            handleDispatchKeyEvent(event, scrollMode, callSuper)
        }
        return true
    }

    /**
     * Every touch restarts the inactivity timer and checks expiry before normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        cancelTimeout()
        scheduleTimeout()
        checkExpiration()
        return super.dispatchTouchEvent(event)
    }

    /**
     * In paged mode it shows the first-page toast at the start of the first chapter and the
     * last-page toast on the last page of the last chapter.
     */
    override fun progressionDidChange(value: Double) {
        if (isProgressLocked) {
            return
        }
        if (!epubSettings.isScrollMode()) {
            if (resourcePager.currentItem == 0 && progression == 0.0f) {
                CoroutineScope(Dispatchers.Main).launch { ShowToastFirstPageAction(this@EpubActivity)() }
            } else if (resourcePager.currentItem == publication.readingOrder.size - 1 && currentPage == totalPages) {
                CoroutineScope(Dispatchers.Main).launch { ShowToastLastPageAction(this@EpubActivity)() }
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Scroll mode rebuilds the seek bar as 1..100 without ticks and stores the reported
            // progression.
            if (epubSettings.isScrollMode()) {
                pageSeekBar?.let { bar ->
                    bar.setTickCount(0)
                    bar.setMin(1.0f)
                    bar.setMax(100.0f)
                    progression = value.toFloat().normalizePercent()
                    bar.setProgress(progression * 100)
                    updateProgressText()
                }
            } else if (pendingPreviousChapter && value == 0.0) {
                pendingPreviousChapter = false
                scrollToElement(pendingElementId)
            }
        }
        cancelTimeout()
        scheduleTimeout()
        getFootnotes()
    }

    /**
     * Returns a locator with null arguments and default Locations; nothing of the current position
     * goes into it.
     */
    override fun currentLocator(): Locator {
        return Locator(null, null, null, Locations())
    }

    override fun onTtsPlay() {
        // While read-aloud is active, this resumes a player that is not playing and marks the
        // state as playing. An already playing player is left alone.
        if (ttsVm.isActive.value == true) {
            val player = speaker
            val mediaPlayer = player.mediaPlayer
            if (mediaPlayer == null || !mediaPlayer.isPlaying) {
                player.mediaPlayer?.start()
                player.ttsVm.setPlayingState(true)
                return
            }
        } else {
            // Otherwise it loads the current chapter's text and starts from the view model's
            // current sentence. Stored audio plays at once; otherwise a loading indicator shows
            // while the audio is requested.
            val vm = ttsVm
            currentHref()?.let { vm.loadChapter(it) }
            vm.currentKey = vm.keyForSentence(vm.currentSentenceIndex())
            vm.setShouldPlay(true)
            val key = ttsVm.currentKey
            if (if (key != null) ttsVm.hasAudio(key) else false) {
                ttsFragment?.hideLoading()
                speaker.play()
                return
            }
            ttsFragment?.showLoading()
            // Nothing else asks for the first sentence's audio; the speaker plays it once written.
            ttsVm.requestAudio(key!!, true)
        }
    }

    /**
     * Called from page script with an id of the form "title/cut/description". For example, "Note
     * 1/cut/See text" opens a popup titled "Note 1". Any other number of parts is only logged.
     */
    @JavascriptInterface
    override fun highlightActivated(id: String) {
        val parts = id.split("/cut/")
        if (parts.size == 2) {
            showFootnotePopup(parts[0], parts[1])
            return
        }
        Log.e("HighlightActivated", "Invalid id format: $id")
    }

    /**
     * The id is treated as an href and goes through tocPage, which moves to the UI thread.
     */
    @JavascriptInterface
    override fun highlightAnnotationMarkActivated(id: String) {
        tocPage(id)
    }

    /**
     * Pages are 1-based. Example: page 3 of 10 gives progression from 20 and pageEndProgression
     * from 30, each through normalizePercent.
     */
    override fun onPageChanged(page: Int, pageCount: Int, url: String) {
        currentPage = page
        totalPages = pageCount
        val total = pageCount.toFloat()
        val hundred = 100f
        progression = ((page - 1) * 1.0f / total * hundred).normalizePercent()
        val pageValue = page.toFloat()
        pageEndProgression = (pageValue * 1.0f / totalPages * hundred).normalizePercent()
        if (progression > 0.0f) {
            firstPageToast?.cancel()
            firstPageToast = null
        }
        // In scroll mode the label is reset here, and progressionDidChange writes the real
        // percent.
        if (epubSettings.isScrollMode()) {
            progressText?.text = "0%"
        } else {
            updateProgressText()
        }
        // The seek bar ranges over pages 1..pageCount with at most 50 ticks. Its thumb moves only
        // when isSeeking is false.
        pageSeekBar?.let { bar ->
            bar.setTickCount(if (pageCount >= 50) 50 else pageCount)
            bar.setMin(1.0f)
            bar.setMax(total)
            if (!isSeeking) {
                bar.setProgress(pageValue)
            }
        }
        ttsVm.updateChapterInfo(publication.metadata.title, currentChapterTitle(), url)
        CoroutineScope(Dispatchers.Main).launch { checkSnapPageOffset(page) }
        cancelTimeout()
        scheduleTimeout()
        getFootnotes()
    }

    /**
     * playbackParams needs API 23 (M) or higher, and it changes speed only while playing. A speed
     * of 4 or more counts as 3, so 2.0 becomes 3.0 and 4.0 stays 4.0.
     */
    override fun onTtsSpeedUp() {
        val player = speaker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mediaPlayer = player.mediaPlayer
            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                val speed = mediaPlayer.playbackParams.speed
                val base = if (speed >= 4.0f) 3.0f else speed
                mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(base + 1.0f)
                player.speed = mediaPlayer.playbackParams.speed
            }
            return
        }
        Log.i(player.tag, "-> implement up speed tts on SDK version before M")
    }

    /**
     * A name not in fonts leaves the settings unchanged. The picker still reloads.
     */
    override fun onFontSelected(fontName: String) {
        try {
            val fontList = fonts
            if (fontList.contains(fontName)) {
                val settings = epubSettings
                val index = fonts.indexOf(fontName)
                val properties = settings.userProperties
                val fontFamily = properties.getByRef<Enumerable>("fontFamily")
                fontFamily.index = index
                settings.saveEnumSetting(fontFamily)
                settings.applyPropertyToAllViews("fontFamily")
                // Index 0 turns fontOverride off and every other index turns it on. The flag goes
                // straight into preferences as well as through saveSettings.
                val fontOverride = properties.getByRef<Switchable>("fontOverride")
                fontOverride.on = index > 0
                settings.preferences.edit().putBoolean(fontOverride.ref, fontOverride.on).apply()
                settings.saveSettings()
                settings.applyPropertyToAllViews("fontOverride")
            }
            // Only an attached picker is refreshed: its loading bar shows until FontFamilyLoadJob,
            // run on IO, calls back.
            val fragment = fontFragment
            if (fragment != null && fragment.isAdded) {
                val binding = fragment.binding!!
                val onFontsLoaded = {
                    binding.loadingBar.visibility = View.GONE
                }
                binding.loadingBar.visibility = View.VISIBLE
                CoroutineScope(Dispatchers.IO).launch {
                    FontFamilyLoadJob(fragment, onFontsLoaded).run()
                }
                return
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Stops playback, turns to the percent, and picks the first sentence whose end fraction
     * reaches the target. Example: 10 sentences at 35% give index 3, since 4/10 >= 0.35.
     */
    override fun onTtsSeek(percent: Int) {
        speaker.stop()
        val target = percent / 100.0f
        goToProgression(target)
        val player = speaker
        val sentences = player.ttsVm.sentences()
        if (sentences != null) {
            val index = (0 until sentences.size).firstOrNull { (it + 1).toFloat() / sentences.size >= target }
            if (index != null) {
                player.ttsVm.setShouldPlay(true)
                val vm = player.ttsVm
                vm.sentenceIndex.value = index
                vm.updateProgress()
                val keyVm = player.ttsVm
                keyVm.currentKey = keyVm.keyForSentence(index)
                val audioVm = player.ttsVm
                val key = audioVm.currentKey
                // Stored audio plays at once. Otherwise only the shouldPlay flag is left set. With
                // no sentence list, nothing happens after the stop.
                if (if (key != null) audioVm.hasAudio(key) else false) {
                    player.play()
                    return
                }
                player.ttsVm.setShouldPlay(true)
                return
            }
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Blocks screenshots and screen recording of the book content
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // The flag is set before super.onCreate, so the window carries it before any content
        // appears.
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        applyReaderWindow()
        supportActionBar?.hide()

        themeRadioGroup = findViewById(2131363037)
        lightThemeButton = findViewById(2131363021)
        sepiaThemeButton = findViewById(2131363028)
        blueThemeButton = findViewById(2131363015)
        darkThemeButton = findViewById(2131363016)
        fontSizeDownButton = findViewById(2131362031)
        fontSizeUpButton = findViewById(2131362049)
        lineHeightDownButton = findViewById(2131362032)
        lineHeightUpButton = findViewById(2131362050)
        previousPageButton = findViewById(2131362019)
        nextPageButton = findViewById(2131362020)
        scrollModeButton = findViewById(2131362077)
        pagingModeButton = findViewById(2131362054)
        alignStartButton = findViewById(2131362007)
        alignJustifyButton = findViewById(2131362006)
        pageSeekBar = findViewById(2131363221)
        fontSizeSeekBar = findViewById(2131363219)
        lineHeightSeekBar = findViewById(2131363220)
        fontText = findViewById(2131363559)
        contentsText = findViewById(2131363608)
        fontIcon = findViewById(2131363560)
        contentsIcon = findViewById(2131363609)
        progressText = findViewById(2131363696)
        bookmarkIcon = findViewById(2131362015)
        backIcon = findViewById(2131362008)
        leftNextPageButton = findViewById(2131362057)
        leftPreviousPageButton = findViewById(2131362053)
        optionsButton = findViewById(2131362046)
        exitButton = findViewById(2131362009)
        menuToggleButton = findViewById(2131362048)
        ttsButton = findViewById(2131362084)
        listButton = findViewById(2131362093)
        advancedOptionsLayout = findViewById(2131363242)
        advancedSettingsLayout = findViewById(2131363243)
        bottomBar = findViewById(2131361987)
        overlay = findViewById(2131362497)
        fragmentContainer = findViewById(2131362242)
        toolbarLayout = findViewById(2131363466)
        settingsPanel = findViewById(2131362485)
        appearancePanel = findViewById(2131362754)
        seekPanel = findViewById(2131363218)
        fontPanel = findViewById(2131362317)
        textSizePanel = findViewById(2131363456)
        lineHeightPanel = findViewById(2131361887)
        readerBackground = findViewById(2131362239)

        val context = applicationContext
        val prefs = preferences
        val pager = resourcePager
        val fontList = fonts.toCollection(ArrayList())
        val alignmentList = textAlignment.toCollection(ArrayList())
        // Settings are built from the activity's preferences, the resource pager and the two
        // string arrays. Everything below that reads or writes reading settings goes through
        // epubSettings.
        val settings = ReaderSettings(context, prefs, pager, fontList, alignmentList)
        epubSettings = settings
        try {
            var lineHeight = settings.getLineHeight()
            if (lineHeight > epubSettings.getLineHeight()) {
                while (lineHeight > epubSettings.getLineHeight()) {
                    val incremental = epubSettings.userProperties.getByRef<Incremental>("lineHeight")
                    incremental.increment()
                    epubSettings.saveFloatSetting(incremental)
                    epubSettings.applyPropertyToAllViews("lineHeight")
                    lineHeight = epubSettings.getLineHeight()
                }
            } else {
                while (lineHeight < epubSettings.getLineHeight()) {
                    val incremental = epubSettings.userProperties.getByRef<Incremental>("lineHeight")
                    incremental.decrement()
                    epubSettings.saveFloatSetting(incremental)
                    epubSettings.applyPropertyToAllViews("lineHeight")
                    lineHeight = epubSettings.getLineHeight()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Without extras, bookFileName stays null and the flags keep their defaults.
        // prepareTtsChapter needs bookFileName.
        val intent = intent
        val emptyCover = ""
        var coverUrl: String?
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                hasAdvanceMenu = extras.getBoolean("book-advance-menu", false)
                showStartupPopup = extras.getBoolean("startup-popup-image", false)
                hasFourThemes = extras.getBoolean("book-four-theme", false)
                bookFileName = extras.getString("publicationFileName", "")
                checkDetection = extras.getBoolean("checkDetectionEpub", false)
                primaryColor = extras.getString("getColorPrimaryEpub", "#000000")
                expireDate = extras.getLong("expire-date", 0L)
                checkExpire = extras.getBoolean("check-expire-ebook", false)
                coverUrl = extras.getString("book-cover-image")
                if (coverUrl == null) {
                    coverUrl = try {
                        val portValue = preferences.getString("$publicationIdentifier-publicationPort", "0")
                        val port = if (portValue != null) Integer.parseInt(portValue) else null
                        val coverHref = publication.linkWithRel("cover")?.href
                        if (coverHref != null) {
                            "http://127.0.0.1:$port/$publicationFileName$coverHref"
                        } else {
                            null
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                }
            } else {
                coverUrl = null
            }
        } else {
            coverUrl = null
        }
        // Restores the stored language flag after a process restart. onRestoreInstanceState does
        // the same later in the lifecycle.
        if (savedInstanceState != null) {
            val saved = savedInstanceState.getString("language-not-supported")
            if (saved != null) {
                languageNotSupported = saved
            }
        }

        val application = application
        val fileName = bookFileName ?: ""
        // Bookmarks are scoped to the file name. Changes refresh the icon, and inserts refresh the
        // contents panel.
        val bookmarkFactory = BookmarkViewModelFactory(application, fileName)
        val bookmarkVm = ViewModelProvider(this, bookmarkFactory)[BookmarkViewModel::class.java]
        bookmarkVm.bookmarks.observe(this) { updateBookmarkIcon(progressPercent) }
        bookmarkVm.insertEvent.observe(this) { refreshTocFragment() }
        bookmarkVm.deleteEvent.observe(this) { updateBookmarkIcon(progressPercent) }
        epubBookmarkVm = bookmarkVm

        // The TTS view model calls back into this activity and gets the cover, language, base URL
        // and file name it needs to request audio.
        val ttsFactory = TtsViewModelFactory()
        val vm = ViewModelProvider(this, ttsFactory)[TtsViewModel::class.java]
        ttsVm = vm
        vm.listener = this
        vm.coverUrl = coverUrl ?: emptyCover
        vm.language = bookLanguage
        ttsVm.baseUrl = baseUrl
        bookFileName?.let { ttsVm.fileName.value = it }

        val advanceVisibility = if (hasAdvanceMenu) View.VISIBLE else View.GONE
        advancedOptionsLayout?.visibility = advanceVisibility
        advancedSettingsLayout?.visibility = advanceVisibility

        overlay?.setOnClickListener { toggleMenu() }
        // Each button moves its seek bar by one step.
        fontSizeDownButton?.setOnClickListener {
            fontSizeSeekBar?.let { bar -> bar.setProgress(bar.progress - 1f) }
        }
        fontSizeUpButton?.setOnClickListener {
            fontSizeSeekBar?.let { bar -> bar.setProgress(bar.progress + 1f) }
        }
        lineHeightDownButton?.setOnClickListener {
            lineHeightSeekBar?.let { bar -> bar.setProgress(bar.progress - 1f) }
        }
        lineHeightUpButton?.setOnClickListener {
            lineHeightSeekBar?.let { bar -> bar.setProgress(bar.progress + 1f) }
        }
        themeRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                2131363028 -> setThemeSepia()
                2131363015 -> setThemeBlue()
                2131363016 -> setThemeDark()
                else -> setThemeLight()
            }
        }
        menuToggleButton?.setOnClickListener { toggleMenu() }
        exitButton?.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        nextPageButton?.setOnClickListener { goForward(false) {} }
        previousPageButton?.setOnClickListener { goBackward(false) {} }
        // Both mode buttons set shouldScrollToStart, so the next page load after the switch resets
        // to the chapter start.
        scrollModeButton?.setOnClickListener {
            shouldScrollToStart = true
            val scroll = epubSettings.userProperties.getByRef<Switchable>("scroll")
            scroll.on = true
            epubSettings.preferences.edit().putBoolean(scroll.ref, scroll.on).apply()
            epubSettings.saveSettings()
            epubSettings.applyPropertyToAllViews("scroll")
        }
        pagingModeButton?.setOnClickListener {
            shouldScrollToStart = true
            val scroll = epubSettings.userProperties.getByRef<Switchable>("scroll")
            scroll.on = false
            epubSettings.preferences.edit().putBoolean(scroll.ref, scroll.on).apply()
            epubSettings.saveSettings()
            epubSettings.applyPropertyToAllViews("scroll")
        }
        // Alignment index 0 is justify and 1 is start. The theme methods read the same index to
        // tint the active button.
        alignJustifyButton?.setOnClickListener {
            val align = epubSettings.userProperties.getByRef<Enumerable>("textAlign")
            align.index = 0
            epubSettings.saveEnumSetting(align)
            epubSettings.applyPropertyToAllViews("textAlign")
        }
        alignStartButton?.setOnClickListener {
            val align = epubSettings.userProperties.getByRef<Enumerable>("textAlign")
            align.index = 1
            epubSettings.saveEnumSetting(align)
            epubSettings.applyPropertyToAllViews("textAlign")
        }
        fontText?.setOnClickListener {
            val fragment = FontFamilyFragment()
            fontFragment = fragment
            showFragment(fragment)
        }
        contentsText?.setOnClickListener {
            val fragment = TocFragment()
            tocFragment = fragment
            showFragment(fragment)
        }
        // Font size and seek steps map as value = step × 40 + 40. Step 3 gives 160, and a value of
        // 120 shows as step 2.
        fontSizeSeekBar?.setProgress((epubSettings.userProperties.getByRef<Incremental>("fontSize").value - 40) / 40.0f)
        fontSizeSeekBar?.setOnSeekChangeListener(SeekChangeAdapter { params ->
            val fontSize = epubSettings.userProperties.getByRef<Incremental>("fontSize")
            fontSize.value = params.progress * 40f + 40f
            epubSettings.saveFloatSetting(fontSize)
            epubSettings.applyPropertyToAllViews("fontSize")
        })
        fontIcon?.setOnClickListener {
            val fragment = FontFamilyFragment()
            fontFragment = fragment
            showFragment(fragment)
        }
        contentsIcon?.setOnClickListener {
            val fragment = TocFragment()
            tocFragment = fragment
            showFragment(fragment)
        }
        lineHeightSeekBar?.setProgress(epubSettings.getLineHeight())
        lineHeightSeekBar?.setOnSeekChangeListener(SeekChangeAdapter { params ->
            val lineHeight = epubSettings.userProperties.getByRef<Incremental>("lineHeight")
            lineHeight.value = params.progressFloat
            epubSettings.saveFloatSetting(lineHeight)
            epubSettings.applyPropertyToAllViews("lineHeight")
        })
        // Only user moves navigate. In scroll mode 1..100 becomes a fraction, and in paged mode
        // the 1-based page becomes a zero-based index.
        pageSeekBar?.setOnSeekChangeListener(SeekChangeAdapter { params ->
            if (params.fromUser) {
                if (epubSettings.isScrollMode()) {
                    goToProgression(params.progressFloat / 100f)
                } else {
                    findCurrentPage()?.let { it.webView.setCurrentItem(params.progress - 1, 0, false) }
                }
            }
        })
        listButton?.setOnClickListener {
            val fragment = TocFragment()
            tocFragment = fragment
            showFragment(fragment)
        }
        // The empty listener makes the bar clickable, so taps on it are not passed to the overlay
        // that toggles the menu.
        bottomBar?.setOnClickListener { }
        // Toggles a bookmark at the current chapter and the stored progression.
        bookmarkIcon?.setOnClickListener { epubBookmarkVm.toggleBookmark(currentHref(), progression) }
        backIcon?.setOnClickListener { finish() }
        optionsButton?.setOnClickListener { toggleMenu() }
        ttsButton?.setOnClickListener {
            val fragment = TtsFragment()
            ttsFragment = fragment
            showFragment(fragment)
        }
        // The left-hand preference shows the extra page buttons; their listeners are set either
        // way.
        if (getBooleanPref("elibrary-epub-preference", "pref_left_hand_user", false)) {
            leftPreviousPageButton?.visibility = View.VISIBLE
            leftNextPageButton?.visibility = View.VISIBLE
        } else {
            leftPreviousPageButton?.visibility = View.GONE
            leftNextPageButton?.visibility = View.GONE
        }
        leftPreviousPageButton?.setOnClickListener { goBackward(false) {} }
        leftNextPageButton?.setOnClickListener { goForward(false) {} }

        // The server is started after the settings exist. The speaker is created after the TTS
        // view model is in place.
        startServer()
        speaker = TtsSpeaker(this, this)
        if (hasFourThemes) {
            sepiaThemeButton?.visibility = View.VISIBLE
            blueThemeButton?.visibility = View.VISIBLE
        } else {
            sepiaThemeButton?.visibility = View.GONE
            blueThemeButton?.visibility = View.GONE
        }
        // Starts the inactivity timer and checks expiry once the screen is built.
        cancelTimeout()
        scheduleTimeout()
        checkExpiration()
    }

    /**
     * Stops the shared server and clears it, so the next startServer creates a fresh one.
     */
    override fun onDestroy() {
        speaker.stop()
        val server = ServerState.server
        if (server != null && server.isAlive) {
            ServerState.server?.stop()
            ServerState.server = null
        }
        super.onDestroy()
    }

    /**
     * No dialog can appear while the screen is paused. onResume schedules a new timeout.
     */
    override fun onPause() {
        super.onPause()
        cancelTimeout()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val saved = savedInstanceState.getString("language-not-supported")
        if (saved != null) {
            languageNotSupported = saved
        }
    }

    override fun onResume() {
        super.onResume()
        // sessionStartTime is 0 on a new session, since onStop resets it. The start is recorded in
        // seconds and the menu toggles, which hides it because isMenuVisible starts true.
        if (sessionStartTime == 0L) {
            sessionStartTime = System.currentTimeMillis() / 1000L
            toggleMenu()
        }
        // While a countdown dialog is showing, its own timer stays in charge.
        if (!isTimeoutDialogShown) {
            cancelTimeout()
            scheduleTimeout()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("language-not-supported", languageNotSupported)
    }

    override fun onStart() {
        super.onStart()
        val fileName = publicationFileName
        // Blocks the main thread until the saved record is read. A failure or a missing record
        // skips the whole restore.
        val record = try {
            runBlocking { GetReadingDataLambda(this@EpubActivity, fileName).invoke(this) as ReadingRecord? }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        if (record != null) {
            val lineHeight = record.lineHeight
            lineHeight.coerceAtLeast(0)
            progression = record.progression.normalizePercent()
            val savedLink = publication.readingOrder.firstOrNull { it.href == record.href }
            // The saved href wins over the saved chapter index when it still matches a
            // reading-order entry.
            val index = if (savedLink != null) publication.readingOrder.indexOf(savedLink) else record.chapterIndex
            resourcePager.currentItem = index
            val pub = publication
            // Expected loads are 2 at either end of the reading order and 3 in between.
            expectedPageLoads = if (index != 0) {
                try {
                    if (index == pub.readingOrder.size - 1) 2 else 3
                } catch (e: Throwable) {
                    e.printStackTrace()
                    3
                }
            } else {
                2
            }
            // An unknown theme name falls back to Normal. The ordinal picks the theme method.
            val theme = try {
                ReadingTheme.valueOf(record.theme)
            } catch (e: IllegalArgumentException) {
                ReadingTheme.Normal
            }
            when (theme.ordinal) {
                0 -> setThemeLight()
                1 -> setThemeSepia()
                2 -> setThemeBlue()
                3 -> setThemeDark()
            }
            // 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape always reads in scroll mode;
            // portrait follows the saved direction and re-clicks the saved alignment.
            if (resources.configuration.orientation == 2) {
                scrollModeButton?.performClick()
            } else {
                when (record.toReadingDirection().ordinal) {
                    1 -> pagingModeButton?.performClick()
                    else -> scrollModeButton?.performClick()
                }
                if (epubSettings.getTextAlign() == 0) {
                    alignJustifyButton?.performClick()
                } else {
                    alignStartButton?.performClick()
                }
            }
            val fontFamily = record.fontName
            if (fontFamily.length > 0) {
                onFontSelected(fontFamily)
            }
            val fontSize = record.fontSize
            // Font size maps to a seek step, clamped: 80 or less gives 1, 280 or more gives 6, and
            // 200 gives round(160/40) = 4.
            val fontStep = ((fontSize - 40) / 40.0f).roundToInt()
            val size = fontSize.toFloat()
            if (size <= 80.0f) {
                fontSizeSeekBar?.setProgress(1.0f)
            } else if (size >= 280.0f) {
                fontSizeSeekBar?.setProgress(6.0f)
            } else {
                fontSizeSeekBar?.setProgress(fontStep.toFloat())
            }
            // Line height is clamped to the seek range 1..8.
            if (lineHeight <= 1) {
                lineHeightSeekBar?.setProgress(1.0f)
            } else if (lineHeight >= 8) {
                lineHeightSeekBar?.setProgress(8.0f)
            } else {
                lineHeightSeekBar?.setProgress(lineHeight.toFloat())
            }
        }
        // Checking a different radio button runs the theme listener from onCreate.
        when (epubSettings.getAppearance()) {
            1 -> themeRadioGroup?.check(2131363028)
            2 -> themeRadioGroup?.check(2131363015)
            3 -> themeRadioGroup?.check(2131363016)
            else -> themeRadioGroup?.check(2131363021)
        }
        // Waits one second so the restored chapter can load before turning to the stored
        // progression.
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000L)
            withContext(Dispatchers.Main) {
                goToProgression(progression)
            }
        }
        if (showStartupPopup) {
            showStartupPopup()
            showStartupPopup = false
        }
        // The icon is refreshed only for a percent from 0 to 100.
        val percent = (progression * 100).roundToInt()
        if (percent >= 0 && percent < 101) {
            updateBookmarkIcon(percent)
        }
    }

    override fun onStop() {
        // The saved value is the line height minus 3; for example, 5.0 gives 2. Values are copied
        // before the IO coroutine so later changes don't affect it.
        val lineHeightIndex = epubSettings.getLineHeight().toInt() - 3
        val settings = epubSettings
        val savedProgression = progression
        val startTime = sessionStartTime
        CoroutineScope(Dispatchers.IO).launch {
            saveReadingPosition(settings, savedProgression, lineHeightIndex, startTime)
        }
        // Resetting the counter and the session start makes the next onStart and onResume begin a
        // new count and session.
        pageLoadCount = 0
        sessionStartTime = 0L
        cancelTimeout()
        super.onStop()
    }

    /**
     * Like onTtsSpeedUp, it changes speed only on API 23 or higher and only while playing.
     * decreaseSpeed computes the new params.
     */
    override fun onTtsSpeedDown() {
        val player = speaker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mediaPlayer = player.mediaPlayer
            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                mediaPlayer.playbackParams = decreaseSpeed(mediaPlayer.playbackParams)
                player.speed = mediaPlayer.playbackParams.speed
            }
            return
        }
        Log.i(player.tag, "-> implement down speed tts on SDK version before M")
    }

    @JavascriptInterface
    @SuppressLint("SetTextI18n")
    fun showFootnotePopup(fnTitle: String, fnDescription: String) {
        runOnUiThread {
            AlertDialog.Builder(this)
                .setTitle(fnTitle)
                .setMessage(fnDescription)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    @JavascriptInterface
    fun tocPage(href: String) {
        runOnUiThread { onTocItemSelected(href) }
    }

    override fun onTocFragmentClose() {
        tocFragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
        }
    }

    fun refreshTocFragment() {
        // Passes a lambda so the panel reads the current href when it needs it.
        tocFragment?.updateCurrentChapter { currentHref() }
    }

    /**
     * Keeps this activity's menu in step whenever the base class toggles its action bar.
     */
    override fun toggleActionBar() {
        super.toggleActionBar()
        toggleMenu()
    }

    /**
     * The flag is one-shot and is cleared before anything else. Scroll mode scrolls to the top,
     * and paged mode shows page 0 of the current page fragment. A failure is ignored and not
     * retried.
     */
    fun scrollToStartIfNeeded() {
        if (shouldScrollToStart) {
            shouldScrollToStart = false
            if (epubSettings.isScrollMode()) {
                epubSettings.scrollToStart2()
                return
            }
            val settings = epubSettings
            try {
                val adapter = settings.resourcePager.adapter as? R2PagerAdapter
                if (adapter != null) {
                    val current = adapter.currentFragment
                    if (current != null && current is R2EpubPageFragment) {
                        current.webView.setCurrentItem(0, 0, false)
                        return
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Brings the settings panel's seek panel in line with a layout change (scroll/paged or text
     * alignment): the chapter restarts from its beginning, so progress shows 0%.
     */
    fun updateSettingsPanel() {
        progressText?.text = "0%"
        pageSeekBar?.setProgress(0.0f)
    }

    /**
     * Reading mode hides the menu bars so only the page shows; turning it off shows them again.
     * [onDone] runs after the bars were told to move.
     */
    fun setReadingMode(enabled: Boolean, onDone: () -> Unit) {
        if (enabled == isMenuVisible) {
            toggleMenu()
        }
        onDone()
    }

    /**
     * The view model is marked paused even when the player was not playing.
     */
    override fun onTtsPause() {
        val player = speaker
        val mediaPlayer = player.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            player.mediaPlayer?.pause()
            player.ttsVm.setPlayingState(false)
        }
        ttsVm.setPaused(true)
    }

    /**
     * Looks only at top-level contents entries whose href exactly equals the current chapter href.
     * "-" covers no match, a missing title or a failure.
     */
    fun currentChapterTitle(): String {
        try {
            val link = publication.tableOfContents.firstOrNull { it.href == currentHref() }
            if (link != null) {
                val title = link.title
                if (title != null) {
                    return title
                }
            }
            return "-"
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return "-"
    }

    /**
     * An index outside the reading order, or any other failure, gives null.
     */
    fun currentHref(): String? {
        return try {
            publication.readingOrder[resourcePager.currentItem].href
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Waits 500 ms so the page can finish before its footnote script runs. lifecycleScope drops
     * the call if the activity is destroyed first.
     */
    fun getFootnotes() {
        try {
            lifecycleScope.launch {
                delay(500L)
                findCurrentPage()?.let { it.webView.runJavaScript("showFootnote()") { } }
            }
            return
        } catch (e: Throwable) {
            e.printStackTrace()
            return
        }
    }

    companion object {
        /** Position a reading starts from when nothing is saved. */
        const val initialPosition = 0
    }
}
