/*
 * Lists a job's children lazily into a sequence by reading job.state once and walking what it
 * finds.
 */
package coroutines

internal class ChildrenSequenceScope(
    private val job: JobSupport
) {
    private var startNode: Any? = null
    private var node: Any? = null
    private lateinit var scope: SequenceScope<JobSupport>

    // Yields the child jobs found in a snapshot of the job's state.
    suspend fun run(scope: SequenceScope<JobSupport>) {
        this.scope = scope
        // The ChildHandleNode branch is checked before Incomplete, so a single child is yielded
        // directly. node and startNode then stay null, so the loop below ends at once, as it does
        // for any other state.
        when (val state = job.state) {
            is ChildHandleNode -> {
                scope.yield(state.childHandle)
            }
            is Incomplete -> {
                // The list is circular: the walk starts after the head and stops on returning to
                // it. When there is no list, the sequence ends empty.
                state.list?.let {
                    startNode = it
                    node = it.next as ListNode
                } ?: return
            }
        }
        while (node != startNode) {
            if (node is ChildHandleNode) {
                scope.yield((node as ChildHandleNode).childHandle)
            }
            node = (node as ListNode).nextNode
        }
    }
}
