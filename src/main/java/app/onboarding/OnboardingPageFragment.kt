/*
 * Shows one page of the onboarding intro. newInstance stores the title, body and image URL in the
 * fragment's arguments. onViewCreated reads them back once the layout is inflated, filling two
 * text views and loading the picture with Glide.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.telvatix.elibrary.android.R

/** One intro page: picture, title and text of an onboarding entry. */
class OnboardingPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.item_onboarding_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the fragment was built without arguments, so pages must be created through
        // newInstance.
        val args = requireArguments()
        // orEmpty shows blank text when a key is missing or holds null.
        view.findViewById<TextView>(R.id.onboarding_title).text = args.getString(KEY_TITLE).orEmpty()
        view.findViewById<TextView>(R.id.onboarding_body).text = args.getString(KEY_BODY).orEmpty()
        val url = args.getString(KEY_URL)
        // A null or empty URL skips Glide and leaves the image view as it was inflated.
        if (!url.isNullOrEmpty()) {
            Glide.with(this).load(url).into(view.findViewById<ImageView>(R.id.onboarding_image))
        }
    }

    companion object {
        private const val KEY_TITLE = "onboarding-title"
        private const val KEY_BODY = "onboarding-body"
        private const val KEY_URL = "onboarding-url"

        /**
         * The system keeps arguments when it recreates the fragment, so the page keeps its
         * content.
         */
        fun newInstance(title: String?, body: String?, url: String?) = OnboardingPageFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_BODY, body)
                putString(KEY_URL, url)
            }
        }
    }
}
