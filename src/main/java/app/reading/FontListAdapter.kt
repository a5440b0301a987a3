/*
 * Shows an array of font family names as RecyclerView rows, each with the name and a sample text
 * drawn in that font. onCreateViewHolder inflates a FontItemBinding and pairs it with the
 * selection listener. onBindViewHolder picks the row's typeface and marks the row at
 * selectedPosition with an icon. It then repaints the row with the colors of the chosen scheme. A
 * tap passes the row's font name to the listener's onFontSelected, but only while the holder still
 * has an adapter position.
 */
package app.reading

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FontItemBinding
import app.font.FontFamilyFragment.FontSelectionListener
import com.telvatix.elibrary.android.R

internal class FontListAdapter(
    private val itemList: Array<String>,
    private val selectedPosition: Int,
    private val colorListener: FontSelectionListener,
    private val colorScheme: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: FontItemBinding =
            FontItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FontViewHolder(binding, colorListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FontViewHolder) {

            val fontFamily: String = itemList[position]
            val isSelectedFont: Boolean = position == selectedPosition
            // False only for the last row, so every row but the last shows the indicator below.
            val hasMore: Boolean = position + 1 < itemList.size
            val resources = holder.itemView.resources
            val binding = holder.binding

            binding.nameText.text = fontFamily

            val systemFonts: Array<String> =
                resources.getStringArray(R.array.default_font_list)
            // Only the first entry of the default font list counts as the system font; every other
            // name loads its typeface from an asset file.
            val isSystemFont: Boolean = fontFamily == systemFonts[0]

            val textViews: Array<TextView> = arrayOf(binding.nameText, binding.sampleText)

            if (!isSystemFont) {
                // Any name not matched below falls back to the ArundinaSans asset, and each bind
                // creates a new Typeface from the assets.
                val typeface = when (fontFamily) {
                    "Mali" -> Typeface.createFromAsset(resources.assets, "CustomFonts/Mali-Regular.ttf")
                    "Bai Jamjuree" -> Typeface.createFromAsset(
                        resources.assets,
                        "CustomFonts/BaiJamjuree-Regular.ttf"
                    )

                    "K2D" -> Typeface.createFromAsset(resources.assets, "CustomFonts/K2D-Regular.ttf")
                    "Chakra Petch" -> Typeface.createFromAsset(
                        resources.assets,
                        "CustomFonts/ChakraPetch-Regular.ttf"
                    )

                    "Krub" -> Typeface.createFromAsset(
                        resources.assets,
                        "CustomFonts/Krub-Regular.ttf"
                    )

                    else -> Typeface.createFromAsset(
                        resources.assets,
                        "CustomFonts/ArundinaSans.ttf"
                    )
                }

                textViews.forEach { it.typeface = typeface }
            } else {
                textViews.forEach { it.typeface = Typeface.DEFAULT }
            }

            // Only a name equal to ArundinaSans gets the larger sizes of 26 for the name and 20
            // for the sample.
            if (fontFamily == "ArundinaSans") {
                binding.nameText.textSize = 26.0f
                binding.sampleText.textSize = 20.0f
            }

            binding.indicator.visibility = if (hasMore) View.VISIBLE else View.GONE

            // A new handler is set on every bind so that it carries this row's font name.
            holder.itemView.setOnClickListener(
                EntryClickHandler(
                    holder,
                    fontFamily
                )
            )

            if (isSelectedFont) {
                holder.itemView.setBackgroundColor(Color.parseColor("#F3F3F3"))

                // Only the selected row gets selected_icon at the start of its name; other rows
                // clear all four compound drawables so a reused row loses the icon.
                binding.nameText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.selected_icon,
                    0,
                    0,
                    0
                )
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE)
                binding.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Schemes 1, 2 and 3 each pick a fixed background and text color, and any other value
            // uses white with dark text; applyColors sets the background of binding.root, the same
            // view as itemView.
            when (colorScheme) {
                1 -> {
                    holder.applyColors(Color.parseColor("#FFEBC6"), Color.parseColor("#A98852"))
                }

                2 -> {
                    holder.applyColors(Color.parseColor("#1b2836"), Color.parseColor("#C8C8C8"))
                }

                3 -> {
                    holder.applyColors(Color.parseColor("#000000"), Color.parseColor("#EEEEEE"))
                }

                else -> {
                    holder.applyColors(Color.parseColor("#FFFFFF"), Color.parseColor("#1D252C"))

                }
            }
        }
    }


    private class EntryClickHandler(
        private val holder: FontViewHolder,
        val font: String,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // NO_POSITION means the holder is no longer tied to a row, and in that case the tap is
            // ignored.
            val adapterPosition: Int = holder.absoluteAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                holder.colorListener.onFontSelected(font)
            }
        }
    }

    /**
     * Keeps the binding for onBindViewHolder and the listener that EntryClickHandler reaches
     * through the holder.
     */
    private class FontViewHolder(
        val binding: FontItemBinding,
        val colorListener: FontSelectionListener
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Any Throwable from the three setters is caught and printed, so binding goes on.
         */
        fun applyColors(bgColor: Int, textColor: Int) {
            try {
                binding.root.setBackgroundColor(bgColor)
                binding.nameText.setTextColor(textColor)
                binding.sampleText.setTextColor(textColor)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
