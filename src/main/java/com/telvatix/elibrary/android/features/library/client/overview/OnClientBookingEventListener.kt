/*
 * Callback contract for booking, rental and cancellation outcomes, each receiving the affected
 * content, possibly null.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import com.telvatix.components.android.model.ContentModel

interface OnClientBookingEventListener {
    fun onBookingCompleted(content: ContentModel?)
    fun onRentCompleted(content: ContentModel?)
    fun onBookingCanceled(content: ContentModel?)
}
