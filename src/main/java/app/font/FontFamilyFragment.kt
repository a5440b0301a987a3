/*
 * Shows a font-family picker: its arguments supply font names, a preselected index and a color
 * mode, which fill a list and pick one of four color schemes. The hosting context must implement
 * FontSelectionListener. It is captured on attach, handed to the list adapter, told when back is
 * pressed and released on detach. The binding exists only after onCreateView has found every
 * required child view.
 */
package app.font

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.listeners.NavClickListener
import app.reading.FontListAdapter

class FontFamilyFragment: Fragment() {

    /**
     * onFontPickerClosed is called from the back-press handler that onAttach registers.
     */
    interface FontSelectionListener {
        fun onFontSelected(fontName: String)
        fun onFontPickerClosed()
    }

    @JvmField
    var listener: FontSelectionListener? = null
    private var fontNames = arrayOf<String>()
    private var selectedFont = -1
    private var _binding: FontFamilyBinding? = null
    /**
     * Throws if read before onCreateView has built the binding. applyColors, onViewCreated and
     * FontFamilyLoadJob all read through it.
     */
    val binding: FontFamilyBinding get() = _binding!!
    private var colorMode = 0

    private fun applyColors(
        frameColor: Int,
        contentColor: Int,
        textColor: Int
    ) {
        // Any Throwable, such as a missing binding, is printed and swallowed, so colors set before
        // the failing call stay applied.
        try {
            binding.rootView.setBackgroundColor(frameColor)
            binding.contentLayout.setBackgroundColor(contentColor)
            binding.titleText.setTextColor(textColor)
            // Tints the cover image's current drawable with the text color, and skips this when
            // there is no drawable.
            binding.coverImage.drawable?.setColorFilter(
                PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
            )

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not a FontSelectionListener fails here, so listener is non-null from
        // this point until onDetach.
        if (context is FontSelectionListener)
            listener = context
        else
            throw RuntimeException("$context must implement TextToSpeechEventListener");

        // Tied to this fragment's lifecycle and enabled from the start, it replaces the default
        // back action with a closed notice to the listener.
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                listener?.onFontPickerClosed()
            }
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(2131558572, container, false)
        // Bind the views one by one; the last id tried is the one reported as missing
        var missingId = 2131362008
        val coverImage = ViewBindings.findChildViewById<ImageView>(view, 2131362008)
        if (coverImage != null) {
            missingId = 2131362484
            val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362484)
            if (contentLayout != null) {
                missingId = 2131362982
                val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362982)
                if (loadingBar != null) {
                    missingId = 2131363066
                    val fontList = ViewBindings.findChildViewById<RecyclerView>(view, 2131363066)
                    if (fontList != null) {
                        missingId = 2131363766
                        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363766)
                        if (titleText != null) {
                            // Built only when all five lookups succeed. The cast requires the
                            // inflated root to be a FrameLayout.
                            _binding = FontFamilyBinding(
                                view as FrameLayout,
                                coverImage,
                                contentLayout,
                                loadingBar,
                                fontList,
                                titleText
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id, which
        // becomes its resource name in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to -1 (no selection), an empty font list and color mode 0,
        // so a missing bundle shows an empty list in the last scheme.
        selectedFont = arguments?.getInt("font-selected", -1) ?: -1
        fontNames = arguments?.getStringArray("font-list") ?: arrayOf()
        colorMode = arguments?.getInt("current-color-mode",
            0) ?: 0
        binding.fontList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // listener!! relies on onAttach having stored a listener.
            adapter = FontListAdapter(fontNames, selectedFont, listener!!, colorMode)
        }

        binding.coverImage.setOnClickListener(NavClickListener(this, 4))
        // Each branch passes frame, content and text colors. Any value other than 1, 2 or 3,
        // including the default 0, takes the last branch.
        when(colorMode) {
            2 -> {
                applyColors(
                    Color.parseColor("#1B2836"),
                    Color.parseColor("#0B1723"),
                    Color.parseColor("#C8C8C8")
                )
            }
            3 -> {
                applyColors(
                    Color.BLACK,
                    Color.parseColor("#141414"),
                    Color.parseColor("#EEEEEE")
                )
            }
            1 -> {
                applyColors(
                    Color.parseColor("#FFEBC6"),
                    Color.parseColor("#FFEBC6"),
                    Color.parseColor("#A98852")
                )
            }
            else -> {
                applyColors(
                    Color.parseColor("#FFFFFF"),
                    Color.parseColor("#FFFFFF"),
                    Color.parseColor("#1D252C")
                )
            }
        }

    }

}
