package app.extensions

import android.content.Context
import android.content.res.AssetManager
import d7.r_2
import java.io.IOException
import java.util.ArrayDeque
import org.readium.r2.streamer.server.Server

class CustomFontLoader : r_2 {

    override fun b(): Any {
        return ArrayDeque<Any>()
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun Server.installFont(context: Context, assets: AssetManager, filename: String) {
            // Reads assets/CustomFonts/<filename>; an IOException from open reaches the caller,
            // while one from l is dropped.
            val inputStream = assets.open("CustomFonts/" + filename)
            try {
                l(filename, inputStream, context)
            } catch (e: IOException) {
            }

        }
    }
}
