/*
 * A dialog fragment that shows a title, a prompt and a masked text field, with confirm, close and
 * cancel controls. Values come from the chained setters, and onCreate overwrites them with any
 * matching arguments. onCreateView builds the binding by hand, onViewCreated fills in texts,
 * colours, fonts and click listeners from it, and onStart brings up the keyboard when the field is
 * blank. The binding exists only between onCreateView and onDestroyView, and a listener must be in
 * place by onAttach.
 */
package app.dialog2

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.R
import app.clientlist.TermsAndCategoryClickListener
import androidx.core.content.ContextCompat
import app.databinding.PollButtonsBinding
import androidx.core.content.res.ResourcesCompat
import app.ui.password.MaskingPasswordTransformation
import app.ui.showViewMessage
import app.util.format.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextConfirmDialog : DialogFragment() {

    /**
     * This is non-null only while the view exists, and it is cleared in onDestroyView so the
     * fragment holds no views that have been torn down.
     */
    private var binding: PollButtonsBinding? = null
    internal var listener: Listener? = null
    var message: String = ""
    var title: String = ""
    var confirmed = false
    var confirmText = ""
    /**
     * This holds a font resource id for the message text, and it stays -1 unless the arguments
     * supply dialog-override-font.
     */
    private var overrideFont = -1

    interface Listener {
        fun onConfirmText(str: String)
    }

    // Builder-style setup, as the host screens chain it before show.
    fun setListener(listener: Listener): TextConfirmDialog = apply { this.listener = listener }

    fun setTitleText(text: String): TextConfirmDialog = apply { title = text }

    fun setPromptText(text: String): TextConfirmDialog = apply { message = text }

    fun setValue(text: String): TextConfirmDialog = apply { confirmText = text }

    fun show(activity: FragmentActivity, tag: String) = show(activity.supportFragmentManager, tag)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without a listener set via setListener, the host activity must implement Listener, or
        // attaching fails with RuntimeException.
        listener = listener ?: if (context is Listener) context else {
            throw RuntimeException(context.toString() + " must implement " + Listener::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments override setter values, but a missing string key keeps the setter value; with
        // no arguments bundle, all setter values stand.
        arguments?.let { bundle ->
            overrideFont = bundle.getInt("dialog-override-font", -1)
            confirmText = bundle.getString("dialog-confirm-text") ?: confirmText
            message = bundle.getString("dialog-message") ?: message
            title = bundle.getString("dialog-title") ?: title
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.poll_buttons, container, false)
        // Each required view is looked up explicitly, and a missing one ends in id, which throws
        // with that view's resource name.
        val cancel = rootView.findViewById<TextView>(R.id.poll_cancel) ?: return id(rootView, R.id.poll_cancel)
        val confirm = rootView.findViewById<TextView>(R.id.poll_confirm) ?: return id(rootView, R.id.poll_confirm)
        val close = rootView.findViewById<ImageButton>(R.id.poll_close) ?: return id(rootView, R.id.poll_close)
        val inputField = rootView.findViewById<EditText>(R.id.input_field) ?: return id(rootView, R.id.input_field)
        // The same root view fills two slots of the binding, and this cast throws if the layout's
        // root is not a LinearLayout.
        val root = rootView as LinearLayout
        val message = rootView.findViewById<TextView>(R.id.message) ?: return id(rootView, R.id.message)
        val title = rootView.findViewById<TextView>(R.id.title) ?: return id(rootView, R.id.title)

        binding = PollButtonsBinding(root, cancel, confirm, close, inputField, root, message, title)
        return root
    }

    /**
     * It returns Nothing, so the elvis branches in onCreateView end that method by throwing.
     */
    private fun id(rootView: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Only a blank field starts the delayed focus; for example, text of three spaces trims to
        // empty and counts as blank.
        binding.let {
            if(it!!.inputField.text
                    ?.trim()
                    .isNullOrEmpty()
            ) {
                // The coroutine waits 100 ms off the main thread, then on Main it focuses the
                // field and calls showViewMessage on it. If binding is null by then, the throw
                // happens inside the try and is only printed.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(100)
                    withContext(Dispatchers.Main) {
                        try {
                            binding!!.inputField.let { ed ->
                                ed.requestFocus()
                                this@TextConfirmDialog.showViewMessage(ed)
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing the window background leaves only the layout's own background drawn.
        dialog?.window?.setBackgroundDrawable(null)

        // onCreateView has already set binding before this callback runs, so the non-null
        // assertion holds here.
        binding!!.let { rootView ->
            rootView.message.text = message
            rootView.title.text = title
            rootView.confirm.text = confirmText

            val background = ContextCompat.getDrawable(
                requireContext(), R.drawable.edit_background_password
            )
            rootView.inputField.let { it.background = background }

            val inputOverrideFont = overrideFont
            // Failures while loading the font are caught so the rest of the setup still runs; the
            // font goes only to the message, and only while the activity is live.
            try {
                (context as? Activity)?.let { activity ->
                    val typeface =
                        ResourcesCompat.getFont(activity, inputOverrideFont)
                    if (typeface != null && !activity.isDestroyed) {
                        binding!!.message.typeface = typeface
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            try {
                // Konfigurer dialogbredde
                val smallestWidthDP = resources.configuration.smallestScreenWidthDp
                // The title width is the smallest screen width minus 52 dp, converted to pixels;
                // for example, 360 dp gives 308 dp.
                rootView.title.setWidth(dpToPx(smallestWidthDP - 52))
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            try {
                rootView.let { binding ->
                    val accentColor = ContextCompat.getColor(requireContext(), R.color.pink)
                    binding.confirm.setTextColor(accentColor)

                    val headerTextColor = ContextCompat.getColor(requireContext(), R.color.yellow_zinc)
                    binding.title.setTextColor(headerTextColor)

                    val messageTextColor = ContextCompat.getColor(requireContext(), R.color.zinc)
                    binding.message.setTextColor(messageTextColor)

                    val backgroundColor = ContextCompat.getColor(requireContext(), R.color.poputter_dark)
                    val porterDuffColorFilter =
                        PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
                    // SRC_ATOP tints the root background with the dark colour while keeping the
                    // drawable's own shape and transparency; a root with no background is skipped.
                    binding.root.background?.colorFilter = porterDuffColorFilter
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            // Mask input
            rootView.let { binding ->
                val passwordMaskTransformation = MaskingPasswordTransformation()
                val inputField = binding.inputField
                // The transformation method changes only how the text is displayed, while the
                // field's stored text stays as typed.
                inputField.transformationMethod = passwordMaskTransformation
                inputField.setOnEditorActionListener(InputEditorActionListener(binding))
            }

            // Lytter for bekreftknappen
            rootView.confirm.let {
                // Confirm, close and cancel each get a separate listener object built from the
                // binding and this fragment, and the cancel listener is passed 1 as its second
                // argument.
                it.setOnClickListener(
                    ConfirmClickListener(
                        rootView,
                        this
                    )
                )
            }

            // Lytter for lukkeknappen
            rootView.let { rootView ->
                rootView.close.setOnClickListener(CloseClickListener(this, rootView))
            }

            // Lytter for avbryt-knappen
            rootView.let {
                it.cancel.setOnClickListener(TermsAndCategoryClickListener(this, 1))
            }
        }
    }
}
