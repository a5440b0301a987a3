package com.telvatix.elibrary.android.features.bib

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.getParcelableCompat
import app.ui.showMessage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import unnamed.CreateBibDataBody

/**
 * Tells the user that the validated bibliography will be saved as a draft. Confirming creates it
 * with the same flags BibDataEditBottomSheet would send, shows CompleteBibCreateBottomSheet and
 * has the listener close the edit sheet; cancelling only closes this sheet.
 */
class DraftFyiBottomSheet(
    private var bibDataBody: CreateBibDataBody?,
    private var isDraft: Boolean?,
    private var isDataCollectionAllowed: Boolean?,
    private var frontCover: Uri?
) : BottomSheetDialogFragment() {

    interface Listener {
        fun dismissBottomSheet()
    }

    /**
     * For the fragment manager, which re-creates the sheet after a rotation or process death. The
     * record and its flags come back from the arguments; the caller's listener is not restored.
     */
    constructor() : this(null, null, null, null)

    // The record, its flags and the cover are kept in the arguments too, which the fragment manager
    // restores; the re-created sheet reads them in onCreate.
    init {
        arguments = Bundle().apply {
            putParcelable("bibDataBody", bibDataBody)
            putBoolean("isDraft", isDraft == true)
            putBoolean("isDataCollectionAllowed", isDataCollectionAllowed == true)
            putParcelable("frontCover", frontCover)
        }
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bibDataBody = requireArguments().getParcelableCompat("bibDataBody", CreateBibDataBody::class.java)
        isDraft = requireArguments().getBoolean("isDraft")
        isDataCollectionAllowed = requireArguments().getBoolean("isDataCollectionAllowed")
        frontCover = requireArguments().getParcelableCompat("frontCover", Uri::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bib_draft_fyi_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bibliographyVm = ViewModelProvider(this, BibViewModelFactory())[BibliographyViewModel::class.java]
        bibliographyVm.createBibResponse.observe(viewLifecycleOwner) { response ->
            if (response?.status == true) {
                CompleteBibCreateBottomSheet(frontCover, isDraft).show(parentFragmentManager, "CompleteBibCreateBottomSheet")
                listener?.dismissBottomSheet()
                dismiss()
            } else {
                response?.message?.let { showMessage(it) }
            }
        }
        view.findViewById<TextView>(R.id.draftFyiConfirm).setOnClickListener {
            bibliographyVm.createNewBib(bibDataBody, isDraft, isDataCollectionAllowed)
        }
        view.findViewById<TextView>(R.id.draftFyiCancel).setOnClickListener { dismiss() }
    }

    companion object {
        /** For Java click listeners (app.listeners2): the same actions as the sheet's own buttons. */
        @JvmStatic
        fun onConfirmClick(sheet: DraftFyiBottomSheet, view: View) =
            ViewModelProvider(sheet, BibViewModelFactory())[BibliographyViewModel::class.java]
                .createNewBib(sheet.bibDataBody, sheet.isDraft, sheet.isDataCollectionAllowed)

        @JvmStatic
        fun onCloseClick(sheet: DraftFyiBottomSheet, view: View) = sheet.dismiss()
    }
}
