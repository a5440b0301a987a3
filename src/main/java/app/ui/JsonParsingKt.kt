package app.ui

import android.os.Parcelable
import com.telvatix.utilities.android.models.ResponseModel
import java.io.Reader
import java.lang.reflect.Type

/**
 * Parses a [ResponseModel] of [T] from this reader. The reified type parameter keeps T at run-time so
 * that the full generic type can be parsed. Returns null when parsing fails.
 */
inline fun <reified T : Parcelable> Reader.getResponseModelCollection(): ResponseModel<T>? = runCatching {
    // The anonymous subclass keeps ResponseModel<T>'s full generic type, which is why T must be
    // reified.
    val type: Type =
        object : h7.a_2<ResponseModel<T>>() {}.b
    val parser = b7.f_2()
    val jsonReader = i7.a_2(this)
    jsonReader.b = parser.h
    val data: Any? = parser.c(
        jsonReader,
        type,
    )
    b7.f_2.a(jsonReader, data)
    // A null result or a value of another class throws here, and the function returns null.
    data as ResponseModel<T>
}.onFailure { it.printStackTrace() }.getOrNull()
