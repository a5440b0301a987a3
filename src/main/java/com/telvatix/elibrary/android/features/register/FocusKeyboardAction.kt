/*
 * Shows the soft keyboard for the activity's input field, printing rather than throwing any
 * failure.
 */
package com.telvatix.elibrary.android.features.register

import app.ui.showKeyboard

class FocusKeyboardAction(private val activity: AddProfileActivity) {

    operator fun invoke() {
        runCatching {
            activity.showKeyboard(activity.binding.input)
        }.onFailure { e -> e.printStackTrace() }
    }
}
