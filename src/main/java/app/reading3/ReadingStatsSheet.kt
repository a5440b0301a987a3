/*
 * Shows one book's reading statistics in a bottom sheet and fills a second, separately laid-out
 * share card with the same figures. onCreate takes the statistics model from the fragment
 * arguments. onCreateView inflates the layout, checks each required child view and packs them into
 * ReadingStatsBinding, with the share card's views in a StatsDisplayBinding. onViewCreated then
 * writes titles, dates, totals, per-day rows and bar charts into both cards from that one model,
 * splitting the total time into days, remaining hours and minutes and scaling per-day fractions to
 * percentages. The per-day row lists built in onViewCreated are shared with resetProgressBars,
 * which zeroes those bars when the view is destroyed or the dialog is dismissed.
 */
package app.reading3

import androidx.viewbinding.ViewBindings

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.GetReadingStatResponseModel
import com.vaibhavlakhera.circularprogressview.CircularProgressView

import app.binding.DayProgressBinding
import app.binding.ItemGroupBinding
import app.binding.ProgressViewBinding
import app.binding.ReadingStatsBinding
import app.binding.StatsDisplayBinding

import androidx.core.content.ContextCompat as ContextDrawables
import app.files.UserSessionPrefs
import app.groups.ProgressGroupBinding
import app.progress.ProgressData
import app.ui.getParcelableCompat
import app.dialog.InsetsListener
import app.ui.isDarkModeFragment
import app.ui.loadThumbnail
import app.ui.parseHexColor
import app.util.format.formatBuddhistDate
import app.util.format.formatMinutesSeconds
import app.util.format.getMinuteComponent
import session.prefs.SessionPrefs

import myqrcode.listeners.SharePhotoClickListener
import myqrcode.listeners.ShareImageClickListener

import androidx.core.view.ViewCompat

/**
 * State flows one way through this fragment: arguments go into statisticData in onCreate, views go
 * into binding in onCreateView, and all text, colours, charts and click handlers are applied in
 * onViewCreated. The shown methods fill the views only once, in onViewCreated.
 */
class ReadingStatsSheet : BottomSheetDialogFragment() {

    /**
     * Null until onCreate reads the arguments, and stays null when the "statistic-data" entry is
     * absent. Reads in onViewCreated go through ?. so absent data falls through to the fallbacks
     * instead of dereferencing null.
     */
    var statisticData: GetReadingStatResponseModel.Data? = null
    /**
     * Assigned in onViewCreated before the RecyclerView is wired; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateAdapter: ReadingStatAdapter
    var behavior: BottomSheetBehavior<View>? = null
    @JvmField
    var binding: ReadingStatsBinding? = null
    /**
     * Set in onViewCreated to the seven horizontal rows of the visible card. resetProgressBars
     * zeroes their bars and catches the exception thrown when it runs before this list is
     * assigned.
     */
    lateinit var progressPerDayDisplay: List<DayProgressBinding>
    /**
     * Same seven-row list for the share card, assigned later in onViewCreated than
     * progressPerDayDisplay.
     */
    lateinit var progressPerDayShare: List<DayProgressBinding>
    /**
     * Vertical bar bindings for the visible card; index 0 to 6 matches readingTimePerDay entries 0
     * to 6.
     */
    lateinit var progressVerticalDisplay: List<ProgressViewBinding>
    lateinit var progressVerticalShare: List<ProgressViewBinding>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelableCompat reads the model under the key "statistic-data"; a missing arguments
        // bundle or a missing key leaves statisticData null.
        statisticData =
            arguments?.getParcelableCompat("statistic-data", GetReadingStatResponseModel.Data::class.java)
    }

    override fun onCreateDialog(
        savedInstanceState: Bundle?,
    ): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        // SheetShowListener, given this fragment, is attached before the dialog is returned, so it
        // is in place before the framework first shows the dialog.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            it.setOnShowListener(SheetShowListener(this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false because the fragment attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_reading_stats, container, false)

        // Same failure a generated view binding reports when a required child view is absent
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + parent.resources.getResourceName(id)
            )

        // Each lookup goes through ViewBindings.findChildViewById, which searches the children of
        // rootView, and falls back to missingView. The first absent ID therefore aborts
        // onCreateView with that ID's resource name in the message. A view of the wrong type fails
        // earlier, at the as cast, with ClassCastException.
        val btnClose = ViewBindings.findChildViewById<View>(rootView, R.id.btn_close) as ImageView?
            ?: missingView(rootView, R.id.btn_close)
        val btnShare = ViewBindings.findChildViewById<View>(rootView, R.id.btn_share) as ImageView?
            ?: missingView(rootView, R.id.btn_share)
        val btnSave = ViewBindings.findChildViewById<View>(rootView, R.id.btn_save) as ImageView?
            ?: missingView(rootView, R.id.btn_save)
        // When the result is discarded, the lookup only asserts that the view exists. Removing
        // that view from the layout then fails here instead of going unnoticed.
        ViewBindings.findChildViewById<View>(rootView, R.id.card_statistic) as CardView?
            ?: missingView(rootView, R.id.card_statistic)
        ViewBindings.findChildViewById<View>(rootView, R.id.header_title) as TextView?
            ?: missingView(rootView, R.id.header_title)
        val tvHeading = ViewBindings.findChildViewById<View>(rootView, R.id.heading_statistic) as TextView?
            ?: missingView(rootView, R.id.heading_statistic)
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException. root is
        // what onCreateView returns.
        val root = rootView as FrameLayout
        ViewBindings.findChildViewById<View>(rootView, R.id.layout_book_info) as LinearLayout?
            ?: missingView(rootView, R.id.layout_book_info)
        ViewBindings.findChildViewById<View>(rootView, R.id.layout_book_detail) as LinearLayout?
            ?: missingView(rootView, R.id.layout_book_detail)
        ViewBindings.findChildViewById<View>(rootView, R.id.label_book_detail) as TextView?
            ?: missingView(rootView, R.id.label_book_detail)
        val ivCover = ViewBindings.findChildViewById<View>(rootView, R.id.iv_cover) as ImageView?
            ?: missingView(rootView, R.id.iv_cover)
        ViewBindings.findChildViewById<View>(rootView, R.id.layout_license) as LinearLayout?
            ?: missingView(rootView, R.id.layout_license)
        ViewBindings.findChildViewById<View>(rootView, R.id.layout_license_date) as LinearLayout?
            ?: missingView(rootView, R.id.layout_license_date)
        // Taken without a cast because shareView serves as the parent for the share-card lookups
        // below.
        val shareView = ViewBindings.findChildViewById<View>(rootView, R.id.layout_share)
            ?: missingView(rootView, R.id.layout_share)

        // share card
        ViewBindings.findChildViewById<View>(shareView, R.id.card_statistic_share) as CardView?
            ?: missingView(shareView, R.id.card_statistic_share)
        // IDs also used on the visible card, such as header_title, layout_book_detail and
        // layout_license, are searched under shareView here. These checks therefore cover the
        // share card's own copies.
        ViewBindings.findChildViewById<View>(shareView, R.id.header_title) as TextView?
            ?: missingView(shareView, R.id.header_title)
        ViewBindings.findChildViewById<View>(shareView, R.id.layout_book_detail) as LinearLayout?
            ?: missingView(shareView, R.id.layout_book_detail)
        ViewBindings.findChildViewById<View>(shareView, R.id.label_book_detail) as TextView?
            ?: missingView(shareView, R.id.label_book_detail)
        val ivCoverShare = ViewBindings.findChildViewById<View>(shareView, R.id.iv_cover_share) as ImageView?
            ?: missingView(shareView, R.id.iv_cover_share)
        ViewBindings.findChildViewById<View>(shareView, R.id.layout_license) as LinearLayout?
            ?: missingView(shareView, R.id.layout_license)
        ViewBindings.findChildViewById<View>(shareView, R.id.layout_progress) as LinearLayout?
            ?: missingView(shareView, R.id.layout_progress)
        ViewBindings.findChildViewById<View>(shareView, R.id.label_progress) as TextView?
            ?: missingView(shareView, R.id.label_progress)
        val circularProgressShare =
            ViewBindings.findChildViewById<View>(shareView, R.id.progress_circular_share) as CircularProgressView?
                ?: missingView(shareView, R.id.progress_circular_share)
        val ivProTagShare = ViewBindings.findChildViewById<View>(shareView, R.id.iv_pro_tag_share) as ImageView?
            ?: missingView(shareView, R.id.iv_pro_tag_share)
        val ivTrophyShare = ViewBindings.findChildViewById<View>(shareView, R.id.iv_trophy_share) as ImageView?
            ?: missingView(shareView, R.id.iv_trophy_share)
        // The bind calls wrap included sub-layouts. Their itemOne to itemSeven and barOne to
        // barSeven members feed the per-day rows and vertical bars in onViewCreated.
        val itemGroupShare = ItemGroupBinding.bind(
            ViewBindings.findChildViewById<View>(shareView, R.id.reading_per_day_share)
                ?: missingView(shareView, R.id.reading_per_day_share)
        )
        val progressGroupShare = ProgressGroupBinding.bind(
            ViewBindings.findChildViewById<View>(shareView, R.id.reading_progress_group_share)
                ?: missingView(shareView, R.id.reading_progress_group_share)
        )
        val tvReferralShare = ViewBindings.findChildViewById<View>(shareView, R.id.share_referral_url) as TextView?
            ?: missingView(shareView, R.id.share_referral_url)
        ViewBindings.findChildViewById<View>(shareView, R.id.stat_layout_days) as LinearLayout?
            ?: missingView(shareView, R.id.stat_layout_days)
        ViewBindings.findChildViewById<View>(shareView, R.id.stat_frame) as FrameLayout?
            ?: missingView(shareView, R.id.stat_frame)
        val layoutShare = ViewBindings.findChildViewById<View>(shareView, R.id.stat_layout_share) as LinearLayout?
            ?: missingView(shareView, R.id.stat_layout_share)
        ViewBindings.findChildViewById<View>(shareView, R.id.stat_layout_time) as LinearLayout?
            ?: missingView(shareView, R.id.stat_layout_time)
        ViewBindings.findChildViewById<View>(shareView, R.id.stat_layout_title) as LinearLayout?
            ?: missingView(shareView, R.id.stat_layout_title)
        ViewBindings.findChildViewById<View>(shareView, R.id.stat_layout_total) as LinearLayout?
            ?: missingView(shareView, R.id.stat_layout_total)
        val tvTitleShare = ViewBindings.findChildViewById<View>(shareView, R.id.tv_title_share) as TextView?
            ?: missingView(shareView, R.id.tv_title_share)
        val tvDayNumberShare = ViewBindings.findChildViewById<View>(shareView, R.id.tv_day_number_share) as TextView?
            ?: missingView(shareView, R.id.tv_day_number_share)
        ViewBindings.findChildViewById<View>(shareView, R.id.tv_day_label_share) as TextView?
            ?: missingView(shareView, R.id.tv_day_label_share)
        val tvHourNumberShare = ViewBindings.findChildViewById<View>(shareView, R.id.tv_hour_number_share) as TextView?
            ?: missingView(shareView, R.id.tv_hour_number_share)
        val tvMonthlyAdviceShare =
            ViewBindings.findChildViewById<View>(shareView, R.id.tv_monthly_advice_share) as TextView?
                ?: missingView(shareView, R.id.tv_monthly_advice_share)
        val tvMinuteNumberShare =
            ViewBindings.findChildViewById<View>(shareView, R.id.tv_minute_number_share) as TextView?
                ?: missingView(shareView, R.id.tv_minute_number_share)
        val tvPublisherShare = ViewBindings.findChildViewById<View>(shareView, R.id.tv_publisher_share) as TextView?
            ?: missingView(shareView, R.id.tv_publisher_share)
        val tvMonthlyGoalShare = ViewBindings.findChildViewById<View>(shareView, R.id.tv_monthly_goal_share) as TextView?
            ?: missingView(shareView, R.id.tv_monthly_goal_share)
        ViewBindings.findChildViewById<View>(shareView, R.id.tv_hour_label_share) as TextView?
            ?: missingView(shareView, R.id.tv_hour_label_share)
        ViewBindings.findChildViewById<View>(shareView, R.id.tv_minute_label_share) as TextView?
            ?: missingView(shareView, R.id.tv_minute_label_share)
        val tvPercentNumberShare =
            ViewBindings.findChildViewById<View>(shareView, R.id.tv_percent_number_share) as TextView?
                ?: missingView(shareView, R.id.tv_percent_number_share)
        val tvAuthorShare = ViewBindings.findChildViewById<View>(shareView, R.id.tv_author_share) as TextView?
            ?: missingView(shareView, R.id.tv_author_share)
        val shareRoot = shareView as ConstraintLayout
        // Arguments are positional, so their order must match StatsDisplayBinding's constructor.
        // Many of them are TextViews, so swapping two still compiles and puts text in the wrong
        // place.
        val shareCard = StatsDisplayBinding(
            ivCoverShare, circularProgressShare, ivProTagShare, ivTrophyShare,
            itemGroupShare, progressGroupShare, tvReferralShare, layoutShare, tvTitleShare,
            tvDayNumberShare, tvHourNumberShare, tvMonthlyAdviceShare, tvMinuteNumberShare,
            tvPublisherShare, tvMonthlyGoalShare, tvPercentNumberShare, tvAuthorShare
        )

        ViewBindings.findChildViewById<View>(rootView, R.id.layout_progress) as LinearLayout?
            ?: missingView(rootView, R.id.layout_progress)
        ViewBindings.findChildViewById<View>(rootView, R.id.label_progress) as TextView?
            ?: missingView(rootView, R.id.label_progress)
        val tvProgressLabel = ViewBindings.findChildViewById<View>(rootView, R.id.progress_label) as TextView?
            ?: missingView(rootView, R.id.progress_label)
        val circularProgress =
            ViewBindings.findChildViewById<View>(rootView, R.id.progress_circular) as CircularProgressView?
                ?: missingView(rootView, R.id.progress_circular)
        // Visible-card counterparts of the share card's groups, bound the same way from
        // reading_per_day and reading_progress_group.
        val itemGroup = ItemGroupBinding.bind(
            ViewBindings.findChildViewById<View>(rootView, R.id.reading_per_day)
                ?: missingView(rootView, R.id.reading_per_day)
        )
        val progressGroup = ProgressGroupBinding.bind(
            ViewBindings.findChildViewById<View>(rootView, R.id.reading_progress_group)
                ?: missingView(rootView, R.id.reading_progress_group)
        )
        val rvDateRead = ViewBindings.findChildViewById<View>(rootView, R.id.rv_date_read) as RecyclerView?
            ?: missingView(rootView, R.id.rv_date_read)
        ViewBindings.findChildViewById<View>(rootView, R.id.stat_root) as ConstraintLayout?
            ?: missingView(rootView, R.id.stat_root)
        ViewBindings.findChildViewById<View>(rootView, R.id.stat_content) as ConstraintLayout?
            ?: missingView(rootView, R.id.stat_content)
        ViewBindings.findChildViewById<View>(rootView, R.id.stat_layout_days) as LinearLayout?
            ?: missingView(rootView, R.id.stat_layout_days)
        ViewBindings.findChildViewById<View>(rootView, R.id.stat_frame) as FrameLayout?
            ?: missingView(rootView, R.id.stat_frame)
        val tvLicenseLabel = ViewBindings.findChildViewById<View>(rootView, R.id.tv_license_label) as TextView?
            ?: missingView(rootView, R.id.tv_license_label)
        val tvAuthor = ViewBindings.findChildViewById<View>(rootView, R.id.tv_author) as TextView?
            ?: missingView(rootView, R.id.tv_author)
        val tvPublisher = ViewBindings.findChildViewById<View>(rootView, R.id.tv_publisher) as TextView?
            ?: missingView(rootView, R.id.tv_publisher)
        val tvTitle = ViewBindings.findChildViewById<View>(rootView, R.id.tv_title) as TextView?
            ?: missingView(rootView, R.id.tv_title)
        val tvDayNumber = ViewBindings.findChildViewById<View>(rootView, R.id.tv_day_number) as TextView?
            ?: missingView(rootView, R.id.tv_day_number)
        val tvEndDate = ViewBindings.findChildViewById<View>(rootView, R.id.tv_end_date) as TextView?
            ?: missingView(rootView, R.id.tv_end_date)
        val tvHourLabel = ViewBindings.findChildViewById<View>(rootView, R.id.tv_hour_label) as TextView?
            ?: missingView(rootView, R.id.tv_hour_label)
        val tvHourNumber = ViewBindings.findChildViewById<View>(rootView, R.id.tv_hour_number) as TextView?
            ?: missingView(rootView, R.id.tv_hour_number)
        val tvMinuteNumber = ViewBindings.findChildViewById<View>(rootView, R.id.tv_minute_number) as TextView?
            ?: missingView(rootView, R.id.tv_minute_number)
        val tvPageLabel = ViewBindings.findChildViewById<View>(rootView, R.id.tv_page_label) as TextView?
            ?: missingView(rootView, R.id.tv_page_label)
        val tvPageCount = ViewBindings.findChildViewById<View>(rootView, R.id.tv_page_count) as TextView?
            ?: missingView(rootView, R.id.tv_page_count)
        val tvMonthlyGoal = ViewBindings.findChildViewById<View>(rootView, R.id.tv_monthly_goal) as TextView?
            ?: missingView(rootView, R.id.tv_monthly_goal)
        val tvStartDate = ViewBindings.findChildViewById<View>(rootView, R.id.tv_start_date) as TextView?
            ?: missingView(rootView, R.id.tv_start_date)
        val tvGoalLabel = ViewBindings.findChildViewById<View>(rootView, R.id.tv_goal_label) as TextView?
            ?: missingView(rootView, R.id.tv_goal_label)
        val tvDayLabel = ViewBindings.findChildViewById<View>(rootView, R.id.tv_day_label) as TextView?
            ?: missingView(rootView, R.id.tv_day_label)
        val tvMinuteLabel = ViewBindings.findChildViewById<View>(rootView, R.id.tv_minute_label) as TextView?
            ?: missingView(rootView, R.id.tv_minute_label)
        val tvPercentNumber = ViewBindings.findChildViewById<View>(rootView, R.id.tv_percent_number) as TextView?
            ?: missingView(rootView, R.id.tv_percent_number)
        val tvPercentLabel = ViewBindings.findChildViewById<View>(rootView, R.id.tv_percent_label) as TextView?
            ?: missingView(rootView, R.id.tv_percent_label)

        // Positional like StatsDisplayBinding: the argument order must match ReadingStatsBinding's
        // constructor, since many neighbours share the TextView type. Storing the binding in the
        // field is what lets onViewCreated reach these views.
        binding = ReadingStatsBinding(
            root, btnClose, btnShare, btnSave, tvHeading, ivCover, shareCard,
            tvProgressLabel, circularProgress, itemGroup, progressGroup, rvDateRead,
            tvLicenseLabel, tvAuthor, tvPublisher, tvTitle, tvDayNumber, tvEndDate,
            tvHourLabel, tvHourNumber, tvMinuteNumber, tvPageLabel, tvPageCount,
            tvMonthlyGoal, tvStartDate, tvGoalLabel, tvDayLabel, tvMinuteLabel,
            tvPercentNumber, tvPercentLabel
        )
        return root
    }

    /**
     * Bars are zeroed before the view hierarchy goes away, while the bindings in the lists still
     * point at live views.
     */
    override fun onDestroyView() {
        resetProgressBars()
        super.onDestroyView()
    }

    /**
     * Dismissal also resets the bars, so both teardown paths leave them at 0. Running
     * resetProgressBars twice only sets 0 again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        resetProgressBars()
        super.onDismiss(dialog)
    }

    /**
     * Sets each per-day horizontal bar on both cards to 0 without animation. The catch covers
     * calls made before onViewCreated has assigned a list, when the lateinit access throws. If
     * progressPerDayDisplay is set but progressPerDayShare is not, the visible bars are reset and
     * the share bars are skipped.
     */
    fun resetProgressBars() {
        try {
            progressPerDayDisplay.forEach {
                it.progressBar.setProgress(0, false)
            }
            progressPerDayShare.forEach {
                it.progressBar.setProgress(0, false)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // stat_root is fetched with plain findViewById because the binding keeps no reference to
        // it; InsetsListener receives its window insets.
        val contentRoot = view.findViewById<View>(R.id.stat_root)
        ViewCompat.setOnApplyWindowInsetsListener(contentRoot, InsetsListener())
        // The field is assigned first and then shadowed by a local of the same name. Both refer to
        // one adapter, which is given to rv_date_read together with a vertical
        // LinearLayoutManager.
        dateAdapter = ReadingStatAdapter()
        // Throws IllegalStateException if onCreateView did not set binding.
        val binding = checkNotNull(binding)
        val dateAdapter = dateAdapter
            .also { binding.rvDateRead.apply { adapter = it } }
            .also { binding.rvDateRead.layoutManager = LinearLayoutManager(requireContext()) }

        // From here down to the share-card section, only the visible card is filled. Title and
        // cover fall back to empty strings when the model or its contentDetail is null, and
        // coverImage is reused later for the share thumbnail.
        val detail = statisticData?.contentDetail
        val coverImage: String = statisticData?.contentDetail?.coverImage ?: ""
        val licenseDetail = statisticData?.licenseDetail
        binding.ivCover.loadThumbnail(coverImage)

        val title: String = detail?.title ?: ""
        binding.tvTitle.text = title

        val authorEn =
            requireContext().getString(R.string.write_by, detail?.writerName)

        binding.tvAuthor.text = authorEn

        val publisherEn =
            requireContext().getString(
                R.string.published_by,
                detail?.publisherName
            )

        binding.tvPublisher.text = publisherEn

        val pageCount = detail?.pageCount

        binding.tvPageCount.text = pageCount.toString()

        // Start and expiry dates go through formatBuddhistDate with the pattern dd/MM/yyyy; a null
        // date leaves the TextView without text.
        val startDateString = licenseDetail?.startDate?.let { dateStr ->
            dateStr.formatBuddhistDate("dd/MM/yyyy")
        } ?: ""

        binding.tvStartDate.text = startDateString

        val endDate = licenseDetail?.expireDate?.let { dateStr ->
            dateStr.formatBuddhistDate("dd/MM/yyyy")
        } ?: ""

        binding.tvEndDate.text = endDate

        val totalProgress = licenseDetail?.totalProgression

        // Converts the progression to a whole percent: times(100) followed by toInt truncates, so
        // 0.456 becomes "45". When totalProgression is null, toInt() yields null and toString()
        // turns it into the string "null", which the check below tests for.
        val totalProgressPercent = totalProgress?.times(100)?.toInt().toString()

        val totalPercentDisplay = binding.circularProgress
        val tvPercentNumber = binding.tvPercentNumber

        // Missing progress clears the number and sets the ring to 0. Otherwise the string is
        // parsed back to an Int for the ring, so "45" shows "45%" and progress 45.
        if (totalProgressPercent == "null") {
            tvPercentNumber.text = ""
            totalPercentDisplay.setProgress(0, true)
        } else {
            tvPercentNumber.text = totalProgressPercent + "%"
            totalPercentDisplay.setProgress(
                Integer.parseInt(totalProgressPercent),
            )
        }

        // totalTime is scaled by 1000, so the divisors below are milliseconds per day (86,400,000)
        // and per hour (3,600,000). For example, 90,061 becomes 90,061,000.
        val totalTimeSec: Long? = statisticData?.totalTime?.times(1000L)

        // day
        val days = (totalTimeSec ?: 0) / 86400000

        // Only whole days are kept: 90,061,000 / 86,400,000 = 1. A null total counts as 0 days
        // here, whereas hours and minutes stay null.
        binding.tvDayNumber.text = days.toString()

        // hours
        val hours = totalTimeSec?.let { hrs ->
            try {
                (hrs % 86400000 / 3600000).toInt()
            } catch (e: Throwable) {
                e.printStackTrace()
                0
            }
        }
        // Hours are counted from what remains after the days: 90,061,000 leaves 3,661,000, and
        // / 3,600,000 = 1, shown alongside 1 day.
        binding.tvHourNumber.text = hours.toString()

        // min
        val min = totalTimeSec?.getMinuteComponent()
        // Minutes come from getMinuteComponent applied to the same millisecond total; a null total
        // makes min null as well.
        binding.tvMinuteNumber.text = min.toString()

        // The stored goal is divided by 60 with integer division, so 5400 gives 90 and 5430 also
        // gives 90. The result is joined with unit_min and month_label and passed as the argument
        // of monthly_goal.
        val readingGoal = UserSessionPrefs.getPrefInt("pref_reading_goal") / 60
        val readingGoalText =
            "$readingGoal " + requireContext().getString(R.string.unit_min) + "/" +
                    requireContext().getString(R.string.month_label)

        binding.tvMonthlyGoal.text =
            requireContext().getString(R.string.monthly_goal, readingGoalText)

        // Up to seven per-day entries. The vertical bars read indices 0 to 6 with get, so a
        // non-null list needs at least seven entries, while a null list makes every bar 0.
        val progresses = statisticData?.readingTimePerDay

        val progressGroup = binding.progressGroup

        // The order barOne to barSeven fixes which day index each vertical bar shows.
        val progresses1 = listOf(

            progressGroup.barOne as ProgressViewBinding,

            progressGroup.barTwo as ProgressViewBinding,

            progressGroup.barThree as ProgressViewBinding,

            progressGroup.barFour as ProgressViewBinding,

            progressGroup.barFive as ProgressViewBinding,

            progressGroup.barSix as ProgressViewBinding,

            progressGroup.barSeven as ProgressViewBinding,

            )

        val progressVertical = progresses1

        progressVerticalDisplay = progressVertical

        progressVertical[0].apply {
            // readingTimePercent is scaled by 100.0F, so 0.25 gives a bar value of 25.0. A missing
            // entry or missing percent gives 0.0.
            progressView.setData(
                ProgressData(
                    progresses?.get(0)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical[1].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(1)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical[2].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(2)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical[3].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(3)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical[4].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(4)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical[5].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(5)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical[6].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(6)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }

        val itemGroupDisplay = binding.itemGroup

        // Assigned here; from this point resetProgressBars can zero the visible rows. The rows run
        // in day order from itemOne to itemSeven.
        progressPerDayDisplay = listOf(
            itemGroupDisplay.itemOne,
            itemGroupDisplay.itemTwo,
            itemGroupDisplay.itemThree,
            itemGroupDisplay.itemFour,
            itemGroupDisplay.itemFive,
            itemGroupDisplay.itemSix,
            itemGroupDisplay.itemSeven,
        )

        // Each entry writes the row at its own index, so the list may hold at most seven entries;
        // an eighth would throw IndexOutOfBoundsException. Rows past the list's size keep their
        // layout content.
        progresses?.forEachIndexed { index, day7 ->
            progressPerDayDisplay[index].date.text =
                day7?.date?.formatBuddhistDate("dd")

            // Colours are chosen on every pass from isDarkModeFragment. The date and time texts
            // share one colour, and the percent text gets another.
            val textColor = if (isDarkModeFragment(this))
                Color.parseColor("#FFFFFF")
            else
                Color.parseColor("#180F20")

            progressPerDayDisplay[index].date.setTextColor(textColor)

            progressPerDayDisplay[index].time.setTextColor(textColor)

            Color.parseColor("#012875")
            val textColorPercent = if (isDarkModeFragment(this))
                Color.parseColor("#FFFFFF")
            else
                Color.parseColor("#012875")

            progressPerDayDisplay[index].percent.setTextColor(textColorPercent)

            val timeSpentDisplay =
                day7?.readingTime
                    ?.let { (it * 1000L).formatMinutesSeconds() }
                    ?.replace("\u0e19.", "")
                    ?.trim()

            val timeText = "$timeSpentDisplay ${getString(R.string.unit_min)}"

            // Zero reading time blanks the time text. The same test below blanks the percent text.
            if (day7?.readingTime == 0) {
                progressPerDayDisplay[index].time.text = ""
            } else {
                progressPerDayDisplay[index].time.text = timeText
            }

            // Daily percent, truncated: 0.375 gives 37.5 and then 37, shown as "37%". A null entry
            // or null percent gives 0.
            val dayProgressPercent = (day7?.readingTimePercent?.times(100))?.toInt() ?: 0

            // The bar is set only for positive reading time; zero or null time leaves its value
            // unchanged.
            val readingTime = day7?.readingTime
            if (readingTime != null && readingTime > 0) {
                progressPerDayDisplay[index].progressBar.setProgress(
                    dayProgressPercent,
                    false
                )
            }

            if (day7?.readingTime == 0) {
                progressPerDayDisplay[index].percent.text = ""
            } else {
                progressPerDayDisplay[index].percent.text =
                    dayProgressPercent.toString() + "%"
            }
        }

        // Share-card section. It repeats the visible card's calculations from the same
        // statisticData into the views reached through binding.content, and adds the member name,
        // profile image and referral text.
        val memberName: String = statisticData?.memberName ?: ""
        val shareBinding = binding.content
        val profileUrl: String = statisticData?.image?.body ?: ""

        // getView() returns the view just passed in, so it is non-null here. Glide.with(view) ties
        // the request to that view's host lifecycle, and the decoded bitmap goes to ImageTarget,
        // which is given this fragment.
        getView()?.let { rootView ->
            Glide.with(rootView)
                .asBitmap()
                .load(profileUrl)
                .into(
                    ImageTarget(
                        this
                    )
                )
        }

        // set Image

        shareBinding.ivTrophy.setImageResource(R.drawable.ic_trophy)
        shareBinding.ivProTag.setImageResource(R.drawable.ic_pro_tag)

        val licenseDetail14 = statisticData?.licenseDetail

        val totalProgress14 = licenseDetail14?.totalProgression

        // Same whole-percent conversion as totalProgressPercent, including the "null" string for a
        // missing progression.
        val totalProgressPercent14 = totalProgress14?.times(100)?.toInt().toString()

        shareBinding.ivThumbnail.loadThumbnail(coverImage)

        // memberName is passed as the format argument of monthly_report_advice.
        val adviceMember =
            requireContext().getString(R.string.monthly_report_advice, memberName)

        shareBinding.monthlyAdvice.text = adviceMember

        val detail14 = statisticData?.contentDetail

        val title14: String = detail14?.title ?: ""
        shareBinding.title.text = title14

        val authorEn14 =
            requireContext().getString(R.string.write_by, detail14?.writerName)

        shareBinding.author.text = authorEn14

        val publisherEn14 =
            requireContext().getString(
                R.string.published_by,
                detail14?.publisherName
            )

        shareBinding.publisher.text = publisherEn14

        // The share ring is set without animation in both branches.
        if (totalProgressPercent14 == "null") {
            shareBinding.circularProgress.setProgress(0, false)
        } else {
            shareBinding.percentNumber.text = totalProgressPercent14 + "%"
            shareBinding.circularProgress.setProgress(
                Integer.parseInt(totalProgressPercent14),
                false
            )
        }

        // Same days, hours and minutes split as the visible card, so both cards show identical
        // totals.
        val totalTimeSec14: Long? = statisticData?.totalTime?.times(1000L)

        // day
        val days14 = (totalTimeSec14 ?: 0) / 86400000
        shareBinding.dayNumber.text = days14.toString()

        // hours
        val hours14 = totalTimeSec14?.let { hrs ->
            try {
                (hrs % 86400000 / 3600000).toInt()
            } catch (e: Throwable) {
                e.printStackTrace()
                0
            }
        }
        // The remainder of hours after days, matching the visible card.
        shareBinding.hourNumber.text = hours14.toString()


        // min
        val min14 = totalTimeSec14?.getMinuteComponent()
        shareBinding.minuteNumber.text = min14.toString()


        // Same goal arithmetic as the visible card: integer division by 60, so 5400 gives 90.
        val readingGoal14 = UserSessionPrefs.getPrefInt("pref_reading_goal") / 60
        val readingGoalText14 =
            "$readingGoal14 " + requireContext().getString(R.string.unit_min) + "/" +
                    requireContext().getString(R.string.month_label)

        shareBinding.monthlyGoal.text =
            requireContext().getString(R.string.monthly_goal, readingGoalText14)

        // redirectURL is shown as text on the share card.
        val refCodeURL14 = statisticData?.redirectURL ?: ""
        shareBinding.qrReferralCode.text = refCodeURL14

        val itemGroup = shareBinding.itemGroup

        // Assigned after progressPerDayDisplay. Until this line runs, resetProgressBars can zero
        // only the visible rows.
        progressPerDayShare = listOf(
            itemGroup.itemOne,
            itemGroup.itemTwo,
            itemGroup.itemThree,
            itemGroup.itemFour,
            itemGroup.itemFive,
            itemGroup.itemSix,
            itemGroup.itemSeven,
        )

        // Same per-day rules as the visible loop, with the same seven-entry limit. No text colours
        // are set here, so the share rows keep their layout colours.
        progresses?.forEachIndexed { index, day7 ->
            progressPerDayShare[index].date.text =
                day7?.date?.formatBuddhistDate("dd")

            val timeSpentDisplay =
                day7?.readingTime
                    ?.let { (it * 1000L).formatMinutesSeconds() }
                    ?.replace("\u0e19.", "")
                    ?.trim()

            val timeText = "$timeSpentDisplay ${getString(R.string.unit_min)}"

            if (day7?.readingTime == 0) {
                progressPerDayShare[index].time.text = ""
            } else {
                progressPerDayShare[index].time.text = timeText
            }

            val dayProgressPercent = (day7?.readingTimePercent?.times(100))?.toInt() ?: 0

            val readingTime = day7?.readingTime
            if (readingTime != null && readingTime > 0) {
                progressPerDayShare[index].progressBar.setProgress(
                    dayProgressPercent,
                    false
                )
            }

            if (day7?.readingTime == 0) {
                progressPerDayShare[index].percent.text = ""
            } else {
                progressPerDayShare[index].percent.text =
                    dayProgressPercent.toString() + "%"
            }
        }

        val progressGroupShare = shareBinding.progressGroup

        // Share-card vertical bars, filled from the same readingTimePerDay indices 0 to 6 as the
        // visible bars and with the same seven-entry requirement.
        val progresses2 = listOf(

            progressGroupShare.barOne as ProgressViewBinding,

            progressGroupShare.barTwo as ProgressViewBinding,

            progressGroupShare.barThree as ProgressViewBinding,

            progressGroupShare.barFour as ProgressViewBinding,

            progressGroupShare.barFive as ProgressViewBinding,

            progressGroupShare.barSix as ProgressViewBinding,

            progressGroupShare.barSeven as ProgressViewBinding,

            )

        val progressVertical2 = progresses2

        progressVerticalShare = progressVertical2

        progressVertical2[0].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(0)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical2[1].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(1)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical2[2].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(2)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical2[3].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(3)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical2[4].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(4)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical2[5].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(5)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }
        progressVertical2[6].apply {
            progressView.setData(
                ProgressData(
                    progresses?.get(6)?.readingTimePercent?.times(100.0F) ?: 0.0F,
                )
            )
        }

        // Share and save icons follow dark mode. ContextDrawables is ContextCompat under an import
        // alias. A null context, when the fragment is detached, or a null drawable leaves the icon
        // as laid out.
        val bgIconDrawable1Res =
            if (isDarkModeFragment(this)) R.drawable.ic_share_dark
            else R.drawable.ic_share_light

        context?.let {
            ContextDrawables.getDrawable(it, bgIconDrawable1Res)?.let { it1 ->
                binding.btnShare.setImageDrawable(
                    it1
                )
            }
        }

        val bgIconDrawable2Res =
            if (isDarkModeFragment(this)) R.drawable.ic_save_dark
            else R.drawable.ic_save_light

        context?.let {
            ContextDrawables.getDrawable(it, bgIconDrawable2Res)?.let { it2 ->
                binding.btnSave.setImageDrawable(
                    it2
                )
            }
        }

        // The adapter's items list is cleared, filled with the non-null entries, and
        // notifyDataSetChanged rebinds every row. A null readingTime leaves the adapter's list
        // untouched.
        statisticData?.readingTime?.apply {
            val items = filterNotNull().toMutableList()
            dateAdapter.items.clear()
            dateAdapter.items.addAll(items)
            dateAdapter.notifyDataSetChanged()
        }

        val savePhoto = binding.btnSave

        // Attached after both cards are filled in this method; each listener is handed this
        // fragment.
        savePhoto.setOnClickListener(SharePhotoClickListener(this, 1))

        val shareImage = binding.btnShare
        shareImage.setOnClickListener(ShareImageClickListener(this, 1))

        val btnClose = binding.btnClose
        btnClose.setOnClickListener(CloseClickListener(this, 0))

        Color.parseColor("#012875")
        // Labels and numbers on the visible card take one colour chosen by dark mode. tvTitle, the
        // author, page and goal labels, and tvPublisher each get their own colour below.
        val textColorList = if (isDarkModeFragment(this))
            Color.parseColor("#FFFFFF")
        else
            Color.parseColor("#012875")

        binding.tvMinuteLabel.setTextColor(textColorList)
        binding.tvPageCount.setTextColor(textColorList)
        binding.tvProgressLabel.setTextColor(textColorList)
        binding.tvStartDate.setTextColor(textColorList)
        binding.tvLicenseLabel.setTextColor(textColorList)
        binding.tvEndDate.setTextColor(textColorList)
        binding.tvHeading.setTextColor(textColorList)
        binding.tvDayLabel.setTextColor(textColorList)
        binding.tvPercentLabel.setTextColor(textColorList)
        binding.tvPercentNumber.setTextColor(textColorList)
        binding.tvDayNumber.setTextColor(textColorList)
        binding.tvHourNumber.setTextColor(textColorList)
        binding.tvMinuteNumber.setTextColor(textColorList)
        binding.tvMonthlyGoal.setTextColor(textColorList)
        binding.tvHourLabel.setTextColor(textColorList)

        val textColor1 = if (isDarkModeFragment(this))
            Color.parseColor("#FFFFFF")
        else
            Color.parseColor("#180F20")

        binding.tvTitle.setTextColor(textColor1)

        // In light mode the colour comes from the pref_color_grey_3 preference, with the fixed
        // fallback used when parseHexColor returns null. Dark mode ignores the preference.
        val colorCode3 = SessionPrefs.getPreference("pref_color_grey_3")

        val textColor2 = if (isDarkModeFragment(this))
            Color.parseColor("#FFFFFF")
        else
            colorCode3.parseHexColor() ?: Color.parseColor("#4F4F4F")

        binding.tvAuthor.setTextColor(textColor2)
        binding.tvPageLabel.setTextColor(textColor2)
        binding.tvGoalLabel.setTextColor(textColor2)

        // Same preference-then-fallback rule with pref_color_grey_4, applied only to tvPublisher.
        val colorCode4 = SessionPrefs.getPreference("pref_color_grey_4")

        val textColor3 = if (isDarkModeFragment(this))
            Color.parseColor("#FFFFFF")
        else
            colorCode4.parseHexColor() ?: Color.parseColor("#828282")

        binding.tvPublisher.setTextColor(textColor3)
    }
}
