/*
 * Shows one card per reading record with read, borrow and return dates, reading time, and a
 * percentage with a progress bar, coloured for dark or light mode. Callers fill items directly and
 * must notify the adapter of changes themselves.
 */
package app.reading3

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReadingStatItemBinding
import app.ui.isDarkMode
import app.ui.parseHexColor
import app.util.format.formatBuddhistDate
import app.util.format.formatMinutesSeconds
import com.telvatix.elibrary.android.model.response.GetReadingStatResponseModel
import session.prefs.SessionPrefs

class ReadingStatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<GetReadingStatResponseModel.ReadingTime>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ReadingStatItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ReadingStatViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]
        if(holder is ReadingStatViewHolder){
            holder.binding.apply {
                // Each date line keeps its label but shows an empty value when its field is null.
                readDateText.text = "วันที่อ่าน : ${item.timeStamp?.let { formatBuddhistDate(it,"dd/MM/yyy") }.orEmpty()}"
                borrowDateText.text = "วันที่ยืม : ${item.startDate?.let { formatBuddhistDate(it,"dd/MM/yyy เวลา HH:mm น.") }.orEmpty()}"
                returnDateText.text = "วันที่คืน : ${item.expireDate?.let { formatBuddhistDate(it,"dd/MM/yyy เวลา HH:mm น.") }.orEmpty()}"
                // readingTime is scaled by 1000 before formatting, e.g. 90 becomes 90000; a null
                // time leaves the value blank.
                val timeReading = item.readingTime?.times(1000L)
                // The suffix น. is removed from the formatted text and the result is trimmed,
                // because the line appends its own unit word.
                val formattedTimeReading = timeReading?.let { formatMinutesSeconds(it) }?.replace("น.","")?.trim()
                readingTimeText.text = "เวลาในการอ่าน : ${formattedTimeReading.orEmpty()} นาที"
                //percen stats
                val percen = "${item.readingTimePercent?.times(100)?.toInt()?.toString().orEmpty()}%"
                percentText.text = percen
                // The bar falls back to 0 when the fraction is missing.
                val timePercen = item.readingTimePercent?.times(100)?.toInt() ?: 0
                progressView.setProgress(timePercen, true)
                val themePrimary = Color.parseColor("#012875")

                val context = holder.itemView.context
                // Reading time and percent share one colour: white in dark mode, #012875
                // otherwise.
                val textColorTheme = if (context.isDarkMode()) {
                    Color.parseColor("#FFFFFF") // สีขาวสำหรับ Dark Mode
                } else {
                    Color.parseColor("#012875") // สีน้ำเงินเข้มสำหรับ Light Mode
                }
                readingTimeText.setTextColor(textColorTheme)
                percentText.setTextColor(textColorTheme)

                val colorHexConfig = SessionPrefs.getPreference("pref_color_grey_3")
                val context2 = holder.itemView.context
                // Date lines use white in dark mode, else the configured grey, or #4F4F4F when
                // that value does not parse.
                val textColor = if (context2.isDarkMode()) {
                    Color.parseColor("#FFFFFF")
                } else {
                    colorHexConfig.parseHexColor() ?: Color.parseColor("#4F4F4F")
                }
                readDateText.setTextColor(textColor)
                borrowDateText.setTextColor(textColor)
                returnDateText.setTextColor(textColor)
            }
        }
    }
}
