/*
 * ViewPager2 adapter with exactly one page: a ClientsRegisterFragment that receives the client
 * list and has switch-profile set to true.
 */
package app.listeners2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telvatix.elibrary.android.features.register.ClientsRegisterFragment
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

/**
 * Pager adapter with a single client-list page, opened for switching profiles.
 */
class SingleClientPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val clients: ArrayList<ClientsRegisterResponseModel.ClientRegister>?
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 1

    /**
     * Position is ignored, and each call builds a fresh fragment, since FragmentStateAdapter may
     * ask again for a page it dropped.
     */
    override fun createFragment(position: Int): Fragment =
        ClientsRegisterFragment().apply {
            arguments = Bundle().apply {
                // The list is copied into a new ArrayList; when clients is null, the key is left
                // out of the bundle.
                clients?.let { putParcelableArrayList("client-list", ArrayList(it)) }
                // This flag is what sets these pages apart from MixedClientPagerAdapter's pages,
                // which put false.
                putBoolean("switch-profile", true)
            }
        }
}
