package follow

/**
 * Follow and unfollow of a publisher, writer or subcategory, and opening the contents they list.
 */
interface FollowListener {

    fun onListPublisherContents(publisherId: String?, name: String?, contentType: String?)

    fun onListWriterContents(writerId: String?, name: String?, contentType: String?)

    fun onFollow(followedKey: String, followId: String, cb: (() -> Unit)?)

    fun onUnfollow(followedKey: String, unfollowId: String, cb: (() -> Unit)?)
}
