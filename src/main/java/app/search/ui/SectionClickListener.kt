package app.search.ui

import android.view.View
import app.content.ContentSection
import com.telvatix.components.android.model.ContentModel

/** A section row's see-more button: opens the whole section through the row's action listener. */
class SectionClickListener(
    private val holder: ThumbnailViewHolder,
    private val section: ContentSection<ContentModel>,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.listener.onSeeMore(section)
    }
}
