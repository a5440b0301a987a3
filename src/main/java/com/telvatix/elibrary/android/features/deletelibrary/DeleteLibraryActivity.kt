/*
 * Shows a full-screen layout with the action bar hidden; the inflated root must be a
 * ConstraintLayout, and a null inflation result throws NullPointerException before any content is
 * set.
 */
package com.telvatix.elibrary.android.features.deletelibrary

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog3.ThemeActivity
import com.telvatix.elibrary.android.R

class DeleteLibraryActivity : ThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val view = layoutInflater.inflate(R.layout.delete_library_activity, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(view as ConstraintLayout)
    }
}
