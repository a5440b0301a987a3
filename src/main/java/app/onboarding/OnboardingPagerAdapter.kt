package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding2.OnboardingCache

/**
 * Intro pager of the onboarding screen: one page per cached onboarding entry (OnboardingCache seeds
 * the built-in entries; the server list replaces them on the next start).
 */
class OnboardingPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val pages = OnboardingCache.loadOnboarding()

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        return OnboardingPageFragment.newInstance(page.title, page.body, page.url)
    }
}
