/*
 * Fills the home screen's bookshelf sections from a BibBookshelf response. A successful response
 * with both bibliography and equipment contents null or empty shows only the equipmentLayout and
 * stores nothing. Otherwise each list is stored on the HomeFragment and, when non-empty, gets a
 * count in its header, its section shown and its setup call. A failed response shows its message
 * if it has one, and a null response does nothing.
 */
package app.home2

import android.view.View
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.BibBookshelf
import app.ui.showMessage

class BookshelfHandler(
    private val owner: HomeFragment
) : (BibBookshelf?) -> Unit {
    override fun invoke(p1: BibBookshelf?) {
        if (p1?.status == true) {
            if (p1.data?.bibliography?.contents == null || p1.data?.bibliography?.contents!!.isEmpty()) {
                if (p1.data?.equipment?.contents == null || p1.data?.equipment?.contents!!.isEmpty()) {
                    with(owner) {
                        binding!!.podcastSection?.visibility = View.GONE
                        binding!!.videoSection?.visibility = View.GONE
                        binding!!.equipmentLayout?.visibility = View.VISIBLE
                    }
                    return
                }
            }

            // This is stored before setupBibList runs, and null contents store an empty list, so
            // an empty bibliography replaces any earlier books.
            owner.bibBooks = p1.data?.bibliography?.contents as? MutableList<ContentModel> ?: arrayListOf()

            if (p1.data?.bibliography?.contents != null && p1.data?.bibliography?.contents!!.isNotEmpty()) {
                with(owner) {
                    binding!!.headerTitle.text =
                        "หนังสือเล่ม (${owner.bibBooks.size} เล่ม)"
                    binding!!.equipmentLayout?.visibility = View.GONE
                    binding!!.podcastSection?.visibility = View.VISIBLE
                    setupBibList()
                }
            }

            owner.equipments = p1.data?.equipment?.contents as? MutableList<ContentModel> ?: arrayListOf()

            // For example, 3 bibliography items and no equipment put 3 in the book header and show
            // podcastSection, while videoSection is left as it was.
            if (p1.data?.equipment?.contents != null && p1.data?.equipment?.contents!!.isNotEmpty()) {
                with(owner) {
                    binding!!.listSubheader?.text =
                        "ครุภัณฑ์ (${owner.equipments.size} ชิ้น)"
                    binding!!.equipmentLayout?.visibility = View.GONE
                    binding!!.videoSection?.visibility = View.VISIBLE
                    setupEquipmentList()
                }
            }
        } else {
            p1?.message?.let { owner.showMessage(it) }
        }
    }
}
