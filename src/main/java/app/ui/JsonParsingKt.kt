@file:JvmName("JsonParsingKt")

package app.ui

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.telvatix.utilities.android.models.ResponseModel
import java.io.Reader
import java.io.StringReader
import java.lang.reflect.Type

/**
 * Parses a [ResponseModel] of [T] from this reader. The reified type parameter keeps T at run-time so
 * that the full generic type can be parsed. Returns null when parsing fails.
 */
inline fun <reified T : Parcelable> Reader.getResponseModelCollection(): ResponseModel<T>? = runCatching {
    // The anonymous subclass keeps ResponseModel<T>'s full generic type, which is why T must be
    // reified.
    val type: Type =
        object : TypeToken<ResponseModel<T>>() {}.type
    val parser = Gson()
    val jsonReader = JsonReader(this)
    val data: Any? = parser.fromJson<Any?>(
        jsonReader,
        type,
    )
    // A null result or a value of another class throws here, and the function returns null.
    data as ResponseModel<T>
}.onFailure { it.printStackTrace() }.getOrNull()

/**
 * Parses an error body (the backend's `{status, errorCode, message, data}` wrapper) into a
 * [ResponseModel] of [T]. Returns null when the body is empty or not such JSON.
 */
inline fun <reified T> Reader.parseResponseModel(): ResponseModel<T>? = runCatching {
    val type: Type = object : TypeToken<ResponseModel<T>>() {}.type
    Gson().fromJson<ResponseModel<T>?>(this, type)
}.onFailure { it.printStackTrace() }.getOrNull()

@JvmName("parseResponseModelOf")
inline fun <reified T> parseResponseModel(reader: Reader): ResponseModel<T>? = reader.parseResponseModel()

@JvmName("parseResponseModelJson")
inline fun <reified T> String.parseResponseModel(): ResponseModel<T>? = StringReader(this).parseResponseModel()

@JvmName("parseResponseModelOfJson")
inline fun <reified T> parseResponseModel(json: String?): ResponseModel<T>? = json?.let { StringReader(it).parseResponseModel() }
