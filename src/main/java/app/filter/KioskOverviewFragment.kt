package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.layout.KioskOverviewBinding
import app.library.ContentSource
import app.ui.getParcelableCompat
import com.telvatix.elibrary.android.R

/**
 * A page of the kiosk dashboard: the contents ranked over the dashboard's period, best first, in
 * one scrolling column. It reads the dashboard data under "kiosk-dashboard-page-data", like
 * StatisticsFragment; without data it shows the empty text.
 */
class KioskOverviewFragment : Fragment() {

    /** Null outside the view's lifetime; the kiosk's top button checks it before scrolling. */
    @JvmField
    var binding: KioskOverviewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val overviewBinding = KioskOverviewBinding.inflate(inflater, container, false)
        binding = overviewBinding
        return overviewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageData = arguments?.getParcelableCompat("kiosk-dashboard-page-data", ContentSource::class.java)
        showRanking(pageData)
    }

    /** Lists the ranked contents of [pageData]; the title names its period when there is one. */
    fun showRanking(pageData: ContentSource?) {
        val binding = binding ?: return
        pageData?.period?.let { binding.titleText.text = "${getString(R.string.kiosk_ranking)} ($it)" }
        binding.itemsLayout.removeAllViews()
        val items = pageData?.content.orEmpty()
        items.forEachIndexed { index, item ->
            val row = TextView(requireContext())
            row.text = getString(R.string.kiosk_overview_item, index + 1, item.title ?: "", item.author ?: "")
            row.setPadding(0, 8, 0, 8)
            binding.itemsLayout.addView(row)
        }
        binding.emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
