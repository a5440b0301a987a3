package links

import android.content.res.Resources
import android.net.Uri
import com.telvatix.elibrary.android.R

/**
 * The client prefix a library link names: the host without the configured dynamic-link prefix
 * (R.string.dynamic_uri_prefixes, "*" dropped), then the last '-' separated part. A host with no
 * '-' left, or any failure, gives null.
 */
fun Uri.resolveName(resources: Resources): String? {
    return try {
        val prefixes = resources.getString(R.string.dynamic_uri_prefixes).replace("*", "")
        val rest = host?.replace(prefixes, "")
        if (rest?.contains("-") == true) rest.split("-").lastOrNull() else null
    } catch (exception: Throwable) {
        exception.printStackTrace()
        null
    }
}
