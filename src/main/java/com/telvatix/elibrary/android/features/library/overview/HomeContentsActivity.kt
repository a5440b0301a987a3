/*
 * Shows a list of home sections inside HomeContentsFragment and reacts to banner taps. onCreate
 * reads the sections and page title from the intent, colours the toolbar and adds the fragment. A
 * tapped banner is handled by its type: a search keyword is returned to the caller, a link opens
 * externally, and an ebook or subcategory is loaded through BannerViewModel. Subcategory loading
 * chooses a loader and an opener by license type. That work runs in the view model's coroutine
 * scope once the session checks pass.
 */
package com.telvatix.elibrary.android.features.library.overview

import androidx.lifecycle.viewModelScope
import app.banner2.loadSubCategories
import app.banner2.BannerViewModel
import app.banner2.BannerViewModelFactory
import app.banner2.GetBookDetailsCoroutine
import app.banner2.ListClientSubCategoriesContinuation
import app.banner2.ListFreeSubcategoriesContinuation
import app.bookdetails.ContentLicenseViewModel
import app.bookdetails.ViewModelFactory
import app.binding.ProgressBarBinding
import app.dialog3.ThemeActivity
import app.library.listeners.ClickHandler
import app.library.listeners.HomeContentsFragment
import app.library.listeners.ClientSubCategoryOpener
import app.library.listeners.FreeSubCategoryOpener
import app.library.listeners.HomeContentsBackCallback
import app.library.listeners.RentSubCategoryOpener
import app.library.listeners.TopInsetListener
import app.library.listeners.UiActionHandler
import app.ui.capitalizeFirst
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import androidx.core.view.ViewCompat
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.ColorInt
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs.getAccessToken
import session.prefs.SessionPrefs.getPreference
import app.files.UserSessionPrefs
import androidx.core.content.res.ResourcesCompat

/**
 * Hosts HomeContentsFragment with the home sections passed in the intent, and routes banner
 * taps by their type.
 */
class HomeContentsActivity : ThemeActivity() {

    // UI Components
    lateinit var binding: ProgressBarBinding

    // View Models
    lateinit var bannerVm: BannerViewModel

    // Model Objects
    private var homeSections: ListClientOverviewsResponseModel.Data? = null

    /**
     * The sections must be read from the intent before the fragment is built, because the fragment
     * receives them only through its arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgressBarBinding.inflate(
            layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(2131363460),
            TopInsetListener())

        // Get Home ContentModel
        intent?.extras?.let {
            val overviews = it.getParcelableCompat(
                "home-sections",
                ListClientOverviewsResponseModel.Data::class.java)
            // A missing "home-sections" extra leaves homeSections null, and the fragment is still
            // created with that null value.
            if (overviews != null) {
                homeSections = overviews
            }
            val pageTitle = it.getString(
                "page-title",
                "")
            // getString with a default returns the default when the key is absent, so the title
            // falls back to empty text.
            if (pageTitle != null) {
                binding.toolbarBinding.titleView.text = pageTitle
            }
        }

        // Its loading state is shown through UiActionHandler for as long as this activity is
        // observing.
        val contentLicenseVm: ContentLicenseViewModel = ViewModelProvider(
            this,
            ViewModelFactory())[ContentLicenseViewModel::class.java]

        // content license progress
        contentLicenseVm.loading.observe(
            this@HomeContentsActivity.getLifeCycleOwner(),
            Observer(UiActionHandler(this, 0)))

        bannerVm = ViewModelProvider(
            this,
            BannerViewModelFactory())[BannerViewModel::class.java]

        // In dark mode a fixed colour resource is used. Otherwise the stored primary colour is
        // parsed as a colour string, and the light default is used only when the preference is
        // empty.
        @ColorInt var toolbarColor: Int
        if (this.isDarkMode()) {
            // dark mode overrides user color
            toolbarColor = ResourcesCompat.getColor(
                resources,
                2131099727, null)
        } else {
            val colorCode = getPreference("pref_color_primary")
            toolbarColor = if (colorCode.isNotEmpty()) {
                // Color.parseColor throws IllegalArgumentException if the stored value is not a
                // valid colour string.
                Color.parseColor(colorCode)
            } else {
                ResourcesCompat.getColor(
                    resources,
                    2131099752, null)
            }
        }
        binding.toolbarBinding.container.setBackgroundColor(toolbarColor)

        // Back Button
        binding.toolbarBinding.backButton.setOnClickListener(ClickHandler(this, 0))

        // Back Press
        onBackPressedDispatcher.addCallback(this, HomeContentsBackCallback(this))

        // ListClientOverviewsResponseModel Fragment
        val sectionsFragment = HomeContentsFragment()

        val extras = Bundle()
        extras.putParcelable(
            "home-content-data",
            homeSections)
        sectionsFragment.arguments = extras

        supportFragmentManager.commit {
            add(
                R.id.fragment_container,
                sectionsFragment,
                null)
            // Putting the fragment on the back stack means a back press can pop it as a separate
            // step.
            addToBackStack(null)
        }
    }


    override fun onBannerClicked(banner: ContentModel) {
        super.onBannerClicked(banner)

        // The outer catch covers every branch, so a malformed banner only logs a stack trace and
        // never ends the activity.
        try {
            // The type is passed through capitalizeFirst before it is compared with these labels;
            // a null type falls to the else branch.
            when (banner.bannerType?.capitalizeFirst()) {
                "Search" -> {

                    val keyword = banner.bannerValue
                    if (keyword != null) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("return_search_keyword", keyword)
                        // The keyword is handed back to the activity that started this one, and
                        // this screen closes; a banner without a value does nothing.
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }

                }

                "Link" -> {
                    val url = banner.bannerValue
                    if (url != null) {

                        // Caught on its own so that a URL no installed app can open, which raises
                        // ActivityNotFoundException, is only logged.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)

                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }

                    }
                }

                "Subcategory" -> {
                    openBannerContent(banner.bannerValue, banner.subValue, banner.licenseType)
                }

                "Ebook" -> {
                    val bookId = banner.bannerValue
                    if (bookId != null) {

                        // Private books go through the client book-details call. Any other license
                        // type, including null, starts the public lookup on the view model's
                        // scope.
                        if (banner.licenseType == "Private") {

                            bannerVm.getClientBookDetails(bookId)

                        } else {

                            bannerVm.let {
                                it.viewModelScope.launch(
                                    Dispatchers.Main) {
                                    GetBookDetailsCoroutine(bookId, it).execute() }
                            }

                        }

                    }
                }

                else -> {
                    Log.i("ContentModel", "no implementation for type: ${banner.bannerType}")
                }
            }



        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }


    /**
     * All three arguments must be non-null, and the license type must be exactly "Private", "Rent"
     * or "Free"; in any other case nothing happens. For example, ("42", "7", "Rent") loads
     * subcategories when an access token exists, while ("42", null, "Rent") is ignored.
     */
    fun openBannerContent(
        primaryResId: String?,
        secondaryResId: String?,
        licenseType: String?
    ) {

        if (secondaryResId != null &&
            licenseType != null &&
            primaryResId != null
        ) {
            if (licenseType == "Private") {

                val vm = bannerVm
                val openSubcategory = ClientSubCategoryOpener(this, primaryResId, secondaryResId)
                // Private subcategories also need an active subscription; Rent and Free need only
                // a non-empty access token. A check that fails gives the user no message.
                if (getAccessToken().isNotEmpty() && UserSessionPrefs.isUserSubscribed) {
                    // Launching in viewModelScope ties the request to the view model's lifetime
                    // rather than to this activity instance.
                    vm.viewModelScope.launch(
                        Dispatchers.Main
                    ) {
                        // Only this loader is given the content type "ebook"; the Rent and Free
                        // loaders take just the id, the view model and the opener.
                        ListClientSubCategoriesContinuation(primaryResId, "ebook", vm, openSubcategory)
                    }
                }

            } else if (licenseType == "Rent") {

                val vm = bannerVm
                val openSubcategory = RentSubCategoryOpener(this, primaryResId, secondaryResId)
                if (getAccessToken().isNotEmpty()) {
                    vm.viewModelScope.launch(
                        Dispatchers.Main) {
                        loadSubCategories(primaryResId, vm, openSubcategory) }
                }

            } else if (licenseType == "Free") {

                val vm = bannerVm
                val openSubcategory = FreeSubCategoryOpener(this, primaryResId, secondaryResId)
                if (getAccessToken().isNotEmpty()) {
                    vm.viewModelScope.launch(
                        Dispatchers.Main) {
                        ListFreeSubcategoriesContinuation(primaryResId, vm, openSubcategory) }
                }
            }

        }

    }


    companion object {
        // Variables
        @ColorInt
        @JvmField
        val defaultValue = 0
    }
}
