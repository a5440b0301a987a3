/*
 * Pairs a thumbnail binding, rooted at its container view, with the SetTypeActivity passed as
 * listener.
 */
package app.sets.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailBinding
import com.telvatix.elibrary.android.features.sets.SetTypeActivity

class SetViewHolder(
    val binding: ThumbnailBinding, val listener: SetTypeActivity
) : RecyclerView.ViewHolder(binding.container)
