package app.main

import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.bookdetails.addLicenseCoroutine
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

/**
 * Shared dispatcher for four small actions:
 * kind=0 — reset the main activity's app data
 * kind=1 — clear the onboarding activity's pending QR code
 * kind=2 — run the wrapped callback
 * kind=3 — launch the podcast details coroutine for the current content id
 */
internal class MainOnboardingPodcastAction : () -> Unit {

    /**
     * Set only by the constructor used, so each cast in invoke matches the stored target's type.
     */
    private val kind: Int
    private val target: Any

    constructor(target: MainActivity) {
        this.kind = 0
        this.target = target
    }

    constructor(target: OnboardingActivity) {
        this.kind = 1
        this.target = target
    }

    constructor(callback: () -> Unit) {
        this.kind = 2
        this.target = callback
    }

    constructor(target: PodcastDetailsActivity) {
        this.kind = 3
        this.target = target
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val fn = target as MainActivity
                Navigator.resetAppData(fn)
            }
            1 -> {
                val fn = target as OnboardingActivity
                fn.pendingQrCode = null
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = target as () -> Unit
                fn.invoke()
            }
            else -> {
                val fn = target as PodcastDetailsActivity
                // Does nothing when the content model or its content id is missing.
                val item = fn.contentModel ?: return
                val podcastId = item.contentId ?: return
                val vm = fn.podcastDetailsVm
                // The coroutine receives the same view model the first argument is built from,
                // plus the podcast id.
                vm.viewModelScope.launch(Dispatchers.IO) { vm.addLicenseCoroutine(podcastId) }
            }
        }
    }
}
