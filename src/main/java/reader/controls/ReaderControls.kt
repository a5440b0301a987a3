/*
 * Declares what a reader offers its collaborators: preferences, publication and pager access (each
 * possibly null), font scaling, menu state, selection and highlight callbacks, and stepping
 * between resources. Only signatures appear here, so behaviour lives in implementers.
 */
package reader.controls

import android.content.SharedPreferences
import android.view.View
import org.readium.r2.shared.Publication
import org.readium.r2.navigator.pager.R2ViewPager

interface ReaderControls {

    fun getPreferences(): SharedPreferences?

    fun getNavigator(): Publication?

    fun getPager(): R2ViewPager?

    fun reloadPublication()

    fun setFontScale(fontScale: Double)

    fun isMenuOpen(): Boolean

    fun onSelection(start: Int, end: Int, data: String)

    fun highlightActivated(id: String)

    fun highlightAnnotationMarkActivated(id: String)

    fun nextResource(view: View)

    fun previousResource(view: View)

    fun toggleActionBar(@Suppress("UNUSED_PARAMETER") view: View?)

    fun closeDrawer()
}
