package app.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/**
 * A page that shows a loading view while its data loads; the page's observer shows the view and
 * onLoadingFinished hides it.
 */
open class LoadingFragment : Fragment() {

    /** The page's views: its root and the centred loading view. */
    class Binding(val root: FrameLayout, val loadingView: ProgressBar)

    lateinit var binding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val loadingView = ProgressBar(context).apply {
            isIndeterminate = true
            visibility = View.GONE
        }
        val root = FrameLayout(context)
        root.addView(
            loadingView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        binding = Binding(root, loadingView)
        return root
    }

    /** Hides the loading view once the data has arrived. */
    open fun onLoadingFinished() {
        binding.loadingView.visibility = View.GONE
    }
}
