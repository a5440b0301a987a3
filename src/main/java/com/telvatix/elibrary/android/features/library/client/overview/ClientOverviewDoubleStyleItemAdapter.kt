/*
 * Supplies the cards of a double-style overview section. Each position gets a
 * ClientOverviewDoubleStyleItemViewHolder inflated from DoubleStyleItemBinding, and every card
 * shares the adapter's listener. The list is fixed when the adapter is built and cannot be
 * replaced later.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import databinding.DoubleStyleItemBinding

class ClientOverviewDoubleStyleItemAdapter(
    private val itemList: List<ContentModel>,
    private val listener: ClientOverviewEventListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClientOverviewDoubleStyleItemViewHolder(
            DoubleStyleItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener
        )
    }

    /**
     * A holder of any other type is left unbound instead of causing a cast exception.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ClientOverviewDoubleStyleItemViewHolder)?.apply {
            setData(itemList[position])
        }
    }

    override fun getItemCount() = itemList.size
}
