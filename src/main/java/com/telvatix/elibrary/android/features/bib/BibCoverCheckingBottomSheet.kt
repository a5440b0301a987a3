/*
 * Bottom sheet that offers to add covers to an existing bibliographic record, or to reset.
 * onCreateView inflates the layout and checks every required child before building the binding.
 * onViewCreated then fills the title, the message and the cover thumbnail from the constructor
 * values. It also wires both actions to the listener and colours the add-cover button with the
 * session primary colour. The binding is valid only between onCreateView and onDestroyView.
 */
package com.telvatix.elibrary.android.features.bib

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.telvatix.elibrary.android.R
import androidx.core.content.ContextCompat
import app.binding.BibCoverCheckingBinding
import session.prefs.SessionPrefs
import app.ui.loadThumbnail
import androidx.viewbinding.ViewBindings

class BibCoverCheckingBottomSheet(
    private val haveCover: Boolean? = null,
    private val frontCover: String? = null,
    private val backCover: String? = null
) : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding outside that window
     * throws.
     */
    private var _binding: BibCoverCheckingBinding? = null

    private val binding get() = _binding!!

    interface BibCoverCheckingBottomSheetListener {
        fun addCoverBib()
        fun resetValue()
    }

    /**
     * Set by the host. When it is null, both actions still dismiss the sheet but notify no one.
     */
    var listener: BibCoverCheckingBottomSheetListener? = null

    companion object {
        /** The add-cover button: the listener is told while the sheet is still attached, then it closes. */
        @JvmStatic
        fun onAddCoverClick(sheet: BibCoverCheckingBottomSheet, view: View) {
            sheet.listener?.addCoverBib()
            sheet.dismiss()
        }

        /** The reset text: the listener resets its value, then the sheet closes. */
        @JvmStatic
        fun onResetClick(sheet: BibCoverCheckingBottomSheet, view: View) {
            sheet.listener?.resetValue()
            sheet.dismiss()
        }
    }

    /**
     * Returned to DialogFragment as the style for this sheet's dialog.
     */
    override fun getTheme(): Int {
        return R.style.Theme_Transparent_BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, which is left to the dialog.
        val view = inflater.inflate(2131558490, container, false)

        // Every child below is required; the id tried last is the one reported as missing
        var missingId = 2131361958
        if ((ViewBindings.findChildViewById<View>(view, 2131361958) as CardView?) != null) {
            missingId = 2131362134
            val resetText = ViewBindings.findChildViewById<View>(view, 2131362134) as TextView?
            if (resetText != null) {
                missingId = 2131362233
                if ((ViewBindings.findChildViewById<View>(view, 2131362233) as LinearLayout?) != null) {
                    missingId = 2131362258
                    val messageText = ViewBindings.findChildViewById<View>(view, 2131362258) as TextView?
                    if (messageText != null) {
                        missingId = 2131362262
                        val titleText = ViewBindings.findChildViewById<View>(view, 2131362262) as TextView?
                        if (titleText != null) {
                            missingId = 2131362560
                            if ((ViewBindings.findChildViewById<View>(view, 2131362560) as FrameLayout?) != null) {
                                missingId = 2131362571
                                if ((ViewBindings.findChildViewById<View>(view, 2131362571) as ImageView?) != null) {
                                    missingId = 2131362627
                                    val coverImage = ViewBindings.findChildViewById<View>(view, 2131362627) as ImageView?
                                    if (coverImage != null) {
                                        missingId = 2131362982
                                        if ((ViewBindings.findChildViewById<View>(view, 2131362982) as ProgressBar?) != null) {
                                            missingId = 2131363822
                                            val addCoverButton = ViewBindings.findChildViewById<View>(view, 2131363822) as Button?
                                            if (addCoverButton != null) {
                                                // Only five children are kept in the binding; the
                                                // other five are checked for presence and then
                                                // dropped. The root must be a LinearLayout, or the
                                                // cast throws a ClassCastException.
                                                _binding = BibCoverCheckingBinding(
                                                    addCoverButton,
                                                    coverImage,
                                                    view as LinearLayout,
                                                    resetText,
                                                    messageText,
                                                    titleText
                                                )
                                                return binding.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. missingId holds the id that failed, and it is
        // turned into a resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setData, setEvent and setUpColor all read binding, so they depend on onCreateView having
        // set it.
        setData()
        setEvent()
        setUpColor()
    }

    private fun setData() {
        // haveCover true picks the first message, while false and null both pick the second. The
        // title is the same in both cases.
        if (haveCover == true) {
            binding.titleText.text = "มีบรรณานุกรมเล่มนี้อยู่แล้ว"
            binding.messageText.text =
                "บรรณานุกรมนี้มีข้อมูลและหน้าปกเรียบร้อยต้องการอัปโหลดปกหน้าและปกหลังใหม่หรือไม่?"
        } else {
            binding.titleText.text = "มีบรรณานุกรมเล่มนี้อยู่แล้ว"
            binding.messageText.text =
                "บรรณานุกรมนี้มีข้อมูลเรียบร้อย แต่ยังไม่มีรูปปก ต้องการอัปโหลดปกหน้าและปกหลังหรือไม่?"
        }

        // Prefers the front cover, then the back. With neither, the method returns before loading,
        // leaving coverImage as inflated.
        val coverThumbnailURL = frontCover ?: backCover ?: return
        binding.coverImage.loadThumbnail(coverThumbnailURL)
    }

    private fun setEvent() {
        // The listener is told before dismiss, in the same order as onAddCoverClick and
        // onResetClick.
        binding.addCoverButton.setOnClickListener {
            listener?.addCoverBib()
            dismiss()
        }

        binding.resetText.setOnClickListener {
            listener?.resetValue()
            dismiss()
        }
    }

    private fun setUpColor() {
        val colorPrimary = Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
        val colorSecondary = Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))

        // mutate gives this button its own drawable state, so setColor does not recolour other
        // views that use bg_rounded_bordered.
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_rounded_bordered
        )?.mutate()

        // Only a GradientDrawable is coloured here. Any other drawable is set as the background
        // without a colour.
        if (drawable is GradientDrawable) {
            drawable.setColor(colorPrimary)
        }

        binding.addCoverButton.background = drawable
    }
}
