/*
 * Bottom sheet shown after a bibliography entry is created, showing the front cover and a message
 * that depends on whether the entry was a draft. The constructor values go into the arguments, and
 * onCreate reads them back, so a re-created sheet shows the same content. Once the view exists,
 * setData fills the texts, setEvent wires both buttons to the listener and closes the sheet, and
 * setUpColor tints the main button. The listener is set in onAttach and cleared in onDetach, so
 * callbacks only reach it while attached.
 */
package com.telvatix.elibrary.android.features.bib

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.viewmodel.CreationExtras

import app.binding.CompleteBibCreateBottomSheetBinding
import app.ui.getParcelableCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R

import session.prefs.SessionPrefs

class CompleteBibCreateBottomSheet(private var frontCoverUri: Uri? = null, private var isDraft: Boolean? = null) : BottomSheetDialogFragment() {

    private var _binding: CompleteBibCreateBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; using it outside that window throws.
     */
    private val binding get() = _binding!!

    var listener: CompleteBibCreateBottomSheetListener? = null

    // The cover and the draft flag are kept in the arguments too, which the fragment manager
    // restores after a rotation or process death; the re-created sheet reads them in onCreate.
    init {
        arguments = Bundle().apply {
            putParcelable("frontCoverUri", frontCoverUri)
            putBoolean("isDraft", isDraft == true)
        }
    }

    /**
     * View models made for this sheet get no default creation extras, such as the fragment's
     * arguments or application.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun getTheme(): Int = R.style.Theme_FullScreenDialogStyle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener the caller set is kept. Without one, the host is used if it implements the
        // interface; otherwise the buttons just dismiss the sheet.
        listener = listener ?: context as? CompleteBibCreateBottomSheetListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        frontCoverUri = requireArguments().getParcelableCompat("frontCoverUri", Uri::class.java)
        // A null draft flag was stored as false, so from here it is always true or false.
        isDraft = requireArguments().getBoolean("isDraft")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CompleteBibCreateBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setData()
        setEvent()
        setUpColor()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the sheet does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun setData() {
        binding.coverImage.setImageURI(frontCoverUri)
        // Both cases set only the title and subtitle; the cover image is the same.
        if (isDraft == true) {
            binding.titleText.text = "สร้างแบบร่างเรียบร้อย!"
            binding.subtitleText.text = "กรุณาเพิ่มข้อมูลที่จำเป็นให้ครบถ้วนผ่านทางเว็บไซต์เพื่อให้สามารถจัดเก็บและเผยแพร่ข้อมูลได้อย่างสมบูรณ์และถูกต้อง"
        } else {
            binding.titleText.text = "สร้างบรรณานุกรมเรียบร้อย!"
            binding.subtitleText.text = "สามารถดูรายละเอียดบรรณานุกรมได้ที่หน้าเว็บไซต์แอดมิน"
        }
    }

    private fun setEvent() {
        binding.button.setOnClickListener {
            listener?.addNextBib()
            dismiss()
        }
        binding.otherMenuView.setOnClickListener {
            listener?.selectOtherMenu()
            dismiss()
        }
    }

    private fun setUpColor() {
        // The preferences hold color strings; toColorInt throws IllegalArgumentException if one
        // cannot be parsed.
        val primaryColor = SessionPrefs.getPreference(key = "pref_color_primary").toColorInt()
        val secondaryColor = SessionPrefs.getPreference(key = "pref_color_secondary").toColorInt()
        // mutate gives this button its own drawable state, so tinting it does not change other
        // views that use the same resource.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.blue_round_button)?.mutate()
        // If the resource is not a GradientDrawable, the button still gets it, only without the
        // primary color.
        val gradient = drawable as? GradientDrawable
        gradient?.setColor(primaryColor)
        binding.button.background = drawable
    }

    /**
     * Implemented by the host or set on listener; each button calls one method and then dismisses
     * the sheet.
     */
    interface CompleteBibCreateBottomSheetListener {
        fun addNextBib()
        fun selectOtherMenu()
    }

    companion object {
        // The main button's click for LoginClickListener's default kind: the same as setEvent's.
        @JvmStatic
        fun onSubmitClick(sheet: CompleteBibCreateBottomSheet, view: View) {
            sheet.listener?.addNextBib()
            sheet.dismiss()
        }
    }
}
