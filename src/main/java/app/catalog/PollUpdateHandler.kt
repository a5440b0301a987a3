/*
 * Applies a newly loaded poll to the catalog screen. It stores the poll on the activity, marks the
 * poll voted if any of its contents is, and updates the empty-state text and the adapter. It then
 * sets hasLoaded by comparing the vote count with the poll's concurrent limit. A failed or null
 * response only shows its message, if there is one.
 */
package app.catalog

import app.ui.showToast
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import com.telvatix.elibrary.android.model.CatalogPollsModel
import com.telvatix.utilities.android.models.ResponseModel

class PollUpdateHandler(val activity: CatalogContentsActivity): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val response = value as ResponseModel<CatalogPollsModel.CatalogPoll>?

        when {
            response?.status == true -> {
                response.data.also { poll ->
                    activity.also {
                        it.poll = poll

                        poll?.also {
                            // isVoted is recomputed from the contents, so a poll with null or
                            // empty contents ends up false.
                            it.isVoted = it.contents?.any {
                                it.isVoted == true
                            } == true
                        }

                        if (poll != null) {
                            it.binding.emptyText.text = poll.getAvailableConcurrentText()
                        }

                        it.adapter?.also { adapter ->
                            adapter.updateItems(poll?.contents)
                        }

                        (it.poll?.concurrent ?: 0).also { concurrent ->
                            it.countVotes().also { votes ->
                                activity.catalogVm.also { catalogVM ->
                                    when {
                                        // it.poll is read after the assignment above, so a null
                                        // poll counts as concurrent 0; with concurrent 3, 3 votes
                                        // set hasLoaded to false and 2 votes set it to true.
                                        votes >= concurrent -> catalogVM.hasLoaded.value = false
                                        else -> catalogVM.hasLoaded.value = true
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                response?.message?.also {
                    activity.showToast(it)
                }
            }
        }
    }
}
