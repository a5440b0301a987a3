/*
 * Holds a contact row's binding so the adapter can set its texts.
 */
package app.contact

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContactItemBinding

class ContactViewHolder(
    val binding: ContactItemBinding,
) : RecyclerView.ViewHolder(binding.root)
