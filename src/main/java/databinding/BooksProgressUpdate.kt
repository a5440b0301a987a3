package databinding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.telvatix.elibrary.android.custom.TabDayNight
import com.telvatix.elibrary.android.custom.TextViewDayNight

/**
 * Views of the library's client store screen (ClientStoreTabFragment): the member's avatar, the
 * tabs and their pager, the collapsing toolbar with the library's title and subtitle.
 */
class BooksProgressUpdate(
    val root: CoordinatorLayout,
    val imageView: ShapeableImageView,
    val pager: ViewPager2,
    val tabLayout: TabDayNight,
    val toolbar: CollapsingToolbarLayout,
    val titleView: TextViewDayNight,
    val subtitleView: TextViewDayNight
)
