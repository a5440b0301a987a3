/*
 * Acts on a fragment's reserve button, sizes a RecyclerView to its content and launches other
 * screens from a fragment. The button helpers look up R.id.buttonReserve in the fragment's view
 * and do nothing when it is absent. The navigation helpers proceed only when the fragment is added
 * and its activity is an AppCompatActivity, then delegate to Navigator or start BookCoverActivity.
 */
@file:JvmName("FragmentUtilsKt")
package app.activity

import com.telvatix.elibrary.android.R

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.bookdetails.BookDetailsFragment
import app.content.MetadataKey
import app.license2.License
import app.rental.LocationDialogs
import app.rental.RentalButtonStyler
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.cover.BookCoverActivity
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel

/**
 * Leaves the button visible but unclickable with a greyed look, unlike hideButton, which removes
 * it from the layout.
 */
fun disableButton(fragment: Fragment) {
    try {
        val button = fragment.view?.findViewById<Button>(R.id.buttonReserve)
        if (button != null) {
            button.isEnabled = false
            RentalButtonStyler.setGreyedOutState(button)
        }
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}

/**
 * Returns null when the fragment is detached or its activity is not an AppCompatActivity; the
 * isAdded check comes first because requireActivity throws on a detached fragment.
 */
fun getLicenseLabel(fragment: BookDetailsFragment, key: MetadataKey): String? {
    if (!fragment.isAdded) return null
    val activity = fragment.requireActivity()
    val casted = if (activity is AppCompatActivity) activity else null
    return if (casted != null) LocationDialogs.getContributorRoleLabel(casted, key) else null
}

fun hideButton(fragment: Fragment) {
    try {
        val button = fragment.view?.findViewById<Button>(R.id.buttonReserve)
        if (button != null) {
            // GONE frees the button's layout space; the button is also disabled so it stays inert
            // if something makes it visible again.
            button.visibility = View.GONE
            button.isEnabled = false
        }
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}

/**
 * Sets the list's height to the sum of its items' measured heights, so items of 48, 48 and 96 px
 * give 192 px. Call it after the RecyclerView has a width, since each item is measured at exactly
 * this.width; padding and decorations are not added. A fresh view holder is created and bound for
 * every item.
 */
fun androidx.recyclerview.widget.RecyclerView.fitHeightToContent() {
    // Returns without any change when no adapter or layout manager is set.
    val adapter = this.adapter as? androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> ?: return
    val layoutManager = this.layoutManager ?: return
    
    // Sum the measured heights of all items at the list's width
    var totalHeight = 0
    val itemCount = adapter.itemCount
    for (i in 0 until itemCount) {
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(i))
        adapter.onBindViewHolder(holder, i)
        holder.itemView.measure(
            View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
        )
        totalHeight += holder.itemView.measuredHeight
    }
    
    val params = this.layoutParams
    params.height = totalHeight
    this.layoutParams = params
}

/**
 * Order matters: Free and Private licenses hide the button before the waiting list is consulted,
 * then a contentId found in waitingList disables it, and only otherwise is the button enabled and
 * outlined. For example, licenseType "Free" hides it even if the id is reserved.
 */
fun updateButtonState(fragment: Fragment, metadata: ContentModel?, waitingList: List<String>?) {
    if (metadata == null) return
    if (listOf("Free", "Private").contains(metadata.licenseType)) {
        hideButton(fragment)
        return
    }
    
    var isReserved = false
    if (waitingList != null) {
        for (clientId in waitingList) {
            // Matching uses exact string equality against the content id; a null list counts as
            // not reserved.
            if (clientId == metadata.contentId) {
                isReserved = true
                break
            }
        }
    }
    
    if (isReserved) {
        disableButton(fragment)
        return
    }
    
    try {
        val button = fragment.view?.findViewById<Button>(R.id.buttonReserve)
        if (button != null) {
            button.isEnabled = true
            RentalButtonStyler.applyOutlinedStyle(button, ResourcesCompat.getColor(button.resources, R.color.TextPrimaryButton, null))
        }
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}

/**
 * Exported to Java as showConfirmation; the isAdded guard keeps requireContext from throwing on a
 * detached fragment.
 */
@JvmName("showConfirmation")
fun showEbookDialogIfAdded(fragment: Fragment, title: String, listener: () -> Unit) {
    if (fragment.isAdded) {
        val context = fragment.requireContext()
        showEbookDialog(context, title, listener)
    }
}

fun Fragment.openBookCover(license: License, sharedView: View, decryptKey: String?, valueDetect: Boolean, primaryColor: String?, expireDate: Long) {
    if (this.isAdded) {
        val activity = this.requireActivity()
        if (activity is AppCompatActivity) {
        val licenseId = license.licenseId
        val bookCover = license.coverImage
        val transitionName = ViewCompat.getTransitionName(sharedView)
            // Nothing starts without a transition name, since the shared-element animation needs
            // one to pair the views.
            if (transitionName != null) {
                val intent = Intent(activity, BookCoverActivity::class.java)
                val bundle = Bundle()
                // These keys name the extras BookCoverActivity receives; decryptKey and
                // primaryColor may be null.
                bundle.putString("book-cover-transition", transitionName)
                bundle.putString("epub-decrypt-key", decryptKey)
                bundle.putString("book-cover-image", bookCover)
                bundle.putString("book-id", licenseId)
                bundle.putBoolean("getValueDetect", valueDetect)
                bundle.putString("getPrimaryColor", primaryColor)
                bundle.putLong("getExpireDate", expireDate)
                intent.putExtras(bundle)
                activity.startActivity(
                    intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, transitionName).toBundle()
                )
            }
        }
    }
}

fun startContentFlow(fragment: Fragment, content: ContentModel, etextIdList: List<String>?, contentTag: View?, detailsTagLauncher: ActivityResultLauncher<Intent>, bibItemIds: List<String>?) {
    if (fragment.isAdded) {
        val activity = fragment.requireActivity()
        if (activity is AppCompatActivity) {
            Navigator.openContentDetails(activity, content, etextIdList, contentTag, detailsTagLauncher, bibItemIds)
        }
    }
}

fun Fragment.launchOtpChangePassword(username: String?, refCode: String?, passwordExpireDays: Long?, message: String?, launcher: ActivityResultLauncher<Intent>) {
    if (this.isAdded) {
        // passwordExpireDays goes into the model's expireDate field.
        val requestModel = OtpChangePasswordResponseModel.OtpResponseModel(
            userId = username,
            referenceCode = refCode,
            expireDate = passwordExpireDays
        )
        
        val activity = this.requireActivity()
        if (activity is AppCompatActivity) {
            Navigator.openOtp(activity, launcher, requestModel)
        }
    }
}

fun launchRelatedFlow(fragment: Fragment, isRelated: Boolean, launcher: ActivityResultLauncher<Intent>) {
    if (fragment.isAdded) {
        val activity = fragment.requireActivity()
        if (activity is AppCompatActivity) {
            Navigator.openWaitingList(activity, isRelated, launcher)
        }
    }
}
