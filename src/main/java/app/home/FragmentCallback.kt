/*
 * Acts as a single callable observer whose variant picks both the type that argument is cast to
 * and the UI it updates. Variant 0 mirrors a Boolean into the ContentListFragment refresh spinner.
 * Variant 1 shows or hides the ForgotPasswordFragment progress overlay. Any other variant
 * recolours the PodcastDetailsActivity header from a Pair of colours. A variant paired with the
 * wrong host or value type ends in a ClassCastException.
 */
package app.home

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.login.ForgotPasswordFragment
import app.ui.setLightStatusBar
import app.ui.setStatusBarColor2
import app.ui.toggleLightStatusBar
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import androidx.core.graphics.ColorUtils

class FragmentCallback(
    private val argument: Any,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(arg1: Any?) {
        when (variant) {
            0 -> {
                val value2 = arg1 as Boolean
                value2.let {
                    argument as ContentListFragment
                    argument.binding!!.refreshLayout.isRefreshing = it
                }
            }
            1 -> {
                val value2 = arg1 as Boolean
                value2.let {
                    argument as ForgotPasswordFragment
                    if (it) {
                        argument.binding!!.apply {
                            // overlay is nullable in the binding; when it is absent, only the
                            // progress bar changes.
                            overlay?.visibility = View.VISIBLE
                            progressBar.visibility = View.VISIBLE
                        }
                    } else {
                        argument.binding!!.apply {
                            overlay?.visibility = View.GONE
                            progressBar.visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                // The Pair carries the background colour first and the text and icon colour
                // second; Number.toInt accepts either Int or Long values.
                val value2 = ((arg1 as Pair<*, *>).first as Number).toInt()
                val value3 = (arg1.second as Number).toInt()
                value2.let {
                    value3.let {
                        argument as PodcastDetailsActivity
                        argument.binding.run {
                            coverView.invalidate()
                            // calculateLuminance returns a value from 0 to 1. Black (0xFF000000)
                            // gives 0, which is below the 0.15 threshold, so useAltBackground
                            // becomes true and toggleLightStatusBar runs. White gives 1.0 and
                            // takes setLightStatusBar.
                            argument.useAltBackground = ColorUtils.calculateLuminance(value2) < 0.15f.toDouble()
                            if (argument.useAltBackground) argument.toggleLightStatusBar() else argument.setLightStatusBar()
                            argument.setStatusBarColor2(color = value2)
                            imageView.run {
                                // SRC_IN paints the icon's opaque pixels in the foreground colour,
                                // and SRC_ATOP tints the background drawable with the header
                                // colour.
                                drawable.colorFilter =
                                    PorterDuffColorFilter(value3, PorterDuff.Mode.SRC_IN)
                                background.colorFilter =
                                    PorterDuffColorFilter(value2, PorterDuff.Mode.SRC_ATOP)
                            }
                            header.setBackgroundColor(value2)
                            title.setTextColor(value3)
                            subtitle.setTextColor(value3)
                            author.setTextColor(value3)
                            description.setTextColor(value3)
                        }
                    }
                }
            }
        }
    }
}
