package com.telvatix.elibrary.android.features.register

import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

/**
 * The library list and register sheets: what they ask of the activity that hosts them.
 */
interface RegisterClientSheet {

    interface Listener {
        /** Registers the member with a library, with the e-mail or phone given. */
        fun onRegisterClient(legacyClientUid: String?, email: String?, tel: String?)

        /** The filter text of the library list changed. */
        fun onClientFilterChanged(txtFilter: String)

        /** A library in the list was picked. */
        fun onClientClicked(client: ClientsRegisterResponseModel.ClientRegister)

        /** The list asks for the member's position, to sort libraries by distance. */
        fun onRequestLocation()

        /** Opens the public register screen. */
        fun onOpenClientRegister()

        /** Closes the open sheet (the child sheet first). */
        fun dismissClientSheets()
    }
}
