/*
 * Holds one client row's binding and register listener. On creation, it subscribes the row to a
 * shared delete-mode flag so its delete button follows that flag.
 */
package app.clientlist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClientItemBinding
import com.telvatix.elibrary.android.features.register.RegisterFragment

class ClientViewHolder(
    val binding: ClientItemBinding,
    isRequestDeleteButtonLiveData: MutableLiveData<Boolean?>,
    lifecycleOwner: LifecycleOwner,
    @JvmField val listener: RegisterFragment.RegisterListener,
) : RecyclerView.ViewHolder(
    binding.root,
) {

    /**
     * The observation is bound to lifecycleOwner rather than to the holder, so LiveData only drops
     * it when that owner is destroyed.
     */
    init {
        val buttonVisibilityObserver = ButtonVisibilityObserver(this)
        isRequestDeleteButtonLiveData.observe(
            lifecycleOwner,
        ) {
            buttonVisibilityObserver(it)
        }
    }

}
