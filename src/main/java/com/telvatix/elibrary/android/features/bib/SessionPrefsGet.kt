package com.telvatix.elibrary.android.features.bib

import session.prefs.SessionPrefs

/** The stored preference for key, under the short name the bib sheets read it by. */
fun SessionPrefs.get(key: String?): String = getPreference(key)
