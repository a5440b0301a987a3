/*
 * Runs an item's open-details transition and then reveals its duration label after a delay.
 */
package app.bookdetails

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RelatedVideoLaunchAction(
  private val action: OpenDetailsTransition, private val holder: ColorItemViewHolder
) : () -> Unit {
  override fun invoke() {
    action.invoke()
    // Shows the time label one second later
    CoroutineScope(
        Dispatchers.IO
    ).launch {
      delay(
          1000L
      ); withContext(
        Dispatchers.Main
    ) {
        // The view may only be changed on the main thread, so the code switches there from the IO
        // dispatcher.
        holder.binding.bibItemDuration.visibility = View.VISIBLE
      }
    }
  }
}
