/*
 * Inflates a layout and checks only that one required text view exists. If it is missing, this
 * fails fast with a NullPointerException naming the resource; otherwise the inflated root is
 * returned.
 */
package app.sponsor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

class SponsorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558569, container, false)
        // The layout must contain its text view, otherwise report the missing id.
        if (ViewBindings.findChildViewById<TextView>(view, 2131363579) == null) {
            val resourceName = view.resources.getResourceName(2131363579)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Throws ClassCastException if the layout root is not a FrameLayout.
        return view as FrameLayout
    }
}
