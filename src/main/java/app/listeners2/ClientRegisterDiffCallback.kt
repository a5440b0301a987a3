/*
 * DiffUtil item callback for registered clients: items are the same entry when their company
 * prefixes match.
 */
package app.listeners2

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

class ClientRegisterDiffCallback : DiffUtil.ItemCallback<ClientsRegisterResponseModel.ClientRegister>() {
    /**
     * A client whose prefix stays the same but whose other fields change is updated in place
     * instead of being removed and inserted.
     */
    override fun areItemsTheSame(oldItem: ClientsRegisterResponseModel.ClientRegister, newItem: ClientsRegisterResponseModel.ClientRegister):
            Boolean = oldItem.companyPrefix == newItem.companyPrefix
    override fun areContentsTheSame(oldItem: ClientsRegisterResponseModel.ClientRegister, newItem: ClientsRegisterResponseModel.ClientRegister):
            Boolean = oldItem == newItem
}
