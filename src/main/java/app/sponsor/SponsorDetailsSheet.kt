/*
 * Shows one sponsor's details in a bottom sheet. It does not load them: it reads them from the
 * activity-scoped SponsorViewModel, so they must already be stored there when the view is created.
 * onCreateView builds the binding, onViewCreated fills the text, cover image and social icons from
 * it, and onDestroyView drops it. Loading the cover image also recolors the backgrounds and the
 * close icon.
 */
package app.sponsor

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.SponsorDetailsBinding
import app.clientlist.FragmentClickDispatcher
import app.ui.isDarkModeFragment
import app.ui.loadImage
import app.ui.parseHexColor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import kotlin.math.roundToInt
import settings.DialogShowListener

class SponsorDetailsSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only from a successful onCreateView until onDestroyView, which the !! uses in
     * onViewCreated rely on.
     */
    var binding: SponsorDetailsBinding? = null
    var behavior: BottomSheetBehavior<View>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558507, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its id.
        var id = 2131362008
        // A missing view leaves the run block early with id still holding that view's id, which
        // the code after the block puts into the error message.
        run {
            val close = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = 2131362495
            val frame = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = 2131362636
            val facebook = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362640
            val instagram = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362641
            val image = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
            id = 2131362666
            val twitter = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362668
            val webpage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362669
            val youtube = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            // The root is cast, not looked up, so no id is recorded for it; a root that is not a
            // LinearLayout throws ClassCastException instead.
            val root = view as LinearLayout
            id = 2131363563
            val description = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363575
            val email = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363663
            val phone = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363742
            val name = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            binding = SponsorDetailsBinding(
                root, close, frame, facebook, instagram, image,
                twitter, webpage, youtube, root, description, email, phone, name
            )
            // Returns from onCreateView itself, so the error path below runs only when the block
            // was left early.
            return root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; a later binding!! would throw.
        binding = null
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // After the cancel handling, the fragment is also dismissed explicitly.
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogShowListener(this, 1))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        run {
            // requireActivity() as owner gives the same view model instance the activity uses,
            // which is where the details are stored.
            val viewModel = ViewModelProvider(requireActivity(), SponsorViewModelFactory()).get(SponsorViewModel::class.java)
            val sponsorDetails = viewModel.details.value
            // With no stored response or no data in it, every field keeps its layout default, but
            // the close listener below is still attached.
            if (sponsorDetails != null) {
                val item = sponsorDetails.data
                if (item != null) {
                    val binding = binding!!
                    // A null cover URL is passed as an empty string. The callback's pair gives two
                    // Number color ints: the first tints the container background, the second the
                    // close icon.
                    binding.image.loadImage(item.coverImage ?: "") {
                        binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
                        binding.close.drawable.colorFilter = PorterDuffColorFilter((it.second as Number).toInt(), PorterDuff.Mode.SRC_IN)

                        binding.root.background.colorFilter = PorterDuffColorFilter(if (isDarkModeFragment()) "#272727".parseHexColor()!! else Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                        binding.container.background.colorFilter = PorterDuffColorFilter((it.first as Number).toInt(), PorterDuff.Mode.SRC_ATOP)

                        // A percentage scaled to 0–255: 70 × 2.55 rounds to 179 in dark mode, and
                        // 30 × 2.55 rounds to 77 otherwise.
                        binding.container.background.alpha = if (isDarkModeFragment()) (70 * 2.55f).roundToInt() else (30 * 2.55f).roundToInt()
                    }
                    binding.name.text = item.name ?: ""
                    binding.description.text = item.description ?: ""
                    binding.phone.text = item.phone ?: ""
                    binding.email.text = item.email ?: ""
                    // Each social icon shows only for a non-null, non-empty link; otherwise it is
                    // GONE and takes no space.
                    if (!item.webpage.isNullOrEmpty()) {
                        binding.webpage.visibility = View.VISIBLE
                    } else {
                        binding.webpage.visibility = View.GONE
                    }
                    if (!item.facebook.isNullOrEmpty()) {
                        binding.facebook.visibility = View.VISIBLE
                    } else {
                        binding.facebook.visibility = View.GONE
                    }
                    if (!item.twitter.isNullOrEmpty()) {
                        binding.twitter.visibility = View.VISIBLE
                    } else {
                        binding.twitter.visibility = View.GONE
                    }
                    if (!item.instagram.isNullOrEmpty()) {
                        binding.instagram.visibility = View.VISIBLE
                    } else {
                        binding.instagram.visibility = View.GONE
                    }
                    if (!item.youtube.isNullOrEmpty()) {
                        binding.youtube.visibility = View.VISIBLE
                    } else {
                        binding.youtube.visibility = View.GONE
                    }
                }
            }
        }

        // Runs whether or not details were present, so the close button always gets a click
        // handler.
        val binding = binding!!
        binding.close.setOnClickListener(FragmentClickDispatcher(this, 2))
    }
}
