/*
 * Deferred call that opens the rent category on the stored activity, using the stored label, value
 * and list.
 */
package app.main

import com.telvatix.elibrary.android.features.main.MainActivity

class FilterResultAction(
    val activity: MainActivity,
    val list: ArrayList<*>,
    val label: String?,
    val value: String
) : () -> Unit {
    override fun invoke() {
        activity.openRentCategory(label, value, list)
    }
}
