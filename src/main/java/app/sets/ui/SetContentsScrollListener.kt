/*
 * Loads the next page of set contents while the user scrolls down near the end of the grid. It
 * relies on the activity's pending key and the view model's loading flag to avoid extra requests.
 */
package app.sets.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.features.sets.SetContentsActivity
import session.prefs.SessionPrefs

class SetContentsScrollListener(private val recyclerView: RecyclerView, private val activity: SetContentsActivity) : RecyclerView.OnScrollListener()
{
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0)
        {
            // Reads the recycler view given to the constructor, whose layout manager must be a
            // GridLayoutManager or the cast throws.
            val layoutManager = this.recyclerView.layoutManager as GridLayoutManager
            val lastItemPosition = layoutManager.findLastVisibleItemPosition()
            // Request the next page once the last 10 items come into view
            if (lastItemPosition >= activity.contentsAdapter.itemCount - 10)
            {
                // A null pending key means no next page exists, so requests stop.
                // None starts while a page is still loading.
                when (activity.pending != null && activity.contentsViewModel.isLoading.value != true)
                {
                    true ->
                    {
                        // Without an authorization header, the public endpoint is called with the
                        // client prefix and without the pending key, while signed-in users page by
                        // pending.
                        if (SessionPrefs.getAuthorizationHeader().isEmpty())
                        {
                            activity.contentsViewModel.listPublicSetContents(activity.clientPrefix, activity.setId!!)
                        }
                        else
                        {
                            activity.contentsViewModel.listSetContents(activity.pending!!, activity.setId!!)
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
