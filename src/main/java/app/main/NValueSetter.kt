/*
 * Stores each string it receives, null included, as the activity's notificationTitle.
 */
package app.main

import com.telvatix.elibrary.android.features.main.MainActivity

class NValueSetter(val activity: MainActivity) : (String?) -> Unit {
  override fun invoke(v: String?) {
            activity.notificationTitle = v
  }
}
