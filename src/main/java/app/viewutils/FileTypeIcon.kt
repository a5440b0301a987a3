package app.viewutils

import android.widget.ImageView
import viewutils.ViewHelper

/** Shows the icon of the file type [name] (pdf, epub, ...) in this view. */
fun ImageView.setFileTypeIcon(name: String?) = ViewHelper.setFileTypeIcon(this, name)
