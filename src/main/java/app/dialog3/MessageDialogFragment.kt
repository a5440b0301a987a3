/*
 * Builds a one-button message dialog whose text travels as fragment arguments. newInstance writes
 * them and onCreateView reads them back under the same keys. onAttach takes the host as the
 * listener before the view exists.
 */
package app.dialog3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.main.MultiClickListener
import com.telvatix.elibrary.android.R

/**
 * A message dialog with one confirm button: title, message and an optional extra line. The host
 * activity, when it implements OnConfirmListener, hears the confirm before the dialog closes.
 * kind records which screen opened it (4 a vote result, 8 a poll's details).
 */
class MessageDialogFragment : DialogFragment() {

    @JvmField
    var listener: OnConfirmListener? = null
    var kind: Int = 0

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnConfirmListener leaves listener null instead of
        // throwing.
        listener = context as? OnConfirmListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_message, container, false)
        val args = arguments
        // Without arguments, or without the key, kind falls back to 0.
        kind = args?.getInt("dialog-kind", 0) ?: 0
        view.findViewById<TextView>(R.id.title).text = args?.getString("dialog-title").orEmpty()
        view.findViewById<TextView>(R.id.message).text = args?.getString("dialog-message").orEmpty()
        val extra = args?.getString("dialog-extra")
        view.findViewById<TextView>(R.id.message_extra).apply {
            text = extra.orEmpty()
            // Both null and empty extra hide the line. For example, extra "" gives GONE, so no
            // blank gap is left under the message.
            visibility = if (extra.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.message_confirm).setOnClickListener(MultiClickListener(this, 2))
        return view
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(kind: Int, title: String, message: String, extra: String?): MessageDialogFragment {
            val dialog = MessageDialogFragment()
            // The keys must match those read in onCreateView. Arguments are restored when the
            // fragment is re-created, so the dialog keeps its text after a configuration change.
            dialog.arguments = Bundle().apply {
                putInt("dialog-kind", kind)
                putString("dialog-title", title)
                putString("dialog-message", message)
                putString("dialog-extra", extra)
            }
            return dialog
        }
    }
}
