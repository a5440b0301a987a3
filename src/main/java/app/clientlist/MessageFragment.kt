/*
 * Builds the banner in code rather than from a layout. onCreateView makes a padded, centred
 * TextView whose text and two colours come from the fragment's arguments, and colorOf resolves
 * each colour against its own fallback. The tap listener asks the parent fragment manager to
 * remove the fragment, committing even after state has been saved.
 */
package app.clientlist

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A one-line banner in the sheet's message area. Arguments: "message-text", and the colour names
 * "message-background-color" and "message-text-color" ("red-600", "white", or a #RRGGBB value).
 * Tapping the banner removes it.
 */
class MessageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments
        // 12 dp are converted to pixels for the screen's density and truncated; at density 2.0
        // that gives 24 px on every side.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        return TextView(inflater.context).apply {
            text = args?.getString("message-text").orEmpty()
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            // Without a background argument the banner uses the same colour as "red-600".
            setBackgroundColor(colorOf(args?.getString("message-background-color"), Color.parseColor("#DC2626")))
            setTextColor(colorOf(args?.getString("message-text-color"), Color.WHITE))
            setOnClickListener { parentFragmentManager.beginTransaction().remove(this@MessageFragment).commitAllowingStateLoss() }
        }
    }

    /**
     * null picks the fallback. Any other unknown name or malformed hex such as "#12345" makes
     * Color.parseColor throw, and runCatching turns that into the fallback instead of a crash.
     */
    private fun colorOf(name: String?, fallback: Int): Int = when (name) {
        null -> fallback
        "red-600" -> Color.parseColor("#DC2626")
        "white" -> Color.WHITE
        "black" -> Color.BLACK
        else -> runCatching { Color.parseColor(name) }.getOrDefault(fallback)
    }
}
