package com.telvatix.elibrary.android.features.library.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.binding.ActivityPodcastDetailsBinding
import app.bookdetails.PodcastDetailsViewModelFactory
import app.bookdetails.PodcastAddLicenseHandler
import app.bookdetails.PodcastContentLoadHandler
import app.bookdetails.PodcastDetailsViewModel
import app.bookdetails.PodcastSubcategoryCallback
import app.bookdetails.PodcastSubscribeHandler
import app.bookdetails.StreamPathLoader
import app.catalog.CatalogLambda
import app.clientlist.BackNavigationClickListener
import app.clientlist.PodcastEpisodeClickListener
import app.content.LoanAction
import app.home.FragmentCallback
import app.home.LoadingCallback
import app.login.ResultDispatcher
import app.login.ScreenResultHandler
import app.login.ScreenEventHandler
import app.main.ActivityStateObserver2
import app.onboarding.ActionClickListener
import app.onboarding.MultiClickListener
import app.onboarding.ResponseHandler
import app.onboarding.ScreenActionClickListener
import app.onboarding.ScreenBackClickListener
import app.onboarding.ScreenNavigationClickListener
import app.playback.notification.PlaybackPrefs
import app.rental.LocationDialogs
import app.rental.RentalButtonStyler
import app.ui.fromHtmlSafe
import app.ui.getParcelableCompat
import app.ui.loadImage
import com.telvatix.components.android.model.ContentModel
import com.telvatix.components.android.model.EpisodeModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.category.CategoryPodcastClickListener
import com.telvatix.elibrary.android.features.library.category.CategoryVideoClickListener
import com.telvatix.elibrary.android.features.library.category.CategoryViewModel
import com.telvatix.elibrary.android.features.library.category.CategoryViewModelFactory
import com.telvatix.elibrary.android.features.library.details.audiobook.PlaybackServiceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Details of a podcast or audiobook (Navigator puts the model under "podcast-init-data"): cover
 * header tinted from the cover's colours, rent / waiting-list / play action, description,
 * episodes, and a player bar for the episode the playback service is playing.
 */
class PodcastDetailsActivity : AppCompatActivity() {
    lateinit var binding: ActivityPodcastDetailsBinding
    lateinit var podcastDetailsVm: PodcastDetailsViewModel
    lateinit var categoryViewModel: CategoryViewModel

    @JvmField
    var contentModel: ContentModel? = null

    /** Subcategory id to narrow the next subcategory listing to; null opens the whole category. */
    @JvmField
    var pendingTitle: String? = null

    @JvmField
    var playState: LoanAction? = null

    @JvmField
    var bottomSheet: EpisodeDetailsSheet? = null

    var episodeAdapter: EpisodeListAdapter? = null

    /** True until the first details load; that load restores the player from saved state. */
    var isNewContent = true

    /** Set when the cover is dark, so the status bar icons turn light. */
    var useAltBackground = false

    private var currentEpisode: EpisodeModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPodcastDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        intent?.extras?.apply {
            getString("podcast-transition-name")?.let { binding.coverView.transitionName = it }
            contentModel = getParcelableCompat("podcast-init-data", ContentModel::class.java)
            // The player notification reopens this screen with the podcast's content id only.
            if (contentModel == null) {
                getString("podcast-resume-id")?.let { contentModel = ContentModel(contentId = it) }
            }
        }

        val catViewModel =
            ViewModelProvider(this, CategoryViewModelFactory()).get(CategoryViewModel::class.java)
        catViewModel.isLoading.observe(this) { LoadingCallback(this, 3).invoke(it) }
        catViewModel.listPodcastSubcategoriesResponse.observe(this) { PodcastSubcategoryCallback(this).invoke(it) }
        categoryViewModel = catViewModel

        val viewModel = ViewModelProvider(this, PodcastDetailsViewModelFactory()).get(PodcastDetailsViewModel::class.java)
        viewModel.isLoading.observe(this) { ActivityStateObserver2(5, this).invoke(it) }
        viewModel.contentDetails.observe(this) { PodcastContentLoadHandler(this).invoke(it) }
        viewModel.addLicenseResult.observe(this) { PodcastAddLicenseHandler(this).invoke(it) }
        viewModel.statusResult.observe(this) { ResponseHandler(this, 6).invoke(it) }
        viewModel.isLicenseChecked.observe(this) { if (it == true) PodcastSubscribeHandler(this, viewModel).invoke(it) }
        // The episode sheet's play/pause on the playing episode (PodcastTogglePlayStateAction) lands here.
        viewModel.isPlaying.observe(this) { ScreenResultHandler(5, this).invoke(it) }
        podcastDetailsVm = viewModel

        PlaybackPrefs.activeContentId.observe(this) { ResultDispatcher(this, 4).invoke(it) }
        PlaybackPrefs.userPaused.observe(this) { if (it != null) ScreenEventHandler(4, this).invoke(it) }

        binding.imageView.setOnClickListener(ScreenNavigationClickListener(this, 3))
        binding.showMoreButton.setOnClickListener(ScreenActionClickListener(this, 3))
        binding.categoryText.setOnClickListener(ScreenBackClickListener(this, 2))
        binding.subcategoryText.setOnClickListener(CategoryPodcastClickListener(this, 2))
        binding.actionButton.setOnClickListener(MultiClickListener(this, 2))
        binding.playerBar.setOnClickListener(PodcastEpisodeClickListener(this, 1))
        binding.playerTitle.setOnClickListener(BackNavigationClickListener(binding, 5))
        binding.playButton.setOnClickListener(CategoryVideoClickListener(this, 2))
        binding.playerCloseButton.setOnClickListener(ActionClickListener(this, 2))

        bindContent()
        contentModel?.contentId?.let { podcastDetailsVm.getPodcastDetails(it) }
    }

    override fun onResume() {
        super.onResume()
        updatePlayerViews()
    }

    /** Shows the loaded model: cover (its colours tint the header), texts, categories, action. */
    fun bindContent() {
        val model = contentModel ?: return
        model.coverImage?.let { binding.coverView.loadImage(it, callback = { colors -> FragmentCallback(this, 2).invoke(colors) }) }
        binding.title.text = model.title?.trim() ?: ""
        binding.subtitle.text = model.channelName?.trim() ?: ""
        binding.author.text = model.authorName?.trim() ?: ""
        model.categoryName?.let {
            binding.categoryText.text = it.trim()
            binding.categoryText.visibility = View.VISIBLE
        }
        // A subcategory named like its category stays hidden.
        if (!model.subcategoryName.isNullOrEmpty() && model.subcategoryName != (model.categoryName ?: "-")) {
            binding.subcategoryText.text = model.subcategoryName!!.trim()
            binding.subcategoryText.visibility = View.VISIBLE
        }
        if (model.description.isNullOrEmpty()) {
            binding.description.visibility = View.GONE
            binding.showMoreButton.visibility = View.GONE
        } else {
            binding.description.text = model.description!!.fromHtmlSafe()
            binding.description.visibility = View.VISIBLE
            binding.showMoreButton.visibility = View.VISIBLE
        }
        model.rentalStatus?.let { updateRentalButtons(it, "${model.waitingQueue ?: 1}") }
    }

    /** An unknown status counts as RENT; RENTED is shown as PLAY. */
    fun updateRentalButtons(rentalStatus: String, queue: String) {
        var state = LoanAction.BY_LABEL[rentalStatus] ?: LoanAction.RENT
        if (state == LoanAction.RENTED) state = LoanAction.PLAY
        playState = state
        RentalButtonStyler.applyRentalState(binding.actionButton, state, queue)
    }

    /** While this content plays, the action button pauses; otherwise it keeps its rental label. */
    fun setActionButtonsText(isPlaying: Boolean) {
        if (playState != LoanAction.PLAY) return
        binding.actionButton.setText(if (isPlaying) R.string.podcast_pause else R.string.podcast_play)
    }

    fun updatePlayIcon(isPlaying: Boolean) {
        binding.playButton.setImageResource(
            if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }

    /** Marks the player bar as showing the episode that is playing now. */
    fun setEpisodeActive(active: Boolean) {
        binding.playerBar.isActivated = active
    }

    fun showEpisodeInfo(episode: EpisodeModel) {
        currentEpisode = episode
        binding.playerTitle.text = episode.title ?: ""
        setPlayerVisible(true)
    }

    fun selectEpisode(episode: EpisodeModel, autoPlay: Boolean) {
        showEpisodeInfo(episode)
        bottomSheet?.episode = episode
        if (autoPlay) playEpisode(episode)
    }

    /**
     * An episode without its playlist first asks for it (the answer comes back here through
     * CatalogLambda); with a playlist the playback service starts on it.
     */
    fun playEpisode(episode: EpisodeModel) {
        val model = contentModel ?: return
        val contentId = model.contentId ?: return
        currentEpisode = episode
        if (episode.playlist == null) {
            binding.playerProgress.visibility = View.VISIBLE
            podcastDetailsVm.viewModelScope.launch(Dispatchers.IO) {
                StreamPathLoader(contentId, episode.chapterId ?: "", model.licenseType ?: "", podcastDetailsVm,
                    CatalogLambda(2, episode, this@PodcastDetailsActivity)).load()
            }
            return
        }
        val serviceIntent = Intent(this, PlaybackServiceImpl::class.java)
        serviceIntent.putExtra("active-content-data", episode)
        serviceIntent.putExtra("content-id", contentId)
        serviceIntent.putExtra("license-id", model.licenseId)
        // The service plays what it finds under "playback-source-uri"
        serviceIntent.putExtra("playback-source-uri", episode.playlist)
        startService(serviceIntent)
        showEpisodeInfo(episode)
        updatePlayIcon(true)
    }

    /** Opens the episode sheet for the episode in the player bar. */
    fun openPlayer() {
        binding.playerBar.performClick()
    }

    /**
     * Creates the episode sheet for [episode] and keeps it in [bottomSheet] for reuse; an episode
     * picked in the sheet is selected and played here. [show] opens it at once.
     */
    fun showEpisodeSheet(episode: EpisodeModel, show: Boolean) {
        val sheet = EpisodeDetailsSheet()
        sheet.episode = episode
        sheet.viewModel = podcastDetailsVm
        sheet.host = object : EpisodeDetailsSheet.EpisodeSelectionHost {
            override fun onEpisodeSelected(episode: EpisodeModel) {
                selectEpisode(episode, true)
            }
        }
        bottomSheet = sheet
        if (show) {
            sheet.show(supportFragmentManager, "podcastBottomSheet")
        }
    }

    /** Plays or pauses through the service when this content is the one being played. */
    fun resumePlaybackIfActive() {
        if (PlaybackPrefs.getPrefString(this, "pref-active-content-id") != contentModel?.contentId) return
        val playing = getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE)
            .getBoolean("pref-playing-state", false)
        PlaybackPrefs.updatePauseState(this, playing)
        // The service pauses or resumes its player on a start request carrying one of these flags.
        startService(Intent(this, PlaybackServiceImpl::class.java).putExtra(if (playing) "playback-request-stop" else "playback-request-resume", true))
        updatePlayIcon(!playing)
    }

    /** Hides the busy indicator of a pending episode start. */
    fun hideActionViews() {
        binding.playerProgress.visibility = View.GONE
    }

    fun refreshEpisodeStates() {
        episodeAdapter?.notifyDataSetChanged()
    }

    fun setPlayerVisible(visible: Boolean) {
        binding.playerBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Forgets the episode after the service was stopped. */
    fun resetPlayback() {
        currentEpisode = null
        getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE).edit()
            .putString("pref-active-content-id", "").putString("pref-active-episode-id", "")
            .putBoolean("pref-playing-state", false).apply()
    }

    /** Player bar, play icon and action label follow the saved playback state. */
    fun updatePlayerViews() {
        val active = PlaybackPrefs.getPrefString(this, "pref-active-content-id") == contentModel?.contentId
        val playing = active && getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE)
            .getBoolean("pref-playing-state", false)
        setPlayerVisible(active && currentEpisode != null)
        setEpisodeActive(playing)
        updatePlayIcon(playing)
        setActionButtonsText(playing)
        refreshEpisodeStates()
    }

    fun showForcedLogoutDialog(callback: () -> Unit) {
        LocationDialogs.showForcedLogoutDialog(this, callback)
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
    }

    /** The action button's states, numbered as MultiClickListener reads them. */
    object WhenMappings {
        @JvmField
        val `$SwitchMap$app$content$LoanAction` = IntArray(LoanAction.entries.size).also {
            it[LoanAction.WAITING_LISTED.ordinal] = 1
            it[LoanAction.WAITING_LIST.ordinal] = 2
            it[LoanAction.RENT.ordinal] = 3
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
