/*
 * Lists stream quality labels and shows a check icon only beside the label saved as the current
 * quality in shared preferences. Preferences are read again on every bind, so rebound rows reflect
 * the latest saved choice.
 */
package app.streamsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.CardItemBinding
import stream.settings.StreamViewPrefs
import java.util.ArrayList

class StreamSettingsAdapter(val items: ArrayList<String>, val listener: StreamSettingsDialog) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StreamSettingsViewHolder) {
            val item = items[position]
            holder.binding.label.text = item
            // A fresh listener is attached on each bind because recycled holders are reused for
            // other items.
            holder.itemView.setOnClickListener(StreamSettingsItemClickListener(holder, item))
            val context = holder.itemView.context
            val prefix = StreamViewPrefs.prefix
            // With prefix "x" the file is "x-stream-view-settings-preference"; with no prefix the
            // bare name is used.
            val prefsName = if (prefix == null) "stream-view-settings-preference" else "$prefix-stream-view-settings-preference"
            // A missing key, a null value or any exception while reading all yield "Auto", so that
            // label is checked by default.
            val quality: String = try {
                context.getSharedPreferences(
                    prefsName,
                    Context.MODE_PRIVATE
                ).getString("pref_stream_view-quality", "Auto") ?: "Auto"
            } catch (t: Throwable) {
                t.printStackTrace()
                "Auto"
            }
            // Only the currently selected quality shows its check icon.
            holder.binding.icon.visibility = if (item != quality) {
                View.INVISIBLE
            } else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = StreamSettingsViewHolder(
        CardItemBinding.inflate(LayoutInflater.from(parent.context), parent),
        listener
    )
}
