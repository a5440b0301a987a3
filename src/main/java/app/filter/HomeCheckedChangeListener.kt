package app.filter

import android.os.Bundle
import android.os.Parcelable
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.telvatix.elibrary.android.R

/**
 * The kiosk home's page options: each option shows its page in the home container, with the list
 * the home was opened with (library, free, category, private store).
 */
class HomeCheckedChangeListener(private val fragment: HomeFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val page: Fragment
        val key: String
        val data: List<Parcelable>?
        when (checkedId) {
            R.id.radio_option_2 -> { page = FreeContentFragment(); key = "kiosk-free-page-data"; data = fragment.freePageData }
            R.id.radio_option_3 -> { page = KioskCategoryFragment(); key = "kiosk-category-page-data"; data = fragment.categoryPageData }
            R.id.radio_option_4 -> { page = PrivateFragment(); key = "kiosk-private-page-data"; data = fragment.privatePageData }
            else -> { page = LibraryFragment(); key = "kiosk-library-page-data"; data = fragment.homePageData }
        }
        // A page without data gets no arguments and shows an empty list.
        if (data != null) {
            page.arguments = Bundle().apply { putParcelableArrayList(key, ArrayList(data)) }
        }
        fragment.showFragment(page)
    }
}
