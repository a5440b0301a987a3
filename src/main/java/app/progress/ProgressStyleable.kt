package app.progress

import com.telvatix.elibrary.android.R

/** The styleable attributes ProgressView reads from its layout. */
object ProgressStyleable {
    @JvmField
    val attrs: IntArray = R.styleable.ProgressView
}
