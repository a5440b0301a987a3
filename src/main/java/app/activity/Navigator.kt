/*
 * Starts the app's screens and runs a few small UI helpers from one object, and every one of its
 * functions is @JvmStatic, so Java callers reach them as static methods. Each open function builds
 * an Intent for one target activity and packs its arguments into extras under fixed string keys
 * that the target reads back. It then starts the screen either with startActivity or through an
 * ActivityResultLauncher owned by the caller, and in that case any result reaches the callback the
 * caller registered. Many starts are followed by the same slide animation pair, and the details
 * screens use a shared-element transition when the anchor view has a transition name. The rest
 * toggle the keyboard, hide a submit button, swap a fragment, show dialogs, request an in-app
 * review and clear stored preferences.
 */
package app.activity

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.content.AvailabilityType
import app.dialog2.DialogUtils
import app.dialog3.ThemeActivity
import app.files.InAppReviewPrefs
import app.files.UserSessionPrefs
import app.ui.isPlayServicesAvailable
import app.ui.showToast
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.elibrary.android.features.contents.ContentListActivity
import com.telvatix.elibrary.android.features.library.category.CategoriesActivity
import com.telvatix.elibrary.android.features.library.category.CategoryActivity
import com.telvatix.elibrary.android.features.library.client.podcast.PodcastListActivity
import com.telvatix.elibrary.android.features.library.client.podcast.PodcastSubcategoryActivity
import com.telvatix.elibrary.android.features.library.client.subcategory.ClientSubcategoryActivity
import com.telvatix.elibrary.android.features.library.client.video.VideoListActivity
import com.telvatix.elibrary.android.features.library.client.video.VideoSubcategoryActivity
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity
import com.telvatix.elibrary.android.features.login.DeviceListDialogFragment
import com.telvatix.elibrary.android.features.login.LoginActivity
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.otp.OtpActivity
import com.telvatix.elibrary.android.features.password.ChangePasswordActivity
import com.telvatix.elibrary.android.features.preview.PreviewClientActivity
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import com.telvatix.elibrary.android.features.register.TermsOfUseActivity
import com.telvatix.elibrary.android.features.sets.SetContentsActivity
import com.telvatix.elibrary.android.features.sets.SetTypeActivity
import com.telvatix.elibrary.android.features.sponsor.SponsorType
import com.telvatix.elibrary.android.features.sponsor.SponsorListActivity
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel
import dialogs.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs

/**
 * No state is kept between calls: each function works only from its arguments and the activity
 * passed in, so calls may come in any order. The extra keys are plain strings that must match what
 * each target screen reads; a key renamed on one side only gives a missing extra on the other, not
 * an error.
 */
object Navigator {
    /**
     * Opens the contents of one set. Null entries in initialContentModels are dropped before
     * storing, so [a, null, b] arrives as a two-item list. A null list leaves "set-contents-data"
     * absent rather than empty. preview defaults to true here, while openSponsorList and
     * openSubcategory default it to false.
     */
    @JvmStatic
    fun openSetContents(
        activity: AppCompatActivity,
        title: String?,
        setId: String?,
        initialContentModels: List<ContentModel?>?,
        clientPrefix: String? = null,
        preview: Boolean = true
    ) {
        val intent = Intent(activity, SetContentsActivity::class.java)
        val bundle = Bundle().apply {
            putString("set-contents-page-title", title)
            putString("set-id", setId)
            putString("client-prefix", clientPrefix)
            putBoolean("key-preview", preview)
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            initialContentModels?.let { putParcelableArrayList("set-contents-data", ArrayList(it.filterNotNull())) }
        }

        intent.putExtras(bundle)
        activity.startActivity(intent)
        // overridePendingTransition applies to the start just requested, so it must follow
        // startActivity; the same slide-in-right and slide-out-left pair is used after the other
        // sliding screens below.
        activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Opens the list of sets of one type. When sets is null nothing happens at all: no screen
     * opens and no error is raised. An empty list still opens the screen, with an empty
     * "all-set-data".
     */
    @JvmStatic
    fun openSetType(
        activity: AppCompatActivity,
        title: String?,
        setType: String?,
        sets: List<ListAllSetsResponseModel.Set>?,
        clientPrefix: String?,
        preview: Boolean
    ) {
        sets?.let {
            val setList = it.toMutableList()
            val intent = Intent(activity, SetTypeActivity::class.java)
            val bundle = Bundle().apply {
                putParcelableArrayList("all-set-data", ArrayList(setList))
                putString("set-contents-page-title", title)
                putString("key-set-type", setType)
                putString("client-prefix", clientPrefix)
                putBoolean("key-preview", preview)
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
        }
    }

    /**
     * Starts the client preview through launcher, so whatever the preview screen returns goes to
     * the caller's registered callback and not to this object. The member data travels under
     * "backup-theme"; a null model is stored as a null value under that key.
     */
    @JvmStatic
    fun openPreviewClient(
        mainActivity: AppCompatActivity,
        pref: String?,
        previewClientName: String?,
        logoUrl: String?,
        launcher: ActivityResultLauncher<Intent>,
        registeredClientsResponseModel: MemberDataModel?
    ) {
        val intent = Intent(mainActivity, PreviewClientActivity::class.java)
        val extras = Bundle()
        extras.putString("data-prefix", pref)
        extras.putString("data-key_data_clientName", previewClientName)
        extras.putString("data-logo", logoUrl)
        extras.putParcelable(
            "backup-theme",
            registeredClientsResponseModel
        )
        intent.putExtras(extras)
        // Null options means the launch carries no transition options.
        launcher.launch(intent, null)
    }

    /**
     * Opens public registration. Each client list is stored only when it is non-null, with its
     * null entries removed. A null list therefore leaves its key absent, while an empty list
     * stores an empty one.
     */
    @JvmStatic
    fun openPublicRegister(
        mainActivity: AppCompatActivity,
        nonPublicClientList: List<ClientsRegisterResponseModel.ClientRegister?>?,
        publicClientList: List<ClientsRegisterResponseModel.ClientRegister?>?,
        location: Location?
    ) {
        val publicRegisterIntent = Intent(mainActivity, PublicRegisterActivity::class.java)
        nonPublicClientList?.let {
            publicRegisterIntent.putParcelableArrayListExtra(
                "non-public-client-list",
                ArrayList(it.filterNotNull())
            )
        }
        publicClientList?.let {
            publicRegisterIntent.putParcelableArrayListExtra(
                "public-client-list",
                ArrayList(it.filterNotNull())
            )
        }
        // With a null location both coordinates are put as null values instead of being left out,
        // so the two keys exist in either case.
        publicRegisterIntent.putExtra(
            "public-register-longitude",
            location?.longitude
        )
        publicRegisterIntent.putExtra(
            "public-register-latitude",
            location?.latitude
        )
        mainActivity.startActivity(publicRegisterIntent)
    }

    /**
     * Opens the sponsor list. The bundle, including clientPrefix and preview, is attached only
     * when selectedTab is given, so a call with a prefix but no tab sends none of the three. The
     * tab travels as its type string, not as the enum.
     */
    @JvmStatic
    fun openSponsorList(
        mainActivity: AppCompatActivity, selectedTab: SponsorType? = null,
        clientPrefix: String? = null,
        preview: Boolean = false
    ) {
        val sponsorIntent = Intent(mainActivity, SponsorListActivity::class.java)
        selectedTab?.let {
            val bundle = Bundle().apply {
                putString("arg-sponsor-type", it.type)
                putString("key-prefix", clientPrefix)
                putBoolean("key-preview", preview)
            }
            sponsorIntent.putExtras(bundle)
        }
        mainActivity.startActivity(sponsorIntent)
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Opens single sign-on with the given clients under "public-register-activity-key-clients",
     * the same key openLoginPage uses for its clients.
     */
    @JvmStatic
    fun openSingleSignOn(
        mainActivity: AppCompatActivity,
        clients: ArrayList<ClientsRegisterResponseModel.ClientRegister>
    ) {
        val signInIntent = Intent(mainActivity, SingleSignOnActivity::class.java)
        signInIntent.putParcelableArrayListExtra(
            "public-register-activity-key-clients",
            ArrayList(clients)
        )
        mainActivity.startActivity(signInIntent)
    }

    /**
     * Opens book details and animates the cover into the new screen when it can. A "Bibliography"
     * item whose coverImage is null or empty never animates, even when a view is passed. Otherwise
     * the view's transition name decides: no name means a plain start. licenseType is sent as its
     * label string.
     */
    @JvmStatic
    fun openBookDetails(
        mainActivity: AppCompatActivity,
        contentModel: ContentModel?,
        presetContentIds: List<String?>?,
        coverImage: View? = null,
        licenseType: AvailabilityType,
        bibItemIds: List<String?>? = null
    ) {
        var view: View? = coverImage
        if (contentModel?.licenseType == "Bibliography" && contentModel?.coverImage.isNullOrEmpty()) {
            view = null
        }
        // transitionName can be non-null only when view is, and view is non-null only when
        // coverImage was given; this is what lets coverImage!! further down stand.
        val transitionName = if (view != null) ViewCompat.getTransitionName(view) else null
        val bundle = Bundle().apply {
            putParcelable("key-content-details", contentModel)
            putString("license-type", licenseType.label)
            // Both id lists are stored only when non-null, and their null entries are kept as they
            // are.
            presetContentIds?.let { putStringArrayList("key-preset-content-ids", ArrayList(it)) }
            bibItemIds?.let { putStringArrayList("key-preset-content-bib-item-ids", ArrayList(it)) }
        }
        // Any Throwable from building or starting the activity is caught and printed, for example
        // ActivityNotFoundException for an undeclared target. The caller gets no signal that the
        // screen did not open.
        try {
            val intent = Intent(mainActivity, BookDetailsActivity::class.java)
            if (transitionName != null) {
                // The transition name goes into the extras only on the animated path, so the
                // target sees "book-transition-name" exactly when a shared-element transition was
                // requested.
                bundle.putString("book-transition-name", transitionName)
                intent.putExtras(bundle)
                mainActivity.startActivity(
                    intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        mainActivity,
                        coverImage!!,
                        transitionName
                    ).toBundle()
                )
            } else {
                intent.putExtras(bundle)
                mainActivity.startActivity(intent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the details of the first content with license type "Private".
     */
    @JvmStatic
    fun openPrivateBookDetails(
        activity: AppCompatActivity,
        content: List<ContentModel>,
        id: String?
    ) {
        // The id becomes a one-item list, or stays null when id is null.
        val presetContentIds = id?.let { arrayListOf(it) }
        val intent = Intent(activity, BookDetailsActivity::class.java)
        val bundle = Bundle().apply {
            // first() throws NoSuchElementException on an empty list, so content must hold at
            // least one item. That first item is sent as it is, and the license type is always
            // "Private" whatever the item's own licenseType holds.
            putParcelable("key-content-details", content.first())
            putString("license-type", "Private")
            putStringArrayList("key-preset-content-ids", presetContentIds)
            // The bibliography ids key is stored explicitly as a null value rather than omitted.
            putStringArrayList("key-preset-content-bib-item-ids", null)
        }
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Opens the full book list from an already loaded page of contents; type travels as its label,
     * and prefix and preview are stored under the same keys openSetContents uses.
     */
    @JvmStatic
    fun openAllBooks(
        activity: AppCompatActivity,
        model: ContentsResponseModel,
        type: AvailabilityType,
        clientPrefix: String?,
        preview: Boolean
    ) {
        val intent = Intent(activity, AllBooksActivity::class.java)
        val bundle = Bundle().apply {
            putParcelable("all-books", model)
            putString("license-type", type.label)
            putString("client-prefix", clientPrefix)
            putBoolean("key-preview", preview)
        }
        intent.putExtras(bundle)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    @JvmStatic
    @JvmOverloads
    fun openBibAllBooksDefaults(
        activity: AppCompatActivity,
        model: BibResponseModel,
        type: AvailabilityType,
        title: String?,
        segmentId: String? = null,
        tagId: String? = null,
        writerId: String? = null,
        publisherId: String? = null,
        deweyType: String? = "Dewey",
        number: String? = null,
        categoryId: String? = null,
        subcategoryId: String? = null,
        isBibDeweyCategorySection: Boolean = false,
        isBibCategory: Boolean = false,
        isBibSubcategory: Boolean = false
    ) {
        val intent = Intent(activity, AllBooksActivity::class.java)
        val bundle = Bundle().apply {
            putParcelable("all-books", model)
            putString("license-type", type.label)
            // These two values are fixed, so this path always opens the screen with no client
            // prefix and outside preview.
            putString("client-prefix", null)
            putBoolean("key-preview", false)

            putString("key-titleBib", title)
            putString("key-segment", segmentId)
            putString("key-tag-bib-id", tagId)
            putString("key-writer-id", writerId)
            putString("key-publisher-id", publisherId)
            putString("key-dewey-type", deweyType)
            putString("key-dewey-number", number)
            putString("key-category-id", categoryId)
            putString("key-subcategory-id", subcategoryId)
            putBoolean("key-is-bib-dewey-category-section", isBibDeweyCategorySection)
            putBoolean("key-is-category", isBibCategory)
            putBoolean("key-is-subcategory", isBibSubcategory)
        }
        intent.putExtras(bundle)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Opens password change through launcher, so its result returns to the caller's callback.
     * memberId, refCode and otp are stored as given, nulls included, and forgotPasswordMode goes
     * under "key-forgot-password".
     */
    @JvmStatic
    fun openChangePassword(
        mainActivity: AppCompatActivity,
        memberId: String?,
        refCode: String?,
        otp: String?,
        launcher: ActivityResultLauncher<Intent>,
        forgotPasswordMode: Boolean
    ) {
        val intent = Intent(mainActivity, ChangePasswordActivity::class.java)
        val extras = Bundle()
        extras.putString("key-member-id", memberId)
        extras.putString("key-ref-code", refCode)
        extras.putString("key-otp", otp)
        extras.putBoolean("key-forgot-password", forgotPasswordMode)
        intent.putExtras(extras)
        launcher.launch(intent, null)
    }

    /**
     * Opens the category list without a slide animation, unlike openCategory.
     * "categories-free-content" is always true. isClient is what ends up under the
     * "categories-free-preview" key.
     */
    @JvmStatic
    fun openCategories(
        activity: ThemeActivity,
        pageTitle: String?,
        isClient: Boolean,
        clientPrefix: String?
    ) {
        val extras = Bundle()
        extras.putString("categories-page-title", pageTitle)
        extras.putBoolean("categories-free-content", true)
        extras.putBoolean("categories-free-preview", isClient)
        extras.putString("categories-free-prefix", clientPrefix)

        val intent = Intent(activity, CategoriesActivity::class.java)
        intent.putExtras(extras)
        activity.startActivity(intent)
    }

    /**
     * Opens one category. The license type is fixed to "Private", and no parameter can choose
     * another.
     */
    @JvmStatic
    fun openCategory(mainActivity: AppCompatActivity, categoryType: String?, pageTitle: String?) {
        val categoryIntent = Intent(mainActivity, CategoryActivity::class.java)
        val extras = Bundle()
        extras.putString(
            "category-license-type",
            "Private"
        )
        extras.putString("category-type", categoryType)
        extras.putString("category-page-title", pageTitle)
        categoryIntent.putExtras(extras)
        mainActivity.startActivity(categoryIntent)
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Opens the subcategories of a client category. categoryId is required; data and pageTitle may
     * be null and are then stored as null values under their keys.
     */
    @JvmStatic
    fun openClientSubcategory(
        mainActivity: AppCompatActivity,
        categoryId: String,
        data: GetClientCategoryResponseModel.Data? = null,
        pageTitle: String? = null
    ) {
        val segmentIntent = Intent(mainActivity, ClientSubcategoryActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("category-details", data)
        extras.putString("category-id", categoryId)
        extras.putString("page-title", pageTitle)
        segmentIntent.putExtras(extras)
        mainActivity.startActivity(segmentIntent)
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Routes to a details screen by contentType. A null contentModel returns with no effect.
     * "audioBook" and "podcast" go to the podcast screen and "video" to the video screen, both
     * through launcher. Any other type goes to openBookDetails, which uses startActivity, so
     * launcher never sees a book result. presetContentIds and bibItemIds are used only on the book
     * path.
     */
    @JvmStatic
    fun openContentDetails(
        activity: AppCompatActivity,
        contentModel: ContentModel?,
        presetContentIds: List<String?>?,
        anchor: View? = null,
        launcher: ActivityResultLauncher<Intent>,
        bibItemIds: List<String?>? = null
    ) {
        if (contentModel == null) return
        val contentType = contentModel.contentType
        if (contentType == "audioBook" || contentType == "podcast") {
            val detailsIntent =
                Intent(activity, PodcastDetailsActivity::class.java)
            val extras = Bundle().apply {
                // The podcast screen reads its content under "podcast-init-data" and the video
                // screen under "key-content-details"; the two keys are not interchangeable.
                putParcelable("podcast-init-data", contentModel)
            }
            val transitionName =
                if (anchor != null) ViewCompat.getTransitionName(anchor) else null
            // anchor!! below cannot throw, because transitionName is non-null only when anchor was
            // non-null.
            if (transitionName != null) {
                extras.putString(
                    "podcast-transition-name",
                    transitionName
                )
                detailsIntent.putExtras(extras)
                // The options object goes to launch as an ActivityOptionsCompat; startActivity
                // elsewhere takes its toBundle() form instead.
                launcher.launch(
                    detailsIntent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        anchor!!,
                        transitionName
                    )
                )
            } else {
                detailsIntent.putExtras(extras)
                launcher.launch(detailsIntent, null)
            }
        } else if (contentType == "video") {
            val detailsIntent =
                Intent(activity, VideoDetailsActivity::class.java)
            val extras = Bundle().apply {
                putParcelable("key-content-details", contentModel)
            }
            val transitionName =
                if (anchor != null) ViewCompat.getTransitionName(anchor) else null
            if (transitionName != null) {
                extras.putString(
                    "video-transition-name",
                    transitionName
                )
                detailsIntent.putExtras(extras)
                launcher.launch(
                    detailsIntent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        anchor!!,
                        transitionName
                    )
                )
            } else {
                detailsIntent.putExtras(extras)
                launcher.launch(detailsIntent, null)
            }
        } else {
            // Looks the label up in BY_LABEL. A label with no entry there opens as RENT, so an
            // unknown license type still reaches book details instead of failing.
            val type = AvailabilityType.BY_LABEL[contentModel.licenseType]
                ?: AvailabilityType.RENT
            openBookDetails(activity, contentModel, presetContentIds, anchor, type, bibItemIds)
        }
    }

    /**
     * Restarts the main screen as the only screen of a fresh task. NEW_TASK together with
     * CLEAR_TASK removes every existing activity of the task, and finish() also ends the caller. A
     * null clientList is still stored, as a null value under "registered-clients".
     */
    @JvmStatic
    fun openMainWithClients(
        mainActivity: AppCompatActivity,
        clientList: List<ClientsRegisterResponseModel.ClientRegister?>?
    ) {
        val mainIntent = Intent(mainActivity, MainActivity::class.java)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val extras = Bundle()
        extras.putParcelableArrayList(
            "registered-clients",
            clientList?.let { ArrayList(it.filterNotNull()) }
        )
        mainIntent.putExtras(extras)
        mainActivity.startActivity(mainIntent)
        mainActivity.finish()
    }

    /**
     * Starts OTP entry through launcher. userLocation and qrCodeValue default to null and are
     * stored as null values, not omitted.
     */
    @JvmStatic
    fun openOtp(
        mainActivity: AppCompatActivity,
        launcher: ActivityResultLauncher<Intent>,
        otpResponseModel: OtpChangePasswordResponseModel.OtpResponseModel,
        userLocation: OtpRegisterRequestBody.Location? = null,
        updateEmail: Boolean = false,
        qrCodeValue: String? = null
    ) {
        val intent = Intent(mainActivity, OtpActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("otp-activity-key-data", otpResponseModel)
        extras.putParcelable("otp-activity-key-location", userLocation)
        extras.putBoolean("otp-activity-key-update-email", updateEmail)
        // "otp-status-data" is always stored as null here; no argument feeds it.
        extras.putParcelable(
            "otp-status-data",
            null
        )

        extras.putString("qr-code-data", qrCodeValue)

        intent.putExtras(extras)
        launcher.launch(intent, null)
    }

    /**
     * Unlike the podcast path of openContentDetails, this always animates and uses startActivity,
     * so no result comes back. An anchor without a transition name still animates, with an empty
     * name that is also what the target receives.
     */
    @JvmStatic
    fun openPodcastDetailsWithTransition(
        activity: AppCompatActivity,
        contentModel: ContentModel,
        anchor: View
    ) {
        val transitionName = ViewCompat.getTransitionName(anchor) ?: ""
        val detailsIntent = Intent(activity, PodcastDetailsActivity::class.java)
        val extras = Bundle().apply {
            putParcelable("podcast-init-data", contentModel)
            putString("podcast-transition-name", transitionName)
        }
        detailsIntent.putExtras(extras)
        activity.startActivity(
            detailsIntent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, anchor, transitionName)
                .toBundle()
        )
    }

    /**
     * Opens the waiting list through launcher, with isBookWaitingList under "book-bib-list". The
     * slide pair is applied after launch, just as it follows startActivity elsewhere.
     */
    @JvmStatic
    fun openWaitingList(
        mainActivity: AppCompatActivity,
        isBookWaitingList: Boolean,
        launcher: ActivityResultLauncher<Intent>
    ) {
        val waitingListIntent = Intent(mainActivity, WaitingListActivity::class.java)
        val extras = Bundle()
        extras.putBoolean("book-bib-list", isBookWaitingList)
        waitingListIntent.putExtras(extras)
        launcher.launch(waitingListIntent, null)
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Opens a podcast list preset with the given models. The list goes to the bundle directly,
     * without filtering; its element type is non-null, so there are no nulls to drop.
     */
    @JvmStatic
    fun openPodcastList(
        mainActivity: AppCompatActivity,
        pageTitle: String?,
        podcastModelArrayList: ArrayList<ContentModel>
    ) {
        val podcastIntent = Intent(mainActivity, PodcastListActivity::class.java)
        val extras = Bundle()
        extras.putString("page-title", pageTitle)
        extras.putParcelableArrayList(
            "podcast-preset",
            podcastModelArrayList
        )
        podcastIntent.putExtras(extras)
        mainActivity.startActivity(podcastIntent)
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Opens podcast subcategories. Here pageTitle comes before data, while openClientSubcategory
     * takes data first, so positional calls between the two are not interchangeable. The keys also
     * differ: "subcategories" and "category-title" here.
     */
    @JvmStatic
    fun openPodcastSubcategory(
        mainActivity: AppCompatActivity,
        categoryId: String,
        pageTitle: String? = null,
        data: GetPodcastSubcategoryResponseModel.Data? = null
    ) {
        val segmentIntent = Intent(mainActivity, PodcastSubcategoryActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("subcategories", data)
        extras.putString("category-id", categoryId)
        extras.putString("category-title", pageTitle)
        segmentIntent.putExtras(extras)
        mainActivity.startActivity(segmentIntent)
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Video counterpart of openPodcastDetailsWithTransition. It always animates, falls back to an
     * empty transition name, and starts with startActivity, so no result is returned.
     */
    @JvmStatic
    fun openVideoDetailsWithTransition(
        activity: AppCompatActivity,
        contentModel: ContentModel,
        anchor: View
    ) {
        val transitionName = ViewCompat.getTransitionName(anchor) ?: ""
        val detailsIntent = Intent(activity, VideoDetailsActivity::class.java)
        val extras = Bundle().apply {
            putParcelable("key-content-details", contentModel)
            putString("video-transition-name", transitionName)
        }
        detailsIntent.putExtras(extras)
        activity.startActivity(
            detailsIntent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, anchor, transitionName)
                .toBundle()
        )
    }

    /**
     * Same as openPodcastList, but the models go under "video-preset".
     */
    @JvmStatic
    fun openVideoList(
        mainActivity: AppCompatActivity,
        pageTitle: String?,
        videoModelArrayList: ArrayList<ContentModel>
    ) {
        val videoIntent = Intent(mainActivity, VideoListActivity::class.java)
        val extras = Bundle()
        extras.putString("page-title", pageTitle)
        extras.putParcelableArrayList("video-preset", videoModelArrayList)
        videoIntent.putExtras(extras)
        mainActivity.startActivity(videoIntent)
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Like openPodcastSubcategory without a title. data must be passed positionally, but it may be
     * null and is then stored as a null value.
     */
    @JvmStatic
    fun openVideoSubcategory(
        mainActivity: AppCompatActivity,
        categoryId: String,
        data: GetVideoSubcategoryResponseModel.Data?
    ) {
        val segmentIntent = Intent(mainActivity, VideoSubcategoryActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("subcategories", data)
        extras.putString("category-id", categoryId)
        segmentIntent.putExtras(extras)
        mainActivity.startActivity(segmentIntent)
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Toggles the soft keyboard for the window of view: it shows the keyboard if it is hidden and
     * hides it if it is shown. HIDE_NOT_ALWAYS leaves a keyboard that was forced open on screen.
     * Any failure is caught and printed, so the call never throws to the caller.
     */
    @JvmStatic
    fun toggleKeyboard(activity: AppCompatActivity, view: View) {
        try {
            // The safe cast leaves imm null if the service is not an InputMethodManager, and then
            // nothing happens.
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.toggleSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Hides and disables the submitButton of the current layout. In a layout without that id,
     * findViewById returns null and nothing changes.
     */
    @JvmStatic
    fun disableSubmitButton(activity: AppCompatActivity) {
        try {
            val submitButton = activity.findViewById<Button>(R.id.submitButton)
            submitButton?.let {
                it.visibility = View.GONE
                it.isEnabled = false
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Clears stored preferences and then hands the rest to two coroutines. The terms flag is read
     * before the clears and written back after them. Both coroutines run on scopes made on the
     * spot, neither is awaited, and nothing orders the IO block against the Main one.
     */
    @JvmStatic
    fun resetAppData(activity: AppCompatActivity) {
        // Accepted terms are kept across the reset
        val terms = SessionPrefs.loadTermsAccepted()

        SessionPrefs.savePreference("pref_color_primary", "")
        UserSessionPrefs.appPrefs.edit().clear().apply()
        // The session token lives in SessionPrefs' file ("<package>.app-preference"), which is appPrefs' file only
        // under the package name appPrefs spells out; it is cleared with it.
        SessionPrefs.prefs.edit().clear().apply()

        // This scope is never cancelled, so the cleanup keeps running even if the activity is
        // destroyed. The block receives its own scope and the activity.
        CoroutineScope(Dispatchers.IO).launch { LogoutDataCleanupImpl(this, activity)() }

        // When the caller is on the main thread, Dispatchers.Main posts this block, so it starts
        // only after this method returns, and so after the terms are written back.
        CoroutineScope(Dispatchers.Main).launch { LogoutNavigationImpl(activity)(this) }

        // Must come after the clears above, or they would wipe the restored flag.
        SessionPrefs.saveTermsAccepted(terms)
    }

    /**
     * Replaces whatever fragment sits in verifyContainerLayout instead of stacking a new one.
     * Nothing is added to the back stack, so Back does not return to the previous fragment.
     */
    @JvmStatic
    fun addFragment(activity: AppCompatActivity, fragment: Fragment) {
        try {
            val fragmentManager = activity.supportFragmentManager
            // commit() is asynchronous, so the swap happens on a later main-thread pass. A commit
            // after the state is saved throws IllegalStateException, and the catch below swallows
            // it.
            fragmentManager.beginTransaction()
                .replace(R.id.verifyContainerLayout, fragment)
                .commit()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Opens a content list through launcher. The page title is taken from the model's
     * sectionTitle, and prefix is non-null here, unlike the nullable prefixes of the other
     * functions.
     */
    @JvmStatic
    fun openContentList(
        activity: AppCompatActivity,
        contentsLastKeyStringResponseModel: ContentsLastKeyStringResponseModel,
        launcher: ActivityResultLauncher<Intent>,
        previewMode: Boolean,
        prefix: String,
    ) {
        val intent = Intent(activity, ContentListActivity::class.java)
        val arguments = Bundle()
        arguments.putParcelable(
            "initial-contents", contentsLastKeyStringResponseModel
        )
        arguments.putString(
            "page-title",
            contentsLastKeyStringResponseModel.sectionTitle
        )
        arguments.putBoolean(
            "initial-preview",
            previewMode
        )
        arguments.putString(
            "key-prefix",
            prefix
        )
        intent.putExtras(arguments)
        launcher.launch(intent, null)
    }


    /**
     * Opens the terms of use. Either value may be null and is stored as a null extra; nothing
     * checks that at least one is given.
     */
    @JvmStatic
    fun openTermsOfUse(
        activity: AppCompatActivity,
        termsOfUseUrl: String? = null,
        termsOfUseHtml: String? = null,
    ) {
        val aboutIntent =
            Intent(activity, TermsOfUseActivity::class.java)
        aboutIntent.putExtra("terms-of-use-html", termsOfUseHtml)
        aboutIntent.putExtra("terms-of-use-url", termsOfUseUrl)
        activity.startActivity(aboutIntent)
    }

    /**
     * Requests an in-app review only when Play Services is available and "user-review-popup-shown"
     * is missing or not positive; a missing key reads as 0. Nothing here writes that key. The
     * outcome of the request goes to ReviewCompleteListener together with the manager.
     */
    @JvmStatic
    fun showReviewPopup(activity: AppCompatActivity) {
        if (!activity.isPlayServicesAvailable()) return

        val prefs = InAppReviewPrefs.inAppReviewPrefs
        val appReviewPopupShown = prefs.getLong("user-review-popup-shown", 0L)

        // The loading indicator is shown only when the activity is a MainActivity. Only exceptions
        // thrown here, synchronously, hide it again; failures of the request task go to the
        // listener.
        if (appReviewPopupShown <= 0L) {
            try {
                (activity as? MainActivity)?.binding?.loadingBookmark?.visibility = View.VISIBLE

                // Uses the application context so the manager does not hold the activity, and
                // falls back to the activity if applicationContext is null.
                val context = activity.applicationContext ?: activity
                val reviewManager: ReviewManager = ReviewManagerFactory.create(context)
                reviewManager.requestReviewFlow().addOnCompleteListener(
                    ReviewCompleteListener(activity, reviewManager)
                )
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                (activity as? MainActivity)?.hideLoading()
            }
        }
    }

    /**
     * Shows an information dialog about preview mode with a single confirm action.
     */
    @JvmStatic
    fun showInfoDialog(activity: AppCompatActivity) {
        MessageDialog.show(
            activity,
            activity.getString(R.string.dialog_title_information),
            activity.getString(R.string.dialog_message_preview_mode),
            activity.getString(R.string.dialog_action_positive_confirm)
        )
    }

    /**
     * Shows the preview mode dialog with userType passed as the format argument of its message.
     */
    @JvmStatic
    fun showFormattedDialog(activity: AppCompatActivity, userType: String?) {
        MessageDialog.show(
            activity,
            activity.getString(R.string.dialog_title_preview_mode),
            activity.getString(R.string.dialog_message_preview_mode_user, userType),
            activity.getString(R.string.dialog_action_positive_okay)
        )
    }

    /**
     * Opens the subcategories of a category with the license type as its label. The title goes
     * under "category-name" and previewMode under "category-preview", not under "key-preview" as
     * on other screens.
     */
    @JvmStatic
    fun openSubcategory(
        activity: AppCompatActivity,
        categoryId: String,
        licenseType: AvailabilityType,
        bookDetails: GetCategoryResponseModel.Data?,
        clientPrefix: String? = null,
        title: String? = null,
        previewMode: Boolean = false
    ) {
        val subcategoryIntent = Intent(activity, SubcategoryActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("category-details", bookDetails)
        extras.putString("license-type", licenseType.label)
        extras.putString("category-id", categoryId)
        extras.putString("client-prefix", clientPrefix)
        extras.putString("category-name", title)
        extras.putBoolean("category-preview", previewMode)
        subcategoryIntent.putExtras(extras)
        activity.startActivity(subcategoryIntent)
        activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /**
     * Shows a confirm dialog about active devices. The block passed to showConfirmDialog builds
     * the device list dialog only when showConfirmDialog runs it, and the list and memberUid are
     * captured at call time.
     */
    @JvmStatic
    fun showDeviceChoiceDialog(
        mainActivity: AppCompatActivity,
        devices: List<ActiveDevicesResponseModel.Device>,
        memberUid: String?
    ) {
        val title = mainActivity.resources.getString(R.string.action_active_clients)
        val subtitle = mainActivity.resources.getString(R.string.message_max_active_clients)
        val yesText = mainActivity.resources.getString(R.string.action_label_yes_keep_signed_in)
        val noText = mainActivity.resources.getString(R.string.action_label_no)
        DialogUtils.showConfirmDialog(
            mainActivity,
            title,
            subtitle,
            yesText,
            noText,
            {
                val deviceListTitle =
                    mainActivity.resources.getString(R.string.title_choose_devices)
                // The list is copied into an ArrayList because putParcelableArrayList accepts only
                // that type.
                val deviceList = ArrayList(devices)
                val dialogFragment = DeviceListDialogFragment()
                val arguments = Bundle()
                arguments.putString("dialog-title", deviceListTitle)
                arguments.putParcelableArrayList("dialog-device", deviceList)
                arguments.putString("member-uid", memberUid)
                dialogFragment.arguments = arguments
                // The fragment is shown under the tag "multiple-choice", which other code can use
                // to find it in the fragment manager.
                dialogFragment.show(mainActivity.supportFragmentManager, "multiple-choice")
            }
        )
    }

    /**
     * openContentDetails with its defaults (no bibliography item ids), under the parameter names
     * the list screens pass; mask only marks which arguments were defaulted and changes nothing.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun openContentDetailsDefaults(
        activity: AppCompatActivity,
        model: ContentModel?,
        contentIds: List<String?>?,
        views: View?,
        resultLauncher: ActivityResultLauncher<Intent>,
        mask: Int = 0
    ) = openContentDetails(activity, model, contentIds, views, resultLauncher)

    /**
     * The login page; [clients], when given, are offered to sign in with. mask only marks which
     * arguments were defaulted and changes nothing.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun openLoginPage(
        activity: AppCompatActivity,
        clients: List<ClientsRegisterResponseModel.ClientRegister?>? = null,
        mask: Int = 0
    ) {
        // Clients are stored only when the list is non-null, with null entries removed, under the
        // same key openSingleSignOn uses.
        val loginIntent = Intent(activity, LoginActivity::class.java)
        clients?.let {
            loginIntent.putParcelableArrayListExtra(
                "public-register-activity-key-clients",
                ArrayList(it.filterNotNull())
            )
        }
        activity.startActivity(loginIntent)
        activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
    }

    /** The account screen: the login page without preset clients. */
    @JvmStatic
    fun openScreen(activity: AppCompatActivity) = openLoginPage(activity)

    /**
     * Leaves a screen for the main screen of the current library, confirming the membership of
     * [clientName] first when it is known.
     */
    @JvmStatic
    fun navigate(activity: AppCompatActivity, clientName: String?) {
        // The toast appears only for a non-empty name. The main screen then opens with a null
        // client list, which clears the task and finishes this activity.
        if (!clientName.isNullOrEmpty()) {
            activity.showToast(activity.getString(R.string.successfully_registered, clientName))
        }
        openMainWithClients(activity, null)
    }
}
