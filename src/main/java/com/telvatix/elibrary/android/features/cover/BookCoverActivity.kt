/*
 * Shows a book cover and then hands the book to a reader. onCreate copies the cover URL, decrypt
 * key, book id, detection flag, cover color and expiry from the intent extras into fields. It then
 * starts a coroutine that waits half a second and calls openBook on the main thread. openBook
 * finds the local file, picks the EPUB or PDF reader by file extension, and configures it from
 * those fields. It then sets finishOnStart, so onStart closes this screen when the user comes
 * back. onDestroy cancels the open job if it is still pending.
 */
package com.telvatix.elibrary.android.features.cover

import app.activity.cacheEbookReaderBanner
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.dialog3.ThemeActivity
import databinding.CoverBinding
import app.epub.EpubOpenParams
import app.epub.openEpubCoroutine
import app.files.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.PdfLauncher
import session.prefs.SessionPrefs
import app.sponsor.SponsorViewModel
import app.sponsor.SponsorViewModelFactory
import app.ui.loadThumbnail
import app.ui.showToast

class BookCoverActivity : ThemeActivity() {

    /**
     * Set by openBook once a reader has been started or a toast shown; onStart checks it so that
     * returning to this screen closes it at once.
     */
    private var finishOnStart: Boolean = false
    private lateinit var binding: CoverBinding
    private var bookId: String = ""
    private var coverImageUrl: String = ""
    private var epubDecryptKey: String? = null
    private var valueDetect : Boolean = false
    /**
     * Default cover color; the getPrimaryColor extra replaces it only when that key is present.
     */
    private var coverPrimaryColor : String? = "#000000"
    /**
     * Passed unchanged to both readers; it is 0 when the extra is missing.
     */
    private var expireDate : Long = 0
    private lateinit var sponsorVm: SponsorViewModel
    private var openJob: Job? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val intent = this.intent
        val extras = if (intent != null) intent.extras else null
        val transitionName = extras?.getString("book-cover-transition")
        if (transitionName != null) {
            binding.coverImage.transitionName = transitionName
        }
        val epubDecryptKey = extras?.getString("epub-decrypt-key")
        if (epubDecryptKey != null) {
            this.epubDecryptKey = epubDecryptKey
        }
        val coverImageUrl = extras?.getString("book-cover-image")
        if (coverImageUrl != null) {
            binding.coverImage.loadThumbnail(coverImageUrl)
            // The given URL is shown first and then upgraded by text replacement: a URL containing
            // small has every small turned into large, otherwise every medium becomes large. For
            // example .../small/cover.jpg becomes .../large/cover.jpg, while a URL with neither
            // word stays equal, so the second load is skipped.
            this.coverImageUrl = if (coverImageUrl.contains("small")) {
                coverImageUrl.replace("small", "large")
            } else {
                coverImageUrl.replace("medium", "large")
            }
            if (this.coverImageUrl != coverImageUrl) {
                binding.coverImage.loadThumbnail(this.coverImageUrl)
            }
        }
        val bookIdBundle = extras?.getString("book-id")
        if (bookIdBundle != null) {
            this.bookId = bookIdBundle
        }
        this.valueDetect = extras?.getBoolean("getValueDetect") ?: false
        if (extras != null) {
            this.coverPrimaryColor = extras.getString("getPrimaryColor") ?: this.coverPrimaryColor
        }
        this.expireDate = extras?.getLong("getExpireDate") ?: 0
        // The job runs on a fresh scope, not the activity's lifecycle, so it is kept in openJob
        // for onDestroy to cancel; any error thrown by openBook is only printed.
        openJob = CoroutineScope(Dispatchers.IO).launch {
            delay(500)
            withContext(Dispatchers.Main) {
                try {
                    openBook(this@BookCoverActivity, bookId)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
        // The delayed block runs on the main thread only after onCreate returns, so sponsorVm,
        // which openBook reads, is already assigned by then.
        sponsorVm = ViewModelProvider(this, SponsorViewModelFactory()).get(SponsorViewModel::class.java)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Clearing the transition name before finishing keeps the cover out of the
                // shared-element return animation.
                binding.coverImage.transitionName = null
                finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        if (finishOnStart) {
            this.finish()
        }
    }

    override fun onDestroy() {
        openJob?.cancel()
        super.onDestroy()
    }

    companion object {
        fun openBook(coverActivity: BookCoverActivity, bookId: String) {
            // When no local file is found for the id, it returns before setting finishOnStart, so
            // the cover screen stays open.
            val bookUri = FileUtils.findBookUri(bookId) ?: return
            val path = bookUri.path!!
            coverActivity.sponsorVm.cacheEbookReaderBanner()
            when {
                // File.extension is the text after the last dot and is compared case-sensitively,
                // so any other extension, upper-case ones included, reaches the toast branch.
                java.io.File(path).extension == "epub" -> {
                    EpubOpenParams.Builder(coverActivity).apply {
                        uri = bookUri
                        coverImage = coverActivity.coverImageUrl
                        this.bookId = bookId
                        checkDetection = coverActivity.valueDetect
                        colorPrimary = coverActivity.coverPrimaryColor!!
                        expireDate = coverActivity.expireDate
                        checkExpire = true
                        // With no key the builder's userKey stays untouched.
                        coverActivity.epubDecryptKey?.let { userKey = it }
                        // The startup popup is enabled only when the stored user id equals one
                        // fixed value.
                        showStartupPopup = SessionPrefs.getUserId() == "bkk"
                    }.let { EpubOpenParams(it) }.let { params ->
                            CoroutineScope(Dispatchers.IO).launch {
                                openEpubCoroutine(params)
                            }
                        }
                }

                java.io.File(path).extension == "pdf" -> {
                    val epub = coverActivity.epubDecryptKey
                    coverActivity.sponsorVm.cacheEbookReaderBanner()
                    try {
                        // The PDF reader gets two colors: the cover color from the intent and a
                        // primary color from preferences, which falls back to a fixed value when
                        // the stored one is empty.
                        val colorPrimary = SessionPrefs.getPreference("pref_color_primary")
                            .ifEmpty { "#012875" }
                        PdfLauncher.Builder(coverActivity)
                            .uri(bookUri)
                            .bookId(bookId)
                            .checkDetection(coverActivity.valueDetect)
                            .colorPrimaryPdf(coverActivity.coverPrimaryColor!!)
                            .expireDate(coverActivity.expireDate)
                            .checkExpireEbook(true)
                            .also {
                                // The key is set only when the intent supplied one; otherwise the
                                // builder keeps its own default.
                                if (epub != null)
                                    it.decryptKey(epub)
                            }
                            .showStartupPopupImage(SessionPrefs.getUserId() == "bkk")
                            .colorPrimary(colorPrimary)
                            .build()
                            .launchPdf()
                    } catch (t: Throwable) {
                        t.printStackTrace()

                    }
                }

                else -> {
                    coverActivity.showToast("not supported: " + bookUri.path)
                }
            }
            // Reached after either reader launch or the toast, so the next onStart finishes this
            // activity.
            coverActivity.finishOnStart = true
        }
    }
}
