/*
 * Binds banner content to an endlessly scrolling ViewPager2 and keeps a second, finite placeholder
 * pager in step with it, so the page indicator shows the real banner index. setBanners must run
 * first: it copies the list into banners, installs both adapters and registers pageListener. After
 * that, each page selection maps the virtual position back to a banner index. It then restarts a
 * two-second delayed post of autoScroll on a Handler that is created on first use.
 */
package app.banner

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.databinding.BannerCarouselBinding
import app.util.format.dpToPx
import com.telvatix.components.android.model.ContentModel

class BannerCarouselViewHolder(
    val binding: BannerCarouselBinding,
    val fragmentManager: FragmentManager,
    val lifecycle: Lifecycle,
) : RecyclerView.ViewHolder(
    binding.root,
) {
    /**
     * Holds a copy of the last bound list; onPageSelected uses its size to reduce virtual
     * positions.
     */
    val banners = ArrayList<ContentModel>()

    var currentPage = 0

    /**
     * Created on the first page selection from the calling thread's looper. It stays null if that
     * thread has no looper, and then no auto-scroll is posted.
     */
    var handler: Handler? = null

    val autoScroll = PagerSelectRunnable(this)

    /**
     * Binds list of ads to viewpager
     */
    fun setBanners(content: List<ContentModel>) {
        banners.clear()
        banners.addAll(content)

        val carousel = binding.carousel
        carousel.setPadding(0, 0, 0, 0)
        val nextItemVisibleOffset = dpToPx(8)
        val transformer = OffsetPageTransformer(pageMargin = nextItemVisibleOffset)
        carousel.setPageTransformer(transformer)
        carousel.clipToPadding = false
        carousel.offscreenPageLimit = 3
        carousel.adapter = BannerPagerAdapter(
            fragmentManager,
            lifecycle,
            content as ArrayList<ContentModel>
        )
        carousel.registerOnPageChangeCallback(pageListener)
        try {
            val placeholder = binding.placeholder
            placeholder.adapter = PlaceholderPagerAdapter(fragmentManager, lifecycle, content)

            binding.indicator.setViewPager(placeholder)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        binding.carousel.setCurrentItem(2)
    }

    val pageListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {

        }

        override fun onPageSelected(position: Int) {

            currentPage = position + 1
            val handler = handler
            val runnable = autoScroll
            // Removing the pending post first means only the countdown from the latest selection
            // is left running.
            handler?.removeCallbacks(runnable)
            val itemCount = when {
                banners.isNotEmpty() -> {
                    banners.size
                }

                else -> 1
            }
            // With 3 banners, virtual position 7 gives index 1. The fallback count of 1 keeps the
            // modulo from dividing by zero when the list is empty.
            val index = position % itemCount
            binding.placeholder.setCurrentItem(index)
            if (this@BannerCarouselViewHolder.handler == null) {
                this@BannerCarouselViewHolder.handler = Looper.myLooper()
                    ?.run { android.os.Handler(this) }
            }

            this@BannerCarouselViewHolder.handler?.postDelayed(
                runnable,
                2000L
            )
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }
}
