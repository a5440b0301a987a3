/*
 * Click callback that also carries an optional string value.
 */
package app.bookdetails

import android.view.View

interface ViewClickListener {
    fun onClick(view: View, data: String?)
}
