/*
 * Row holder that keeps the inflated client item binding and the sign-on activity together for
 * binding code.
 */
package app.login

import androidx.recyclerview.widget.RecyclerView
import app.binding.ClientItemBinding
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity

class ClientViewHolder(
    val binding: ClientItemBinding,
    @JvmField
    val activity: SingleSignOnActivity
) :
    RecyclerView.ViewHolder(binding.root)
