/*
 * In mode 0 this toggles the publisher books progress bar exactly as ProgressVisibilityHandler
 * does. The mode is fixed by p0Adapter when the instance is built.
 */
package app.publisher

import android.content.DialogInterface
import android.view.View
import app.listeners2.NoOpAction
import com.telvatix.elibrary.android.features.publisher.PublisherBooksActivity

class ProgressVisibilityLambda(
    private val activity: Any,
    private val p0Adapter: Int
 
) : (Any?) -> Unit  {
        override fun invoke(isLoading: Any?) {
            when (p0Adapter){
                0 ->{
                    // GONE rather than INVISIBLE, so the bar takes up no layout space once loading
                    // ends.
                    if (isLoading as Boolean) {
                        (activity as PublisherBooksActivity).binding.progressBar.visibility = View.VISIBLE
                    } else {
                        (activity as PublisherBooksActivity).binding.progressBar.visibility = View.GONE
                    }
                }
                else ->{
                    isLoading as DialogInterface
                    (activity as NoOpAction).javaClass
                }
            }

        }
}
