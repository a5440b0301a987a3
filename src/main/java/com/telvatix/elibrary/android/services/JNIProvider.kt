package com.telvatix.elibrary.android.services

/**
 * Each getter below calls into native code on every read; nothing is cached here.
 */
object JNIProvider {

    init {
        // Loads the native library that provides the API base URL and keys.
        System.loadLibrary("native-lib")
    }

    /** The object itself, for callers that reach it through an instance. */
    @JvmField
    val instance: JNIProvider = this

    var region: String = "ap-southeast-7"
        set(value) {
            field = value
        }

    @JvmStatic
    val s3BaseUrl: String
        get() = "https://s3.$region.amazonaws.com/"

    val apiBaseUrl: String
        get() = getApiBaseUrlProd()

    val downloadKey: String
        get() = getDownloadKeyProd()

    val bookKey: String
        get() = getBookKeyProd()

    fun getBaseUrl(): String = apiBaseUrl

    /** The root key for content keys (the native library's book key). */
    fun secretKey(): String = bookKey

    private external fun getApiBaseUrlProd(): String

    private external fun getDownloadKeyProd(): String

    private external fun getBookKeyProd(): String
}
