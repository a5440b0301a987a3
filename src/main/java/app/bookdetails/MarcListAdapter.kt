/*
 * Shows a list of MARC records in a RecyclerView, one record per row. Each row shows the tag, both
 * indicators and the subfield text rendered from HTML, with plain span tags turned red. Odd rows
 * get a bordered background. Even rows get back the background the row had when its holder was
 * created.
 */
package app.bookdetails

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.bib.BibViewHelper

class MarcListAdapter(private val items: ArrayList<ContentModel.Marc?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The row's views are looked up once per holder. defaultBackground keeps the layout's own
     * background so that a recycled even row can restore it.
     */
    class MarcViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bodyView: TextView = itemView.findViewById(R.id.bodyView)
        val titleView: TextView = itemView.findViewById(R.id.titleView)
        val firstLineView: TextView = itemView.findViewById(R.id.firstLineView)
        val secondLineView: TextView = itemView.findViewById(R.id.secondLineView)
        val rowView: View = itemView.findViewById(R.id.rowLayout)
        val defaultBackground: Drawable? = rowView.background
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = BibViewHelper.inflateView(
            parent, "parent",
            R.layout.content_marc_row_data, parent, false)
        val holder = MarcViewHolder(view)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val marcViewHolder = holder as MarcViewHolder

        // The entry at a bound position must be non-null, because the next line dereferences it
        // with !!.
        val marc = items[position]

        // A null tag or indicator becomes empty text, so a recycled row never keeps the previous
        // record's value.
        marcViewHolder.titleView.setText(marc!!.tag ?: "")
        marcViewHolder.firstLineView.setText(marc.ind1 ?: "")
        marcViewHolder.secondLineView.setText(marc.ind2 ?: "") // the second indicator (it showed ind1 twice)

        // Only the exact tag <span> matches, so a span that already has attributes stays
        // uncoloured; "<span>a</span>" shows a red "a".
        val regex1 = "<span>"
        val value1 = "<span style='color:red;'>"

        // Highlight marked spans in red
        var text = ""
        val subfield = marc.subfield
        if (subfield != null) {
            text = subfield.replace(regex1, value1)
        }
        var spannedText: Spanned? = null
        // FROM_HTML_MODE_LEGACY needs API 24, so older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedText = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            spannedText = Html.fromHtml(text)
        }
        marcViewHolder.bodyView.text = spannedText

        // Both branches set the background because rows are recycled: position 3 gets the border
        // and position 4 gets the saved default.
        if (position % 2 != 0) {
            marcViewHolder.rowView.setBackgroundResource(R.drawable.drawable_border2)
        } else {
            marcViewHolder.rowView.background = marcViewHolder.defaultBackground
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
