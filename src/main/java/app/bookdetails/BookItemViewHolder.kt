/*
 * Row holder that keeps an inflated row binding together with the details fragment, so bind code
 * can reach both.
 */
package app.bookdetails

import androidx.recyclerview.widget.RecyclerView
import app.binding.RowViewBinding

internal class BookItemViewHolder(
    internal val binding: RowViewBinding,
    @JvmField
    internal val listener: BookDetailsFragment,
) : RecyclerView.ViewHolder(binding.root)
