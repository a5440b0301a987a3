package app.listeners2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telvatix.elibrary.android.features.register.ClientsRegisterFragment
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

/**
 * Pager adapter with one client-list page for each of the two lists that is not empty.
 */
class MixedClientPagerAdapter(
    private val clients: ArrayList<ClientsRegisterResponseModel.ClientRegister>?,
    private val otherClients: ArrayList<ClientsRegisterResponseModel.ClientRegister>?,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        // Each list gives at most one page, so the count is 0, 1 or 2; null and empty lists both
        // count as 0.
        val clientCount = minOf(1, clients?.size ?: 0)
        val otherCount  = minOf(1, otherClients?.size ?: 0)
        return clientCount + otherCount
    }

    override fun createFragment(position: Int): Fragment {
        val size = itemCount
        // Two pages: every page but the second shows otherClients.
        // One page: otherClients when it has entries, else clients.
        val clients = if (if (size == 2) position != 1 else (otherClients != null && otherClients.isNotEmpty())) {
            otherClients
        } else this.clients
        return ClientsRegisterFragment().apply {
            arguments = Bundle().apply {
                clients?.let { putParcelableArrayList("client-list", ArrayList(it)) }
                // Unlike the single-list adapter, "switch-profile" is false here.
                putBoolean("switch-profile", false)
            }
        }
    }
}
