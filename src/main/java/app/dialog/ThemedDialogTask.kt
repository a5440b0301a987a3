/*
 * Runs one of two jobs on a thread, chosen by `kind`. Kind 0 re-binds a forever observer to a
 * holder's LiveData. Any other kind builds and shows the bookmark dialog of an `EpubActivity`,
 * colored by the activity's theme color and reader theme. The three untyped arguments are cast
 * differently in each branch, so a caller must pass the types that its `kind` expects.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import app.ui.actions2.ActionClickListener

import com.melnetec.ebookreader.R
import com.melnetec.ebookreader.epub.EpubActivity

/**
 * A mismatch between `kind` and the runtime types of `owner`, `first` or `second` throws
 * ClassCastException only when `run` executes, not at construction.
 */
class ThemedDialogTask(val owner: Any?, val first: Any?, val second: Any?, val kind: Int) : Runnable {
	override fun run() {
		when (kind) {
			0 -> {
				(owner as LiveDataHolder).liveData.let { liveData ->
					first?.let { liveData.removeObserver(it as LiveDataHolder.LiveDataObserver) }
					liveData.observeForever(second as LiveDataHolder.LiveDataObserver)
				}
			}
			else -> {
				var activity = owner as EpubActivity
				var chapter = first as String
				var ttsString = second as String
				// A new dialog is built only when none exists or the previous one is no longer
				// showing. Repeated posts while the dialog is visible do nothing and do not update
				// its text.
				if (activity.bookmarkDialog == null || activity.bookmarkDialog?.isShowing == false) {
					val inflater = LayoutInflater.from(activity)
					val view = inflater.inflate(R.layout.tts_bookmark_dialog, null)
					val txt1: TextView = view.findViewById(R.id.txt1)
					val txt2: TextView = view.findViewById(R.id.txt2)
					val btn: Button = view.findViewById(R.id.btn1)
					val showview: LinearLayout = view.findViewById(R.id.show_bg)
					showview.setBackgroundResource(R.drawable.bg_page_white)
					btn.setBackgroundColor(Color.parseColor(activity.themeColor))
					// `mutate()` gives this button its own drawable state, so `setColor` does not
					// tint other users of the same resource. The hard cast throws if the resource
					// is missing or is not a GradientDrawable.
					val gd = ContextCompat.getDrawable(activity, R.drawable.bg_bookmark_dialog)?.mutate() as GradientDrawable
					activity.themeColor?.let { gd.setColor(Color.parseColor(it)) }
					// The tinted gradient replaces the flat background color set just above.
					btn.setBackground(gd)
					txt1.setText(activity.getString(R.string.chapter) + " " + chapter)
					txt2.setText(ttsString)
					val builder = AlertDialog.Builder(activity).setView(view)
					activity.bookmarkDialog = builder.create()
					// A transparent window lets only the layout's own background show around the
					// content.
					activity.bookmarkDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
					showview.setBackgroundResource(R.drawable.bg_page_white)
					// The cast is nullable. If the background is not a GradientDrawable, the theme
					// background colors below are skipped, but the text colors are still applied.
					var gd2 = showview.background?.mutate() as? GradientDrawable
					gd2?.setColor(Color.parseColor("#FFFFFF"))
					// A null or unrecognised `readerTheme` falls to the last branch, which matches
					// the white default set just above.
					when (activity.readerTheme) {
						"setThemeDark" -> {
							txt1.setTextColor(Color.parseColor("#EEEEEE"))
							txt2.setTextColor(Color.parseColor("#EEEEEE"))
							gd2?.setColor(Color.parseColor("#141414"))
						}
						"setThemeBlue" -> {
							txt1.setTextColor(Color.parseColor("#C8C8C8"))
							txt2.setTextColor(Color.parseColor("#C8C8C8"))
							gd2?.setColor(Color.parseColor("#0B1723"))
						}
						"setThemeSepia" -> {
							txt1.setTextColor(Color.parseColor("#A98852"))
							txt2.setTextColor(Color.parseColor("#A98852"))
							gd2?.setColor(Color.parseColor("#FFEBC6"))
						}
						else -> {
							txt1.setTextColor(Color.parseColor("#1D252C"))
							txt2.setTextColor(Color.parseColor("#1D252C"))
							gd2?.setColor(Color.parseColor("#FFFFFF"))
						}
					}
					btn.setOnClickListener(ActionClickListener(activity, 1))
					// `show()` comes last, so the dialog first appears with all its styling
					// applied.
					activity.bookmarkDialog?.show()
				}
			}
		}
	}
}
