/*
 * Shows the bookmarks of one book in a list, coloured by a mode passed in the launching intent.
 * onCreate reads the book id and the mode, and ends the screen if the id is missing. It then
 * builds the adapter and list, gets a view model for that book id and observes its bookmarks. The
 * app bar, background, back icon and texts take colours from the same mode: 1, 2 and 3 pick fixed
 * palettes, and any other value gives white with dark text.
 */
package com.melnetec.ebookreader.pdf.bookmark

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.bookmark.listeners.BookmarkObserver
import app.bookmark.listeners.MultiClickListener
import app.bookmark.listeners.PdfBookmarkAdapter
import app.bookmark.listeners.PdfBookmarkViewModel
import app.bookmark.listeners.PdfBookmarkViewModelFactory

import databinding.PdfBookmarkActivityBinding

import app.ui.applyEdgeToEdge
import app.ui.showToast

class PdfBookmarkActivity : AppCompatActivity() {
    lateinit var pdfBookmarkAdapter: PdfBookmarkAdapter
    lateinit var binding: PdfBookmarkActivityBinding
    lateinit var bookId: String
    lateinit var viewModel: PdfBookmarkViewModel
    /**
     * Stays 0, the white palette, when the intent has no color-mode extra.
     */
    var colorMode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        applyEdgeToEdge()
        binding = PdfBookmarkActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            colorMode = it.getIntExtra("color-mode", 0)
            val id = it.getStringExtra("book-id")
            // The return matters because bookId is lateinit, so building the view model without it
            // would throw.
            if (id != null) {
                bookId = id
            } else {
                showToast("Book Id not found")
                finish()
                return
            }
        }

        // The adapter gets the same colour mode as the screen.
        pdfBookmarkAdapter = PdfBookmarkAdapter(this, colorMode)
        // The empty message is visible before any bookmark data has been observed.
        binding.emptyText.visibility = View.VISIBLE
        binding.bookmarkList.apply {
            layoutManager = LinearLayoutManager(this@PdfBookmarkActivity)
            adapter = this@PdfBookmarkActivity.pdfBookmarkAdapter
        }

        // Init ViewModel
        viewModel =
            ViewModelProvider(this, PdfBookmarkViewModelFactory(application, bookId)).get(
                PdfBookmarkViewModel::class.java
            )

        // Observe bookmarks
        viewModel.bookmarks.observe(this, BookmarkObserver(this, 0))

        // Apply color
        binding.appBar.setBackgroundColor(
            when (colorMode) {
                // Modes 1, 2 and 3 pick fixed bar colours, and the else branch covers 0 and any
                // unknown mode.
                1 -> "#FFEBC6".toColorInt()
                2 -> "#0B1723".toColorInt()
                3 -> "#141414".toColorInt()
                else -> "#FFFFFF".toColorInt()
            }
        )
        // The background uses the same modes as the bar but differs from it in modes 2 and 3, for
        // example #1B2836 against the bar's #0B1723.
        binding.root.setBackgroundColor(
            when (colorMode) {
                1 -> "#FFEBC6".toColorInt()
                2 -> "#1B2836".toColorInt()
                3 -> "#000000".toColorInt()
                else -> "#FFFFFF".toColorInt()
            }
        )
        // One foreground colour serves the back icon and both texts, so they always match within a
        // mode.
        val color = when (colorMode) {
            1 -> "#A98852".toColorInt()
            2 -> "#C8C8C8".toColorInt()
            3 -> "#EEEEEE".toColorInt()
            else -> "#1D252C".toColorInt()
        }
        // SRC_ATOP keeps the icon's own alpha shape and replaces only its colour.
        binding.backButton.drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        binding.emptyText.setTextColor(color)
        binding.titleText.setTextColor(color)

        binding.backButton.setOnClickListener(MultiClickListener(this, 0))
    }

    companion object {
        /** The class-initialisation marker the bookmark screen's Java listeners read; no mode is chosen. */
        const val DEFAULT_MODE = 0
    }
}
