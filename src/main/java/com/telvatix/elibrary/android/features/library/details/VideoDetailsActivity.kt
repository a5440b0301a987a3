/*
 * Shows one video's details screen with an embedded stream player. Content arrives as a parcelable
 * in the intent extras and is drawn at once by bindContent, while the details view model is asked
 * to load the same item by content id. LiveData from the category and details view models is
 * routed to handler objects built around this activity. The player is built in onResume when none
 * is held, torn down in onPause only while playing, and released in onDestroy; the position, item
 * index and play-when-ready flag saved in onPause seed the next player. The scroll area always
 * sits below the player container, offset by the container's current height.
 */
package com.telvatix.elibrary.android.features.library.details

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.VideoDetailsBinding
import bookdetails.ButtonClickListener
import app.books.VideoDetailsDispatchHandler
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.bib.ViewClickRouter
import com.telvatix.elibrary.android.features.library.category.CategoryViewModel
import com.telvatix.elibrary.android.features.library.category.CategoryViewModelFactory
import com.melnetec.mediaplayer.stream.StreamPlayer
import app.content.LoanAction
import app.epub.ActionClickListener
import app.epub.ClickHandler
import app.util.format.dpToPx
import app.util.format.formatBuddhistDate
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.rental.RentalButtonStyler
import session.prefs.SessionPrefs
import app.sets.ui.UiStateHandler
import app.ui.applyEdgeToEdge
import app.ui.fromHtmlSafe
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import app.ui.isEllipsized
import app.ui.loadThumbnail
import app.ui.setStatusBarColor2
import app.bookdetails.AddLicenseCallback
import app.bookdetails.ContentDetailsCallback
import app.bookdetails.VideoDetailsViewModelFactory
import app.bookdetails.SubCategoryAdapter
import app.bookdetails.VideoDetailsResultHandler
import app.bookdetails.VideoDetailsViewModel
import app.bookdetails.VideoListTouchListener
import app.bookdetails.VideoSubcategoryResultHandler
import app.bookdetails.ViewCounterIncrementCoroutine
import app.bookdetails.WindowInsetsListener

/**
 * Several fields are public so the listener and handler objects given this activity in onCreate
 * can reach them.
 */
class VideoDetailsActivity : AppCompatActivity() {
    lateinit var binding: VideoDetailsBinding
    /**
     * Read from the "key-content-details" extra; when missing, the initial load and every part of
     * bindContent are skipped.
     */
    var contentDetails: ContentModel? = null
    /**
     * Portrait player height, computed once in onCreate and restored when the screen returns to
     * portrait; stays 0 if that computation fails.
     */
    private var playerHeight: Int = 0
    lateinit var categoryVm: CategoryViewModel
    /**
     * Filled by bindContent from waitingQueue, while downloadCount is filled from waitingAmount,
     * each defaulting to 0 when absent.
     */
    var viewCount = 0
    var downloadCount = 0
    lateinit var videoDetailsVm: VideoDetailsViewModel
    var sourceUrl: String? = null
    var sourceTitle: String? = null
    /**
     * Button state chosen in bindContent from the item's rental status label.
     */
    var purchaseState: LoanAction? = null
    /**
     * Saved only by onPause when the player was playing; starts at 0, item 0 and paused, so a
     * first player opens at the beginning without autoplay.
     */
    private var playbackPosition: Long = 0
    private var currentWindowIndex = 0
    private var playWhenReady = false
    /**
     * Non-null from onResume until either a pause during playback or onDestroy releases it.
     */
    var streamPlayer: StreamPlayer? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Read after super, so the resources already carry the new orientation.
        val orientation = this.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyEdgeToEdge()
            // In landscape the player takes the full display height, e.g. 1080 px on a 1080×2340
            // screen turned sideways.
            val screenHeight = binding.playerContainer.resources.displayMetrics.heightPixels
            val params = binding.playerContainer.layoutParams as FrameLayout.LayoutParams
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = screenHeight
            params.setMargins(0, 0, 0, 0)
            binding.playerContainer.layoutParams = params

            val videoNameParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The top margin equals the player height, so the scroll area begins exactly at the
            // player's bottom edge; with a full-height player it is pushed off screen.
            videoNameParams.setMargins(0, params.height, 0, 0)
            binding.contentScroll.layoutParams = videoNameParams
        } else {
            // Restores decor fitting and shows the system bars again; guarded by isDestroyed and
            // runCatching so a change arriving during teardown only logs.
            kotlin.runCatching {
                if (!this@VideoDetailsActivity.isDestroyed) {
                    val root = findViewById<ViewGroup>(android.R.id.content)
                    val content = root.getChildAt(0)
                    WindowCompat.setDecorFitsSystemWindows(window, true)
                    WindowInsetsControllerCompat(window, content).show(WindowInsetsCompat.Type.systemBars())
                }
            }.onFailure { it.printStackTrace() }
            val params = binding.playerContainer.layoutParams as FrameLayout.LayoutParams
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            // Returns to the stored portrait height, e.g. 648 px on a 1080 px wide display.
            params.height = playerHeight
            params.setMargins(0, 0, 0, 0)
            binding.playerContainer.layoutParams = params

            val videoNameParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            videoNameParams.setMargins(0, params.height, 0, 0)
            binding.contentScroll.layoutParams = videoNameParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Window insets reaching the player container are handled by WindowInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.playerContainer),
            WindowInsetsListener()
        )
        intent?.extras?.apply {
            // Takes the shared-element transition name, if any, so the thumbnail can act as the
            // target of the opening transition.
            getString("video-transition-name")?.let {
                binding.thumbnail.transitionName = it
            }
            contentDetails = this.getParcelableCompat(
                "key-content-details", ContentModel::class.java
            )
        }
        kotlin.runCatching {
            // The player area is 60% of the screen width tall
            playerHeight =
                (Resources.getSystem().displayMetrics.widthPixels * 0.6f).roundToInt()
            val params =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, playerHeight)
            binding.playerContainer.layoutParams = params

            val videoNameParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            videoNameParams.setMargins(0, playerHeight, 0, 0)
            // The scroll area fills the screen but starts below the player through its top margin.
            binding.contentScroll.layoutParams = videoNameParams
        }.onFailure { it.printStackTrace() }
        val actionBar = getSupportActionBar()
        actionBar?.hide()
        // Black status bar set through the project's setStatusBarColor2 helper.
        setStatusBarColor2(Color.BLACK)
        val catViewModel =
            ViewModelProvider(this, CategoryViewModelFactory()).get(CategoryViewModel::class.java)
        val loadingHandler = VideoDetailsDispatchHandler(this, 1)
        // Every observer is bound to this activity's lifecycle, so values are delivered only while
        // it is started and stop after destroy.
        catViewModel.isLoading.observe(this) {
            loadingHandler.invoke(it)
        }
        val subCategoryHandler = VideoSubcategoryResultHandler(this)
        catViewModel.listVideoSubcategoriesResponse.observe(this) {
            subCategoryHandler.invoke(it)
        }
        // The category view model is stored only after its observers are attached.
        categoryVm = catViewModel
        val viewModel = ViewModelProvider(this, VideoDetailsViewModelFactory()).get(VideoDetailsViewModel::class.java)
        val loadingStateHandler = VideoDetailsDispatchHandler(this, 2)
        viewModel.loadingState.observe(this) {
            loadingStateHandler.invoke(it)
        }
        viewModel.contentDetailsLiveData.observe(this, ContentDetailsCallback(this))
        viewModel.licenseLiveData.observe(this, AddLicenseCallback(this))
        viewModel.contentLiveData.observe(this, UiStateHandler(this, 1))
        viewModel.cancelResultLiveData.observe(this, VideoDetailsResultHandler(this))
        videoDetailsVm = viewModel
        // The request is sent only when the intent supplied an item with a content id.
        contentDetails?.contentId?.let { videoDetailsVm.loadVideoDetails(it) }
        // Draws the intent's copy immediately, without waiting for the view model's response.
        bindContent()
        binding.readMoreButton.setOnClickListener(ButtonClickListener(this, 3))
        binding.categoryText.setOnClickListener(ActionClickListener(this, 1))
        binding.subcategoryText.setOnClickListener(ViewClickRouter(this, 5))
        binding.rentButton.setOnClickListener(ClickHandler(this, 2))
        // FLAG_SECURE keeps the window out of screenshots, screen recording and non-secure
        // displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onPause() {
        super.onPause()
        // The player is torn down and its state kept only while it is playing; otherwise
        // it survives the pause.
        streamPlayer?.let { player ->
            if (player.player.isPlaying) {
                streamPlayer?.releaseResources()
                streamPlayer?.apply {
                    val exoPlayer = this.player
                    // The position, item index and play-when-ready flag are copied before the
                    // ExoPlayer is released so the next onResume can rebuild at the same point.
                    playbackPosition = exoPlayer.currentPosition
                    this@VideoDetailsActivity.currentWindowIndex = exoPlayer.currentMediaItemIndex
                    playWhenReady = exoPlayer.playWhenReady
                    this.player.release()
                }
                // Clearing the field is what makes onResume build a fresh player.
                streamPlayer = null
            }
        }
    }

    override fun onDestroy() {
        // A player still held here (one paused, or never started) is released with the screen.
        streamPlayer?.let { player ->
            player.releaseResources()
            player.player.release()
            streamPlayer = null
        }
        // The player is released before the activity's own teardown runs.
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val streamView = binding.streamView
        // A new player is built only when none is held, so a player kept through a pause keeps its
        // own position and state.
        if (streamPlayer == null) {
            val context = streamView.context
            // Track selection runs with default parameters, applied explicitly.
            val params = DefaultTrackSelector.Parameters.Builder(context).build()
            val trackSelector = DefaultTrackSelector(context)
            trackSelector.setParameters(params)
            val renderersFactory = DefaultRenderersFactory(context)
            val mediaSourceFactory = DefaultMediaSourceFactory(context)
            // Seeking back and forward both step by 15 seconds.
            val player = ExoPlayer.Builder(context, renderersFactory, mediaSourceFactory)
                .setTrackSelector(trackSelector)
                .setSeekBackIncrementMs(15000L)
                .setSeekForwardIncrementMs(15000L)
                .build()
            // The ExoPlayer is wrapped in StreamPlayer, which the stream view then uses as both
            // its player and its menu toggle listener.
            streamPlayer = StreamPlayer(context, player)
            streamView.setPlayer(streamPlayer)
            // Non-null here because it was assigned on the line above.
            streamView.setToggleMenuListener(streamPlayer!!)
            streamPlayer?.player?.playWhenReady = playWhenReady
            // Seeks to the saved item index and position, e.g. item 0 at 42000 ms resumes 42
            // seconds into the first item.
            streamPlayer?.player?.seekTo(currentWindowIndex, playbackPosition)
            // Gives the wrapper a reference back to this activity.
            streamPlayer?.activity = this
        }
    }

    /**
     * Launches ViewCounterIncrementCoroutine with the content id on the IO dispatcher in the
     * details view model's scope, so it is cancelled when that view model is cleared; nothing runs
     * without a content id.
     */
    fun fetchVideoDetails() {
        contentDetails?.contentId?.let {
            videoDetailsVm.viewModelScope.launch(
                Dispatchers.IO,
                block = { ViewCounterIncrementCoroutine(it).run() }
            )
        }
    }

    /**
     * Requests the opposite of the current orientation and calls onChanged right away with true
     * when landscape was requested, before the configuration change itself arrives.
     */
    fun toggleOrientation(onChanged: (Boolean) -> Unit) {
        requestedOrientation =
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        onChanged(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    /**
     * Fills the views from contentDetails; most nullable fields either show their view or hide it,
     * so calling this again with new data updates the screen.
     */
    fun bindContent() {
        contentDetails?.apply {
            // A missing cover is passed on as an empty string.
            binding.thumbnail.loadThumbnail(coverImage ?: "")
            channelName?.let {
                binding.channelText.text =
                    it.trim()
            }
            title?.let { binding.titleText.text = it.trim() }
            uploadDate?.let { rawDate ->
                val timestamp = rawDate.toLong()
                // Formatted with pattern "d MMM yyyy"; a null result from the formatter shows "-".
                binding.uploadDateText.text = formatBuddhistDate(timestamp, "d MMM yyyy") ?: "-"
                binding.uploadDateText.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE rather than GONE, so the row keeps its space.
                binding.uploadDateText.visibility = View.INVISIBLE
            }
            view?.let {
                val formattedViewCount = kotlin.runCatching {
                    val viewText = SessionPrefs.getAppContext().getString(R.string.view)
                    "$viewText $it ${SessionPrefs.getAppContext().getString(R.string.times)}"
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()
                binding.viewCountText.text = formattedViewCount
                binding.viewCountText.visibility = View.VISIBLE
            } ?: run {
                binding.viewCountText.visibility = View.INVISIBLE
            }
            language?.let {
                binding.languageText.text = it
                binding.languageLayout.visibility = View.VISIBLE
            } ?: run {
                binding.languageLayout.visibility = View.GONE
            }
            remainConcurrent?.let {
                // Counts of zero or below show "0", e.g. -2 becomes "0".
                val remainingConcurrent = if (it > 0) "$it" else "0"
                binding.remainConcurrentText.text =
                    remainingConcurrent.trim()
                var color =
                    ResourcesCompat.getColor(this@VideoDetailsActivity.resources, R.color.text_color_dark, null)
                // Positive counts use gray in light mode and the dark text color in dark mode;
                // zero or below always uses gray.
                if (it > 0) {
                    if (!this@VideoDetailsActivity.isDarkMode()) {
                        color =
                            ResourcesCompat.getColor(this@VideoDetailsActivity.resources, R.color.text_color_gray, null)
                    }
                } else {
                    color =
                        ResourcesCompat.getColor(this@VideoDetailsActivity.resources, R.color.text_color_gray, null)
                }
                binding.remainConcurrentText.setTextColor(color)
            } ?: run {
                // Without a remaining count the text becomes the "always" string and the text
                // color is left unchanged.
                binding.remainConcurrentText.text = getString(R.string.always)
            }
            concurrent?.let {
                val concurrentValue =
                    if (it > 0) "$it" else "0"
                binding.concurrentText.text =
                    concurrentValue.trim()
                binding.concurrentLayout.visibility = View.VISIBLE
            } ?: run {
                binding.concurrentLayout.visibility = View.GONE
            }
            waitingAmount?.let {
                val concurrentValue =
                    if (it > 0) "$it" else "0"
                binding.waitingText.text =
                    concurrentValue.trim()
                binding.waitingLayout.visibility = View.VISIBLE
            } ?: run {
                binding.waitingLayout.visibility = View.GONE
            }
            rentHistory?.let {
                // There is no branch for a missing rentHistory, so earlier text stays.
                val viewText = if (it > 0) "$it" else "0"
                binding.rentHistoryText.text =
                    viewText.trim()
            }
            viewCount = waitingQueue?.toInt() ?: 0
            downloadCount = waitingAmount?.toInt() ?: 0
            categoryName?.let {
                binding.categoryText.text =
                    it.trim()
                binding.categoryText.visibility = View.VISIBLE
            }
            // Shown only when it is non-empty and differs from the category, or from "-" when
            // there is no category; e.g. category "Science" with subcategory "Science" stays
            // hidden.
            if (!subcategoryName.isNullOrEmpty() && subcategoryName != (categoryName ?: "-")) {
                binding.subcategoryText.text =
                    subcategoryName!!.trim()
                binding.subcategoryText.visibility = View.VISIBLE
            }

            if (description?.isNotEmpty() == true) {
                binding.descriptionText.text = description!!.fromHtmlSafe()
                binding.descriptionText.visibility = View.VISIBLE
                val isExpandable =
                    (binding.descriptionText.maxLines > 3) or binding.descriptionText.isEllipsized
                if (isExpandable) {
                    binding.descriptionText.setPadding(0, 0, 0, 0)
                    binding.readMoreButton.visibility = View.VISIBLE
                } else {
                    binding.descriptionText.setPadding(0, 0, 0, dpToPx(16))
                    binding.readMoreButton.visibility = View.GONE
                }
            } else {
                binding.descriptionText.visibility = View.GONE
                binding.readMoreButton.visibility = View.GONE
            }
            relatedContents?.let { contents ->
                val currentId = contentDetails?.contentId
                val filteredContents =
                    contents.filterNotNull().filter { it.contentId != currentId }
                if (filteredContents.isEmpty()) {
                    binding.relatedSection.visibility = View.GONE
                    binding.descriptionText.background = null
                } else {
                    // The ripple background on the description is used only while a related list
                    // is shown.
                    this@VideoDetailsActivity.resources.getDrawable(R.drawable.ripple_effect, null)
                        ?.let {
                            binding.descriptionText.background = it
                        }
                    val layoutManager = LinearLayoutManager(this@VideoDetailsActivity)
                    layoutManager.orientation = LinearLayoutManager.VERTICAL
                    binding.relatedList.layoutManager = layoutManager
                    binding.relatedList.adapter =
                        SubCategoryAdapter(ArrayList(filteredContents), this@VideoDetailsActivity)
                    // Taps on related items go through VideoListTouchListener, while the adapter
                    // receives a copy of the filtered list.
                    binding.relatedList.addOnItemTouchListener(VideoListTouchListener(this@VideoDetailsActivity))
                    binding.relatedSection.visibility = View.VISIBLE
                }
            } ?: run {
                binding.relatedSection.visibility = View.GONE
                binding.descriptionText.background = null
            }
            rentalStatus?.let {
                // A missing waiting queue shows "1" as the pending text.
                val pendingCount = waitingQueue?.toInt() ?: 1
                val pendingText = "$pendingCount"
                // The label is looked up in LoanAction.BY_LABEL, and an unknown label falls back
                // to RENT; a RENTED item is then shown as PLAY.
                purchaseState = LoanAction.BY_LABEL[it] ?: LoanAction.RENT
                purchaseState?.let { state ->
                    if (state == LoanAction.RENTED) {
                        purchaseState = LoanAction.PLAY
                    }
                }
                RentalButtonStyler.applyRentalState(
                    binding.rentButton,
                    purchaseState!!,
                    pendingText
                )
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
