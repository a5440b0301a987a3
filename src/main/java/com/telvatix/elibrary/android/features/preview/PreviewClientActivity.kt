/*
 * Hosts a preview of one client's library. onCreate reads the client name, logo, prefix and a
 * saved member theme from the intent extras, builds the main and library view models, starts the
 * home, section and content loads for that prefix, attaches handler objects to the library view
 * model's LiveData, and shows a LibraryTabsFragment. Category and "see more" callbacks then either
 * open a subcategory screen from subcategory data already cached in the library view model, or
 * launch a loader on the IO dispatcher that is handed that same view model. The prefix is the
 * shared key for every loader and Navigator call, so it must be read before any of them run.
 */
package com.telvatix.elibrary.android.features.preview

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.content.AvailabilityType
import app.banner2.BannerViewModel
import app.banner2.BannerViewModelFactory
import app.dialog3.ThemeActivity
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.databinding.PreviewClientBinding
import com.telvatix.elibrary.android.features.library.category.CategoryListener
import com.telvatix.elibrary.android.features.sponsor.SponsorType
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData
import preview.handlers.AllSetsHandler
import preview.handlers.FreeOrScanHandler
import preview.handlers.MultiTargetHandler
import preview.handlers.PreviewRentHandler
import com.telvatix.elibrary.android.features.library.client.category.equipment.EquipmentCategoryCallbacks
import preview.handlers.SetContentsHandler
import app.category.CategoryItem
import app.content.ContentSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.library.viewmodel.CustomHomeFetch
import app.library.viewmodel.FreePublicBooksLoader
import app.library.viewmodel.LibraryTabsFragment
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory
import app.library.viewmodel.ListAllSetsPublicCoroutine
import app.library.viewmodel.PublicBooksLoader
import app.library.viewmodel.PublicSetContentsLoader
import app.library.viewmodel.RentableContentsFetch
import app.main.MainViewModel
import app.main.ViewModelFactory
import app.activity.Navigator
import app.network.NetworkState
import app.ui.isDarkMode
import app.ui.isNetworkConnected

class PreviewClientActivity : ThemeActivity(), CategoryListener {
    /**
     * Both view models are lateinit and assigned in onCreate, so the category and see-more
     * callbacks only work once onCreate has run; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainVm: MainViewModel
    lateinit var libraryVm: LibraryViewModel

    private var clientName = ""
    private var logo = ""
    /**
     * Filled from the "data-prefix" extra in onCreate and passed to every loader, the tabs
     * fragment and each Navigator call in this activity.
     */
    var prefix = ""
    /**
     * Stays null when the "backup-theme" extra is absent, and then onStop saves nothing.
     */
    private var backupTheme: MemberDataModel? = null

    /**
     * Registered as a field initializer so registration happens before the activity reaches
     * STARTED, which registerForActivityResult requires; results go to the
     * EquipmentCategoryCallbacks instance.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EquipmentCategoryCallbacks())


    /**
     * A category without a set uid opens a subcategory from cached data; a category with one loads
     * that set's contents instead.
     */
    override fun onCategoryClicked(data: CategoryItem) {
        val catId = data.setUid
        if (catId.isNullOrEmpty()) {
            // Only "Free" gives FREE; "Rent", any other label and null all give RENT, so a
            // licenseType of "Scan" is treated as RENT.
            val availType = when (data.licenseType) {
                "Rent" -> AvailabilityType.RENT
                "Free" -> AvailabilityType.FREE
                else -> AvailabilityType.RENT
            }
            val catName = data.categoryUid
            // The map is keyed by categoryUid, not setUid; catData is null if the map has not been
            // loaded yet or has no entry for the key.
            val catData = when (data.licenseType) {
                "Free" -> catName?.let { libraryVm.freeSubCategories.value?.get(it)?.data }
                else -> catName?.let { libraryVm.rentSubCategories.value?.get(it)?.data }
            }
            when (availType) {
                AvailabilityType.RENT, AvailabilityType.FREE -> {
                    // If either value is missing the click is dropped with no feedback.
                    if (catName != null && catData != null) {
                        Navigator.openSubcategory(
                            this,
                            catName,
                            availType,
                            catData,
                            prefix,
                            data.title,
                            true
                        )
                    }
                }

                else -> {}
            }
            // Returning here keeps the set loader below from launching with a null or empty set
            // uid.
            return
        }

        // Runs on the IO dispatcher in the view model's scope, so the load outlives a
        // configuration change of this activity.
        libraryVm.viewModelScope.launch(
            Dispatchers.IO,
            block = PublicSetContentsLoader(
                catId,
                prefix,
                libraryVm,
                data.title,
            )
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PreviewClientBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing keys fall back to the empty-string defaults; if there are no extras at all,
        // every field keeps its initial value.
        intent?.let {
            it.extras?.let { b ->
                clientName = b.getString("data-key_data_clientName", "")
                logo = b.getString("data-logo", "")
                prefix = b.getString("data-prefix", "")
                backupTheme = b.getParcelable("backup-theme")
            }
        }

        // Scoped to this activity, so a recreated activity gets the same instance back and does
        // not lose loaded state.
        mainVm = ViewModelProvider(
            this,
            ViewModelFactory(application)
        )[MainViewModel::class.java]

        libraryVm = ViewModelProvider(
            this,
            LibraryViewModelFactory()
        )[LibraryViewModel::class.java]

        // The loads start before the observers are attached; LiveData hands the latest value to an
        // observer once it becomes active, so values set in between are not missed.
        with(libraryVm) {
            viewModelScope.launch(
                Dispatchers.IO,
                block = { CustomHomeFetch(prefix, this@with).fetch() }
            )

            loadBibSection(prefix)

            loadBibContents(prefix)

            loadLibraryContents(prefix)

            // Each response stream has its own handler that receives this activity;
            // MultiTargetHandler and FreeOrScanHandler are also given 0.
            listBooksResponse.observe(lifeCycleOwner, PreviewRentHandler(this@PreviewClientActivity))

            lastKeyResponse.observe(lifeCycleOwner, MultiTargetHandler(this@PreviewClientActivity, 0))

            contentsPageResponseLive.observe(lifeCycleOwner, FreeOrScanHandler(this@PreviewClientActivity, 0))

            setContentsSummaryResponse.observe(lifeCycleOwner, SetContentsHandler(this@PreviewClientActivity))

            allSetsSummaryResponse.observe(lifeCycleOwner, AllSetsHandler(this@PreviewClientActivity))
        }

        val bannerViewModel =
            ViewModelProvider(this, BannerViewModelFactory())[BannerViewModel::class.java]

        // The tabs fragment receives the same client name, logo and prefix that were read from the
        // extras.
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.container,
                LibraryTabsFragment.newInstance(clientName, logo, prefix)
            )
            commit()
        }

        // The network state is set once here and is not updated again anywhere in this activity.
        if (isNetworkConnected()) {
            mainVm.updateNetworkState(NetworkState.ONLINE)
        } else {
            mainVm.updateNetworkState(NetworkState.OFFLINE)
        }


    }

    /**
     * Dispatches on the upper-case labels "RENT" and "FREE", unlike the "Rent"/"Free" checked in
     * onCategoryClicked; any other license type or unmatched section type does nothing.
     */
    override fun <T> onSeeMore(section: ContentSection<T>) {
        val keyName = section.sectionType
        val contents = section.items


        when (section.licenseType) {
            "RENT" -> {
                when {
                    // CATEGORY_CONTENT and CUSTOM_CONTENT take the same path through
                    // openRentContent.
                    keyName == "CATEGORY_CONTENT" -> {
                        openRentContent(section.title, contents)
                    }

                    keyName == "CATEGORY" -> {
                        libraryVm.gotoCategoryTab()
                    }

                    keyName == "ALL_CONTENT" -> {
                        // The launch is skipped while isFreeLoading is true; a null value counts
                        // as not loading, so the first request goes through.
                        if (libraryVm.isFreeLoading.value != true) {
                            libraryVm.viewModelScope.launch(
                                Dispatchers.IO,
                                block = PublicBooksLoader(prefix = prefix, libraryViewModel = libraryVm)
                            )
                        }
                    }

                    // The section title is passed as the loader's licenseType.
                    keyName == "RENTABLE_CONTENT" -> {
                        libraryVm.viewModelScope.launch(
                            Dispatchers.IO,
                            block = RentableContentsFetch(prefix = prefix, licenseType = section.title, libraryViewModel = libraryVm)
                        )
                    }

                    keyName == "CUSTOM_CONTENT" -> {
                        openRentContent(section.title, contents)
                    }

                    keyName == "SUBSCRIPTION_CONTENT" -> {
                        // The set type comes from the first item only; an empty list or a first
                        // item that is not a ContentModel launches nothing.
                        val content = contents.firstOrNull() as? ContentModel
                        if (content != null) {
                            val setType = content.setType
                            libraryVm.viewModelScope.launch(
                                Dispatchers.IO,
                                block = ListAllSetsPublicCoroutine(
                                    setType = setType,
                                    prefix = prefix,
                                    libraryViewModel = libraryVm,
                                    title = section.title,
                                )
                            )
                        }
                    }

                    // The primary and secondary sponsor entries differ only in the SponsorType
                    // they pass.
                    keyName == "MAIN_SPONSOR" -> {
                        Navigator.openSponsorList(
                            this,
                            SponsorType.PRIMARY_SPONSOR,
                            prefix,
                            true
                        )
                    }

                    keyName == "SECONDARY_SPONSOR" -> {
                        Navigator.openSponsorList(
                            this,
                            SponsorType.SECONDARY_SPONSOR,
                            prefix,
                            true
                        )
                    }
                }
            }

            "FREE" -> {
                when {
                    keyName == "CATEGORY_CONTENT" -> {
                        // The label and category both come from the first item; if that item is
                        // not a ContentModel, catName is null and nothing opens.
                        val licType =
                            contents.firstOrNull()?.let { (it as? ContentModel)?.licenseType }
                                ?: "Free"
                        val catName = contents.firstOrNull()?.let { (it as? ContentModel)?.categoryId }
                        val catData = if (catName != null) {
                            libraryVm.freeSubCategories.value?.get(catName)
                        } else null
                        if (catName != null && catData != null) {
                            // Unknown license types fall back to the free listing
                            Navigator.openSubcategory(
                                this,
                                catName,
                                AvailabilityType.BY_LABEL[licType] ?: AvailabilityType.FREE,
                                catData.data,
                                title = section.title
                            )
                        }
                    }

                    // Under FREE, CATEGORY opens a separate categories screen, while under RENT it
                    // switches the library tab.
                    keyName == "CATEGORY" -> {
                        Navigator.openCategories(
                            this,
                            section.title,
                            true,
                            prefix
                        )
                    }

                    // Uses the same isFreeLoading guard as the RENT branch but launches
                    // FreePublicBooksLoader.
                    keyName == "ALL_CONTENT" -> {
                        if (libraryVm.isFreeLoading.value != true) {
                            libraryVm.viewModelScope.launch(
                                Dispatchers.IO,
                                block = FreePublicBooksLoader(prefix = prefix, libraryViewModel = libraryVm)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks in rentSubCategories by the first item's categoryId; it does nothing unless that
     * subcategory is already cached.
     */
    fun openRentContent(
        title: String,
        rentContent: List<*>,
    ) {

        val licType = rentContent.firstOrNull()?.let { (it as? ContentModel)?.licenseType } ?: "Rent"
        val catName = rentContent.firstOrNull()?.let { (it as? ContentModel)?.categoryId }
        val catData = if (catName != null) {
            libraryVm.rentSubCategories.value?.get(catName)
        } else null
        if (catName != null && catData != null) {
            // Unknown license types fall back to the rent listing
            Navigator.openSubcategory(
                this,
                catName,
                AvailabilityType.BY_LABEL[licType] ?: AvailabilityType.RENT,
                catData.data,
                title = title
            )
        }

    }

    /**
     * Reads freeCategories but always opens with RENT, and unlike the other paths it navigates
     * even when no entry is cached, passing null data.
     */
    override fun onCategorySelected(categoryId: String) {
        val catData = libraryVm.freeCategories.value?.get(categoryId)

        Navigator.openSubcategory(
            this,
            categoryId,
            AvailabilityType.RENT,
            catData?.data
        )
    }


    /**
     * Colours are chosen on every start, so a dark-mode change made while the activity was stopped
     * is applied on return.
     */
    override fun onStart() {
        super.onStart()

        if (this.isDarkMode()) {
            setNightModeColor()
        } else {
            setNormalModeColor()
        }
    }

    /**
     * The theme is saved before super.onStop and on every stop, not only when the activity
     * finishes.
     */
    override fun onStop() {
        backupTheme?.let { saveMemberData(it) }
        super.onStop()
    }
}
