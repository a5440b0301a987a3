package clients

/** The member's libraries as a bottom sheet: the app's SwitchProfileBottomSheet, under the name main uses. */
typealias ClientListSheet = app.clientlist.SwitchProfileBottomSheet
