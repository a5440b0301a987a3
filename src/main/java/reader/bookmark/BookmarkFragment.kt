/*
 * Hosts the bookmark list. On attach it takes the activity as TocAndBookmarksEventListener. On
 * view creation it reads colorMode and contentId from arguments, builds a BookmarkAdapter and
 * observes the activity-scoped BookmarkViewModel's bookmarks. Each non-null emission either shows
 * the empty text or deduplicates the list and hands it to the adapter. Background and empty-text
 * colors follow the same colorMode numbers as the rows.
 */
package reader.bookmark

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import mathutil.MathUtils
import app.reading4.EpubBookmark
import app.toc.TocAndBookmarksEventListener
import databinding.FragmentBookmarkBinding

class BookmarkFragment : Fragment() {

   var listener:TocAndBookmarksEventListener?=null
   var binding:FragmentBookmarkBinding?=null
   var colorMode:Int=0
   var contentId:String=""

   override fun onAttach(context: Context) {
      super.onAttach(context)

      // Attaching to any other context throws, so listener is non-null from here until onDetach
      // clears it.
      if(context is TocAndBookmarksEventListener) {
         listener = context
      }
      else{
         throw RuntimeException("$context must implement TocAndBookmarksEventListener")
      }
   }

   override fun onDetach() {
      super.onDetach()
      listener = null
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {

      binding = FragmentBookmarkBinding.inflate(inflater, container, false)
      return binding?.root
   }

   lateinit var adapter: BookmarkAdapter

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

      super.onViewCreated(view, savedInstanceState)

      this.colorMode = arguments?.getInt("current-color-mode", 0) ?: 0
      this.contentId = arguments?.getString("epub-bookmark-content-id", "") ?: ""
      // The adapter captures listener and colorMode now, so later changes to either field do not
      // reach it.
      adapter = BookmarkAdapter(requireContext(), listener, this.colorMode)

      binding!!.run {

         // Create layout manager
         val layout = LinearLayoutManager(requireContext())

         recyclerView.layoutManager = layout
         recyclerView.adapter = adapter

         // Scoping to the activity lets fragments in the same activity share one
         // BookmarkViewModel. The factory, and so contentId, is only used when that model is first
         // created.
         val vm = ViewModelProvider (requireActivity(), BookmarkViewModelFactory(
               requireActivity().application,
               contentId
            )
         ).get(BookmarkViewModel::class.java)

         vm.bookmarks.observe(viewLifecycleOwner) { observed ->
            if( observed != null ) {
               // A null emission is ignored. An empty one hides the list and shows the empty text.
               val incomingEmpty = observed.isEmpty()
               if (incomingEmpty) {
                  emptyText.visibility = View.VISIBLE
                  recyclerView.visibility = View.GONE
               } else {
                  // Drop bookmarks with the same title and percentage
                  val items = HashSet<String>()
                  val filtered = mutableListOf<EpubBookmark>()
                  for ( item in observed ) {
                     val percent = MathUtils.formatPercent(item.progression*100)+"%"
                     // The key is title plus formatted percentage, and the first bookmark in
                     // observed order wins. For example, two entries titled "Ch 1" at 0.5 both key
                     // as "Ch 1" + formatPercent(50.0) + "%", and only the first is kept.
                     if (items.add(item.resourceTitle + percent)) {
                        filtered.add(item)
                     }
                  }

                  adapter.items = filtered
                  adapter.notifyDataSetChanged()

                  emptyText.visibility = View.GONE
                  recyclerView.visibility = View.VISIBLE
               }
            }
         }

         // Uses the same mode numbers as BookmarkAdapter; modes outside 1 to 3 fall back to the
         // else color.
         val color = when (colorMode) {
            1 -> Color.parseColor("#FFEBC6")
            2 -> Color.parseColor("#1B2836")
            3 -> Color.parseColor("#000000")
            else -> Color.parseColor("#FFFFFF")
         }

         binding!!.root.setBackgroundColor(color)

         val textColor = when (colorMode) {
            1 -> Color.parseColor("#A98852")
            2 -> Color.parseColor("#C8C8C8")
            3 -> Color.parseColor("#EEEEEE")
            else -> Color.parseColor("#1D252C")
         }

         binding!!.emptyText.setTextColor(textColor)
      }
   }
}
