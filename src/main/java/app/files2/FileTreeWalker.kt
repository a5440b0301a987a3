/*
 * Walks a file tree lazily as a Sequence. The iterator keeps a stack of nodes, one for each
 * directory it is inside, and each node hands out its own entries one at a time. When a
 * subdirectory comes up, computeNext pushes a node for it; a node that returns null is popped, and
 * its parent continues. Since direction is BOTTOM_UP, every directory is yielded after its
 * contents. Each call to iterator() starts a new walk from root.
 */
package app.files2

import java.io.File
import java.util.ArrayDeque

class FileTreeWalker(
    val root: File,
) : Sequence<File> {

    val direction: FileWalkDirection = FileWalkDirection.BOTTOM_UP

    /**
     * WalkIterator is an inner class, so each iterator reads root and direction from this walker
     * and keeps its own stack.
     */
    override fun iterator() = WalkIterator()

    inner class WalkIterator : AbstractIterator<File>() {

        // A missing root, one that is neither a directory nor a file, calls done() right away, so
        // the sequence is empty.
        val stack = ArrayDeque<WalkNode>().also { stack ->
            if (root.isDirectory) {
                stack.push(createNode(root))
            } else if (root.isFile) {
                stack.push(SingleFileNode(root))
            } else {
                done()
            }
        }

        // Example for root A containing file a1 and directory B that holds b1: A's node returns
        // a1, which is yielded; it then returns B, which is a directory and not A's root, so a
        // node for B is pushed. B's node yields b1 and then B, then returns null and is popped.
        // A's node then yields A. The order is a1, b1, B, A, though listFiles gives no fixed order
        // for children.
        override fun computeNext() {
            var file: File? = null
            while (true) {
                val top = stack.peek() ?: break
                file = top.nextFile()
                if (file == null) {
                    stack.pop()
                } else if (file == top.root || !file.isDirectory || stack.size >= Int.MAX_VALUE) {
                    break
                } else {
                    stack.push(createNode(file))
                }
            }
            // file holds null here only after a pop has emptied the stack, so that case ends the
            // iteration.
            file?.let(::setNext) ?: done()
        }

        fun createNode(file: File) = when (direction) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryNode(file)
            FileWalkDirection.BOTTOM_UP -> ChildrenDirectoryNode(file)
        }
    }

    abstract class WalkNode(val root: File) {
        abstract fun nextFile(): File?
    }

    /**
     * Wraps a root that is a plain file, yielding it once and then null.
     */
    class SingleFileNode(root: File) : WalkNode(root) {
        var visited = false

        override fun nextFile() = if (visited) null else {
            visited = true
            root
        }
    }

    abstract class DirectoryNode(rootDir: File) : WalkNode(rootDir)

    /**
     * Yields its directory first and then each child. It returns null when listing fails or the
     * directory is empty.
     */
    class TopDownDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {
        var visited = false
        var children: Array<File>? = null
        var childIndex = 0

        override fun nextFile(): File? {
            if (!visited) {
                visited = true
                return root
            } else {
                if (children == null || childIndex < children!!.size) {
                    if (children == null) {
                        children = root.listFiles()
                        if (children == null || children!!.isEmpty()) {
                            return null
                        }
                    }
                    return children!![childIndex++]
                }
            }
            return null
        }
    }

    /**
     * Yields every child and then the directory itself, which is what gives the bottom-up order.
     */
    class ChildrenDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {

        var rootVisited = false
        var children: Array<File>? = null
        var childrenListed = false
        var childIndex = 0

        override fun nextFile(): File? {
            // The children are listed once, on the first call. childrenListed records a failed
            // listing so the directory is not listed again.
            if (!childrenListed && children == null) {
                children = root.listFiles()
                if (children == null) {
                    childrenListed = true
                }
            }

            val c1 = children
            if (c1 != null && childIndex < c1.size) {
                return c1[childIndex++]
            }

            // If listing failed, children stays null and the directory itself is still yielded,
            // just with no entries before it.
            if (!rootVisited) {
                rootVisited = true
                return root
            }

            return null
        }
    }
}
