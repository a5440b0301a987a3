package app.dialog3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.otp.DialogClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R

/**
 * The hidden menu's sheet for entering a token by hand: a non-blank entry goes to the host
 * activity's OnInjectTokenListener and the sheet closes; the close button only closes it.
 */
class InjectTokenSheet : BottomSheetDialogFragment() {

    private var listener: OnInjectTokenListener? = null

    interface OnInjectTokenListener {
        fun onInjectToken(it: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnInjectTokenListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_inject_token, container, false)
        val field = view.findViewById<EditText>(R.id.input_field)
        view.findViewById<View>(R.id.poll_close).setOnClickListener(DialogClickListener(this, 2))
        view.findViewById<View>(R.id.poll_confirm).setOnClickListener {
            val token = field.text?.toString()?.trim().orEmpty()
            if (token.isNotEmpty()) {
                listener?.onInjectToken(token)
                dismiss()
            }
        }
        return view
    }
}
