package com.telvatix.elibrary.android.features.kiosk

import app.library.SearchModel

/** Gets the kiosk's search results for a typed query. */
typealias ItemCallbackAdapter = (SearchModel) -> Unit
