package app.subcategory

import androidx.activity.OnBackPressedCallback

import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity

/**
 * Custom back press callback for the subcategory screen.
 *
 * Triggers a custom exit transition before
 * finishing the activity when the user navigates back.
 *
 * @property activity The hosting activity whose transition
 *                    and finish behavior are used.
 */
class SubcategoryBackCallback(val activity: SubcategoryActivity) : OnBackPressedCallback(true) {

    /**
     * Handles the back press event by applying
     * a custom out-transition before finishing the activity.
     */
    override fun handleOnBackPressed() {
        with(activity) {
            // The transition is set before finish() so this exit uses fade_in and hold instead of
            // the default animation.
            overridePendingTransition(R.anim.fade_in, R.anim.hold)
            finish()
        }
    }
}
