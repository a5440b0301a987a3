/*
 * Supplies an object constructor that returns a new empty ArrayDeque, and an extension on the
 * Readium streamer Server that opens a font from the CustomFonts asset folder and passes it to
 * loadCustomFont.
 */
package app.extensions

import android.content.Context
import android.content.res.AssetManager
import com.google.gson.internal.ObjectConstructor
import java.io.IOException
import java.util.ArrayDeque
import org.readium.r2.streamer.server.Server

class CustomFontLoader : ObjectConstructor<Any> {

    override fun construct(): Any {
        return ArrayDeque<Any>()
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun Server.installFont(context: Context, assets: AssetManager, filename: String) {
            // A missing asset makes open throw IOException, which propagates to the caller, as the
            // @Throws annotation declares.
            val inputStream = assets.open("CustomFonts/" + filename)
            try {
                loadCustomFont(filename, inputStream, context)
            } catch (e: IOException) {
            }

        }
    }
}
