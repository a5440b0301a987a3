package com.telvatix.elibrary.android.features.library.client.overview

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel

// Once the overview has handled a booking or a booking cancel, it drops the answer so that a
// later observer does not handle it again. Main thread only (LiveData.setValue).

fun BookDetailsViewModel.clearBooking() {
    contentPurchaseResponse.value = null
}

fun BookDetailsViewModel.clearCancelBooking() {
    contentLoanResponse.value = null
}
