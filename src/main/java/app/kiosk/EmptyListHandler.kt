package app.kiosk

import android.os.Parcelable

/** Told when a kiosk list finished reloading; it is handed null as the done signal. */
typealias EmptyListHandler = (List<Parcelable?>?) -> Unit
