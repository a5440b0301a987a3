/*
 * Turns a client-list result into either a child sheet or an error message. On success, the
 * state's private and public client lists and the current search text go into the arguments of a
 * new ClientListBottomSheet. That sheet is stored as the parent's childSheet, the search field is
 * cleared, and the child is shown through the parent's child fragment manager. On failure, only a
 * non-null message is shown, and a null state does nothing.
 */
package app.clientlist

import android.os.Bundle
import app.onboarding.OnboardingViewModel.ClientListState
import app.ui.showMessage

class BackupDialogLauncher(
    private val switchProfileBottomSheet: SwitchProfileBottomSheet,
) : Function1<ClientListState?, Unit> {

    override fun invoke(it: ClientListState?) {
        it?.let { it1 ->
            if (it1.status == true) {
                val nonPublic = it1.nonPublicClients
                val publicList = it1.publicClients
                // This is read before the field is cleared below, so the child gets the filter
                // text the user had typed.
                val searchString = switchProfileBottomSheet.binding!!.searchInput.text.toString()
                ClientListBottomSheet().apply {
                    val bundle = Bundle()
                    // A null list is left out of the bundle, so the child sees a missing key
                    // rather than an empty list.
                    nonPublic?.let {
                        bundle.putParcelableArrayList(
                            "non-public-client-list",
                            ArrayList(it),
                        )
                    }
                    publicList?.let {
                        bundle.putParcelableArrayList(
                            "public-client-list",
                            ArrayList(it),
                        )
                    }
                    bundle.putString("text-backup-filter-clients", searchString)
                    arguments = bundle
                }.also {
                    // The sheet is kept on the parent before showing, and the show call below goes
                    // through this stored reference.
                    switchProfileBottomSheet.childSheet = it
                }

                switchProfileBottomSheet.binding!!.searchInput.setText("")
                switchProfileBottomSheet.childSheet?.show(
                    switchProfileBottomSheet.childFragmentManager,
                    null,
                )
            } else {
                it1.message?.let {
                    switchProfileBottomSheet.showMessage(
                        it,
                    )
                }
            }
        }
    }

}
