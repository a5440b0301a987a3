/*
 * Deferred click action whose constructor arguments mean different things for each caseIndex.
 * Index 0 opens the free category on a MainActivity, with holder and extra as label strings and
 * data as the list. Any other index marks the content as rented and hides the button passed as
 * data. It then forwards the click, with the holder's adapter position and the view passed as
 * extra, to the holder's actions listener.
 */
package app.main

import android.view.View
import app.banner.PopularBookViewHolder
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.main.MainActivity
import java.util.ArrayList
import android.widget.Button

class LicenseActionHandler(
    private val context: Any?, // MainActivity, or the ContentModel? of the license
    private val data: Any?,
    private val holder: Any?,
    private val extra: Any?,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> run {
                val activity = context as MainActivity
                activity.openFreeCategory(
                    holder as String?,
                    extra as String?,
                    data as ArrayList<*>
                )
            }

            else -> run {
                (context as ContentModel?)?.apply {
                    rentalStatus = "Rented"
                }

                (data as Button?)?.apply { visibility = View.GONE }

                val holder1 = holder as PopularBookViewHolder
                val position = holder1.absoluteAdapterPosition
                val action = holder1.actions
                action?.onLicenseClicked(position, (context as ContentModel?), extra as View)
            }
        }
    }
}
