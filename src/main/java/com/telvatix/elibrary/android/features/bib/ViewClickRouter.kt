/*
 * One click listener class covers five separate screens, and the numeric kind fixes which action a
 * given instance performs. Each branch casts target to the one type it expects, so a mismatched
 * pair fails with a ClassCastException only when the view is tapped. Kinds 0 and 1 pass the click
 * to static handlers on their owners. The remaining kinds toggle a panel, go back in the reader,
 * copy a barcode, or load video subcategories.
 */
package com.telvatix.elibrary.android.features.bib

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.bookdetails.BookDetailsFragment
import app.ui.showMessage
import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewCategoryStyleViewHolder
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.melnetec.ebookreader.epub.EpubActivity

// Shared click listener; kind selects which handler runs against target.
class ViewClickRouter(target: Any?, kind: Int) : View.OnClickListener {
    @JvmField
    val kind: Int = kind

    @JvmField
    val target: Any? = target

    override fun onClick(view: View) {
        val target = this.target
        when (kind) {
            0 -> BibLibraryFragment.handleViewClick(target as BibLibraryFragment, view)
            1 -> ClientOverviewCategoryStyleViewHolder.handleCategoryClick(
                target as ClientOverviewCategoryStyleViewHolder,
                view
            )
            2 -> {
                // A GONE or INVISIBLE panel becomes VISIBLE, and a VISIBLE one becomes GONE.
                val dropdownChoice = target as LinearLayout
                if (dropdownChoice.visibility == View.VISIBLE) {
                    dropdownChoice.visibility = View.GONE
                } else {
                    dropdownChoice.visibility = View.VISIBLE
                }
            }
            3 -> {
                val activity: ComponentActivity = target as EpubActivity
                // Going through the dispatcher lets registered back callbacks run before the
                // default back behaviour.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            4 -> {
                val fragment = target as BookDetailsFragment
                // The barcode binding must exist when this row is tapped; otherwise the !! throws.
                val barcodeBinding = fragment._bindingPR!!
                val barcode = (barcodeBinding.firstText as TextView).text.toString()
                // The fragment must be attached, because a null context cannot be cast to
                // ClipboardManager.
                val clipboard = fragment.context?.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("Book Barcode", barcode))
                val message = fragment.getString(2131952248)
                fragment.showMessage(message)
            }
            else -> {
                // Every kind outside 0 to 4, such as 5 or -1, lands here.
                val activity = target as VideoDetailsActivity
                val content = activity.contentDetails
                // The chosen subcategory is kept only when content and its subcategoryId are present.
                // Subcategories load only if categoryId is also set.
                if (content != null) {
                    val contentId = content.subcategoryId
                    if (contentId != null) {
                        activity.sourceUrl = contentId
                        val categoryId = content.categoryId
                        if (categoryId != null) {
                            // Only the request is started here; the results arrive through
                            // categoryVm.
                            activity.categoryVm.listVideoSubcategories(categoryId)
                        }
                    }
                }
            }
        }
    }
}
