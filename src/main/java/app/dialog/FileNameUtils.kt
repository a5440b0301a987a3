package app.dialog

/** Builds cache file names from an id and an extension. */
object FileNameUtils {
    /** The name as written plus the suffix, e.g. ("42", ".png") gives "42.png". */
    fun withSuffix(name: String?, suffix: String): String = "$name$suffix"
}
