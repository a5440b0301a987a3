/*
 * Displays one overview banner page. The model arrives in the arguments under "overview-banner",
 * and its cover image is loaded with rounded corners taken from the default_corner dimension. The
 * button click goes to a ListClickListener. The binding exists only from onCreateView to
 * onDestroyView, and onViewCreated assumes it is set.
 */
package app.banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.listeners2.ListClickListener
import app.ui.getParcelableCompat
import app.ui.list.ContentActionListener
import app.ui.loadImageAnimated
import app.databinding.BannerPageBinding
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import kotlin.math.roundToInt

class OverviewBannerFragment : Fragment() {
    var binding: BannerPageBinding? = null

    @JvmField
    var listener: ContentActionListener? = null

    @JvmField
    var model: ContentModel? = null

    // region Lifecycle (3)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Check if host implements our interface
        if (context is ContentActionListener) {
            // Only a host that implements ContentActionListener is captured; otherwise listener
            // stays null.
            this.listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.banner_page, container, false)
        // Without the image child the view cannot be bound, so creation fails and the error names
        // the resource of the missing ID.
        val image = ViewBindings.findChildViewById<ImageView>(root, R.id.image)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.image)
            )
        val layout = root as FrameLayout
        // The root FrameLayout fills two of the binding's constructor slots.
        val binding = BannerPageBinding(layout, image, layout)
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    // endregion
    // region Functions (1)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = arguments?.getParcelableCompat("overview-banner", ContentModel::class.java)
        this.model?.coverImage?.let { url ->
            val corner =
                resources.getDimension(R.dimen.default_corner).roundToInt()
            binding!!.image.loadImageAnimated(url, corner)
        }
        binding!!.button.setOnClickListener(ListClickListener(this, 1))
    }

    // endregion
}
