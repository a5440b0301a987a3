/*
 * Shows one content item's details in a dialog. onCreateView inflates the layout and keeps a
 * binding, and onViewCreated reads a ContentModel from the arguments under ARGUMENT_KEY and fills
 * the cover, type tag, titles, QR image, notice and stats from it. onDestroyView then drops the
 * binding. Each text falls back to an empty or default value when the model or a field is null, so
 * the dialog still renders without arguments. onStart sets the window animation, and the close
 * button dismisses the dialog.
 */
package app.filter

import com.telvatix.elibrary.android.R

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.base64Decode
import app.ui.getParcelableCompat
import app.ui.loadImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvatix.components.android.model.ContentModel
import databinding.DetailBinding
import java.util.Locale
import kotlin.math.roundToInt

class BookDetailFragment : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so no view references outlive the view;
     * onViewCreated runs after onCreateView, which is why its non-null assertion holds.
     */
    private var binding: DetailBinding? = null
    /**
     * Only a non-null parsed model is assigned, so a missing or unreadable argument leaves this
     * null and every field shows its fallback.
     */
    private var model: ContentModel? = null

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        // The dialog and its window can be null, and the safe calls then skip the animation
        // instead of failing.
        window?.setWindowAnimations(R.style.ShelfAnimation)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // attachToRoot is false because the returned root is added by the fragment machinery
        // itself.
        val root = layoutInflater.inflate(R.layout.detail_book, viewGroup, false)

        binding = DetailBinding.bind(root)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val dialog = dialog
        val window = dialog?.window
        window?.setBackgroundDrawableResource(R.drawable.modal_background)
        val args = arguments
        when {
            args != null -> {
                val model = getParcelableCompat(args, ARGUMENT_KEY, ContentModel::class.java)
                model?.let {
                    this.model = it
                }
            }
        }
        val binding = binding!!

        run {
            val cover = binding.cover
            // A null cover URL becomes an empty string; the width is the vx dimension converted to
            // pixels and rounded to the nearest whole pixel.
            val imageUrl = model?.coverImage ?: ""
            val imageWidth = resources.getDimension(R.dimen.vx).roundToInt()
            val imageListener = TintColorCallback(binding)
            loadImage(cover, imageUrl, imageWidth, callback = imageListener)
        }

        run {
            // Locale.US lowercasing makes "EPUB" and "Epub" match; any other type, including a
            // null one, gets the PDF tag.
            val isEpubType = model?.fileType?.lowercase(Locale.US) == "epub"
            when {
                isEpubType -> {
                    binding.typeIcon.setImageResource(R.drawable.ic_epub_tag)
                    binding.typeIcon.apply {
                        visibility = View.GONE
                        visibility = View.VISIBLE
                    }
                }
                else -> {
                    binding.typeIcon.setImageResource(R.drawable.ic_pdf_tag)
                    binding.typeIcon.apply {
                        visibility = View.GONE
                        visibility = View.VISIBLE
                    }
                }
            }
        }

        binding.title.text = model?.trimmedTitle ?: ""
        binding.author.text = model?.author ?: ""

        run {
            val info = binding.info
            // A null or empty title gives empty text; otherwise it is wrapped in double quotes,
            // e.g. Moby Dick becomes "Moby Dick".
            val title = model?.title
                ?.takeIf { it.isNotEmpty() }
                ?.let { "\"$it\"" }
                ?: ""
            info.title.text = title
            info.author.text = model?.author ?: ""

            // The base64 text is decoded to bytes and then to a bitmap; BitmapFactory returns null
            // for undecodable bytes, which skips the Glide load and leaves the view unchanged.
            model?.qrCode?.let { encoded ->
                encoded.base64Decode(Base64.NO_WRAP).let { decoded ->
                    BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
                }?.let { bitmap ->
                    val imageWidth = resources.getDimension(R.dimen.ux).roundToInt()
                    val manager = Glide.with(requireContext())
                    val drawable = manager.load(bitmap)
                    drawable
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .transform(RoundedCorners(imageWidth))
                        .into(info.qrCode)
                }
            }

            run {
                val sample = when {
                    // Packages whose name ends in "cu" use the vh template, all others vi.
                    requireContext().packageName.endsWith("cu") -> R.string.vh
                    else -> R.string.vi
                }
                val template = context?.getString(sample) ?: ""
                // The template gets one string argument and is then parsed as HTML; without a
                // context the template is empty and the notice ends up blank.
                val formatted = String.format(template, "placeholder1")

                val content = when {
                    // The mode-flag overload exists from API 24; older devices use the
                    // single-argument form.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                        Html.fromHtml(formatted, Html.FROM_HTML_MODE_COMPACT)
                    }
                    else -> {
                        Html.fromHtml(formatted)
                    }
                }

                info.notice.text = content
            }
        }

        binding.subcategoryName.text = model?.subcategoryName ?: ""
        binding.categoryName.text = model?.categoryName ?: ""
        binding.description.text = model?.description ?: ""

        // A null size shows as "0MB", with no space between number and unit.
        binding.fileSize.text = "${model?.fileSize ?: 0}MB"
        binding.fileType.text = model?.fileType?.uppercase(Locale.US) ?: ""
        binding.pageCount.text = model?.pageCount?.toString()?.trim() ?: ""

        val stats = binding.stats

        when {
            // With no concurrent limit the row and label are hidden and a fixed text replaces the
            // count; remainConcurrent and waitingAmount are not set in this branch.
            model?.concurrent == null -> {
                stats.concurrentRow.visibility = View.GONE
                stats.concurrentLabel.visibility = View.GONE
                stats.concurrent.text = model?.concurrent?.toString() ?: "ไม่จำกัด"
                stats.rentHistory.text = model?.rentHistory?.toString() ?: ""
            }
            else -> {
                stats.concurrentRow.visibility = View.VISIBLE
                stats.concurrentLabel.visibility = View.VISIBLE
                stats.remainConcurrent.text = model?.remainConcurrent?.toString() ?: ""
                stats.concurrent.text = model?.concurrent?.toString() ?: ""
                stats.rentHistory.text = model?.rentHistory?.toString() ?: ""
                stats.waitingAmount.text = model?.waitingAmount?.toString() ?: ""
            }
        }

        binding.closeButton.setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Callers must store the ContentModel in the fragment arguments under this key.
         */
        internal const val ARGUMENT_KEY: String = "content-details"
    }
}
