package app.filter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.kiosk.KioskViewModel
import app.kiosk.KioskViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.BookListAdapter
import app.adapters.BookRankAdapter
import app.adapters.LoanListAdapter
import app.adapters.PrivateCategoryPercentAdapter
import app.library.ClientPageData
import app.adapters.CategoryPercentAdapter
import app.adapters.RankedBookAdapter
import app.chart.ChartView
import app.library.ContentSource
import app.library.LibrarySectionModel
import app.ui.getParcelableCompat
import app.ui.list.ContentActionListener
import com.telvatix.elibrary.android.R
import kotlin.jvm.internal.Ref

/**
 * The kiosk dashboard's ranking and statistics page. It shows the dashboard data it is given under
 * "kiosk-dashboard-page-data" (the period and its ranked contents): the most read and the most
 * borrowed books, the books members wait for, and each category's share of the ranked books. The
 * period tabs and each chart's content-type choice are remembered across visits.
 *
 * With "kiosk-dashboard-private" set it shows the library's own page instead ([clientPage], from
 * the private dashboard): its most read contents, its running loans, the loans members wait for,
 * and the categories of its contents.
 */
class StatisticsFragment : Fragment() {

    enum class Period { Daily, Monthly, AllTime }

    enum class ContentType { Ebook, Magazine, Newspaper, Video, Podcast }

    /** A period choice of the page: the period and the tab that shows it. */
    class Item(val period: Period, val tab: TextView?)

    @JvmField
    var binding: ChartView? = null

    /** The library's own page of the private dashboard; null on the public one. */
    var clientPage: ClientPageData.Page? = null

    private val isPrivate: Boolean
        get() = clientPage != null || arguments?.getBoolean(ARG_PRIVATE) == true

    /** The host's actions; its refresh reloads the dashboard. */
    lateinit var eventListener: ContentActionListener

    private var content: ContentSource? = null
    private var views: StatisticsViews? = null

    /** The page's own views besides the ChartView binding. */
    private class StatisticsViews(
        val scrollView: NestedScrollView,
        val periodLabels: List<TextView>,
        val readList: RecyclerView,
        val trendList: RecyclerView,
        val waitList: RecyclerView,
        val waitEmpty: TextView,
        val pieList: RecyclerView,
        val legend: TextView,
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? ContentActionListener)?.let { eventListener = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_statistics, container, false)
        val swipeRefresh = view as SwipeRefreshLayout
        binding = ChartView(view, swipeRefresh)
        views = StatisticsViews(
            scrollView = view.findViewById(R.id.statistics_scroll),
            periodLabels = listOf(
                view.findViewById(R.id.statistics_period_daily),
                view.findViewById(R.id.statistics_period_monthly),
                view.findViewById(R.id.statistics_period_all_time),
            ),
            readList = view.findViewById(R.id.statistics_read_list),
            trendList = view.findViewById(R.id.statistics_trend_list),
            waitList = view.findViewById(R.id.statistics_wait_list),
            waitEmpty = view.findViewById(R.id.statistics_wait_empty),
            pieList = view.findViewById(R.id.statistics_pie_list),
            legend = view.findViewById(R.id.statistics_pie_legend),
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        views = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        content = arguments?.let { getParcelableCompat(it, "kiosk-dashboard-page-data", ContentSource::class.java) }
        val views = views ?: return
        val chart = binding ?: return

        listOf(views.readList, views.trendList, views.waitList, views.pieList).forEach {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.isNestedScrollingEnabled = false
        }

        // Period tabs: the saved period, or the one the data was ranked over.
        val period = Ref.ObjectRef<Period>()
        period.element = loadPeriod(requireContext()) ?: content?.period?.let { p -> Period.entries.find { it.name == p } }
            ?: Period.Monthly
        val (daily, monthly, allTime) = views.periodLabels
        daily.setOnClickListener(DailyFilterListener(this, daily, period, views.periodLabels))
        monthly.setOnClickListener(MonthlyFilterListener(this, monthly, period, views.periodLabels))
        allTime.setOnClickListener(AllTimeFilterListener(this, allTime, period, views.periodLabels))
        highlightFilter(views.periodLabels[period.element.ordinal])

        // Each chart's content-type dropdown.
        bindChoice(view, R.id.statistics_read_choice, R.id.statistics_read_label, R.id.statistics_read_dropdown, KEY_READ) { d, o, c, l, ls, i, f ->
            ReadChoiceListener(d, o, c, l, ls, i, f, this)
        }
        bindChoice(view, R.id.statistics_trend_choice, R.id.statistics_trend_label, R.id.statistics_trend_dropdown, KEY_TREND) { d, o, c, l, ls, i, f ->
            TrendChoiceListener(d, o, c, l, ls, i, f, this)
        }
        bindChoice(view, R.id.statistics_wait_choice, R.id.statistics_wait_label, R.id.statistics_wait_dropdown, KEY_WAIT) { d, o, c, l, ls, i, f ->
            WaitChoiceListener(d, o, c, l, ls, i, f, this)
        }
        bindChoice(view, R.id.statistics_pie_choice, R.id.statistics_pie_label, R.id.statistics_pie_dropdown, KEY_PIE) { d, o, c, l, ls, i, f ->
            PieChoiceListener(d, o, c, l, ls, i, f, this)
        }

        // The background darkens towards the library's colour as the page scrolls.
        val gradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT))
        views.scrollView.setOnScrollChangeListener(ScrollShadowListener(views.scrollView, this, BACKGROUND_COLOR, gradient))

        chart.swipeRefresh.setOnRefreshListener(ChartRefreshListener(this, chart))

        // A dashboard the kiosk loads for another period replaces the page's data.
        kioskViewModel().dashboard.observe(viewLifecycleOwner) { response ->
            if (isPrivate) return@observe
            binding?.swipeRefresh?.isRefreshing = false
            if (response?.status == true && response.data != null) {
                content = response.data
                refreshAll()
            }
        }
        refreshAll()
        // The chosen period is loaded here unless the page already holds it.
        if (clientPage == null) applyPeriod(period.element, views.periodLabels)
    }

    private fun kioskViewModel(): KioskViewModel =
        ViewModelProvider(requireActivity(), KioskViewModelFactory())[KioskViewModel::class.java]

    /** Marks the period of [item] as shown. */
    fun selectItem(item: Item) {
        item.tab?.let { highlightFilter(it) }
        context?.let { savePeriod(it, item.period) }
    }

    fun refreshAll() {
        refreshReadChart()
        refreshTrendChart()
        refreshWaitChart()
        refreshCharts()
        refreshLegend()
    }

    /**
     * Wires one chart's dropdown: [choiceId] opens and closes the option list [dropdownId]; each
     * option row holds its type's label, and the saved choice under [key] is shown in [labelId].
     */
    private fun bindChoice(
        root: View, choiceId: Int, labelId: Int, dropdownId: Int, key: String,
        listener: (LinearLayout, List<LinearLayout>, LinearLayout, TextView, List<TextView>, Int, Ref.ObjectRef<ContentType>) -> View.OnClickListener,
    ) {
        val choice = root.findViewById<LinearLayout>(choiceId)
        val label = root.findViewById<TextView>(labelId)
        val dropdown = root.findViewById<LinearLayout>(dropdownId)
        val options = (0 until dropdown.childCount).map { dropdown.getChildAt(it) as LinearLayout }
        val labels = options.map { it.getChildAt(0) as TextView }
        val selected = Ref.ObjectRef<ContentType>()
        selected.element = loadSelection(requireContext(), key) ?: ContentType.Ebook
        options.forEachIndexed { index, option ->
            option.setOnClickListener(listener(dropdown, options, option, label, labels, index, selected))
            option.setBackgroundResource(
                if (index == selected.element.ordinal) R.drawable.statistics_option_selected
                else R.drawable.statistics_option_unselected
            )
        }
        labels.getOrNull(selected.element.ordinal)?.let { label.text = it.text }
        choice.setOnClickListener(DropdownToggleListener(dropdown))
    }

    /** Marks [label] as the chosen period tab and the other tabs as not chosen. */
    fun highlightFilter(label: TextView) {
        views?.periodLabels?.forEach {
            val chosen = it === label
            it.setTypeface(null, if (chosen) Typeface.BOLD else Typeface.NORMAL)
            it.setBackgroundResource(if (chosen) R.drawable.statistics_option_selected else R.drawable.statistics_option_unselected)
        }
    }

    /**
     * Shows [period]: its tab among [options] is marked, and when the data on the page was ranked
     * over another period, the kiosk loads the dashboard of [period], which then replaces it.
     */
    fun applyPeriod(period: Period, options: List<*>) {
        val tab = options.getOrNull(period.ordinal) as? TextView
        tab?.let { highlightFilter(it) }
        if (isPrivate) {
            // The private page comes back through the callback, which shows it and marks the tab.
            binding?.swipeRefresh?.isRefreshing = true
            kioskViewModel().dashboardPrivateFetch(period.name, BookSelectionCallback(this, Item(period, tab)))
            return
        }
        if (content?.period == period.name) return
        binding?.swipeRefresh?.isRefreshing = true
        kioskViewModel().getDashboardJob(period.name, null)
    }

    /** The most read books, by reading time. */
    fun refreshReadChart() {
        val list = views?.readList ?: return
        binding?.swipeRefresh?.isRefreshing = false
        if (isPrivate) {
            list.adapter = BookListAdapter(clientPage?.contents.orEmpty().sortedByDescending { it.readTime ?: 0L }, eventListener)
            return
        }
        val items = content?.content.orEmpty().sortedByDescending { it.readTime ?: 0L }
        list.adapter = BookRankAdapter(items, eventListener)
    }

    /** The most borrowed books, by number of rents; on the private page, its running loans. */
    fun refreshTrendChart() {
        val list = views?.trendList ?: return
        if (isPrivate) {
            list.adapter = LoanListAdapter(clientPage?.loans.orEmpty().sortedByDescending { it.bookingCount ?: 0 }, eventListener)
            return
        }
        val items = content?.content.orEmpty().sortedByDescending { it.rentCount ?: 0 }
        list.adapter = RankedBookAdapter(items, eventListener)
    }

    /** The books members wait for: the ranked books that have rents, most rented first. */
    fun refreshWaitChart() {
        val views = views ?: return
        if (isPrivate) {
            // The loans members wait for, the longest queue first.
            val loans = clientPage?.loans.orEmpty().filter { (it.waitingAmount ?: 0) > 0 }.sortedByDescending { it.waitingAmount ?: 0 }
            views.waitList.adapter = LoanListAdapter(loans, eventListener)
            views.waitEmpty.visibility = if (loans.isEmpty()) View.VISIBLE else View.GONE
            return
        }
        val items = content?.content.orEmpty().filter { (it.rentCount ?: 0) > 0 }.sortedByDescending { it.rentCount ?: 0 }
        views.waitList.adapter = RankedBookAdapter(items, eventListener)
        views.waitEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Each category's share of the ranked books, largest first. */
    fun refreshCharts() {
        val list = views?.pieList ?: return
        if (isPrivate) {
            list.adapter = PrivateCategoryPercentAdapter(
                categoryShares().map { LibrarySectionModel.CategoryPrivate(catName = it.catName, percentage = it.percentage) }
            )
            return
        }
        list.adapter = CategoryPercentAdapter(categoryShares())
    }

    /** The legend under the shares: how many books and categories they cover. */
    fun refreshLegend() {
        val legend = views?.legend ?: return
        val count = if (isPrivate) clientPage?.contents.orEmpty().size else content?.content.orEmpty().size
        legend.text = getString(R.string.statistics_legend, count, categoryShares().size)
    }

    private fun categoryShares(): List<LibrarySectionModel.Category> {
        val categories = if (isPrivate) clientPage?.contents.orEmpty().map { it.category }
        else content?.content.orEmpty().map { it.category }
        if (categories.isEmpty()) return emptyList()
        return categories.groupingBy { it ?: "-" }.eachCount().entries
            .sortedByDescending { it.value }
            .map { LibrarySectionModel.Category(catName = it.key, percentage = it.value * 100.0 / categories.size) }
    }

    companion object {
        /** Argument: show the library's own (private) dashboard page. */
        const val ARG_PRIVATE = "kiosk-dashboard-private"
        private const val PREFS = "kiosk-statistics"
        private const val KEY_PERIOD = "selected-period"
        private const val KEY_READ = "selected-read"
        private const val KEY_TREND = "selected-trend"
        private const val KEY_WAIT = "selected-wait"
        private const val KEY_PIE = "selected-pie"
        private const val BACKGROUND_COLOR = "#1E3A5F"

        @JvmStatic
        fun savePeriod(context: Context, period: Period) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PERIOD, period.name).apply()
        }

        @JvmStatic
        fun loadPeriod(context: Context): Period? =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PERIOD, null)
                ?.let { name -> Period.entries.find { it.name == name } }

        /** Remembers a chart's content-type choice under its own [key]. */
        @JvmStatic
        fun saveSelection(context: Context, type: ContentType, key: String) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, type.name).apply()
        }

        @JvmStatic
        fun loadSelection(context: Context, key: String): ContentType? =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null)
                ?.let { name -> ContentType.entries.find { it.name == name } }

        /** [hex] at [fraction] (0 to 1) of its full strength: transparent at 0, opaque at 1. */
        @JvmStatic
        fun blendColor(hex: String, fraction: Float): Int {
            val color = Color.parseColor(hex)
            val alpha = (fraction.coerceIn(0f, 1f) * 255).toInt()
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
        }
    }
}
