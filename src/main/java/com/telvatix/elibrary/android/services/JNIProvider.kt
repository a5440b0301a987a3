package com.telvatix.elibrary.android.services

/**
 * Each getter below calls into native code on every read; nothing is cached here.
 */
object JNIProvider {

    init {
        // Loads the native library that provides the API base URL and keys.
        System.loadLibrary("native-lib")
    }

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

    private external fun getApiBaseUrlProd(): String

    private external fun getDownloadKeyProd(): String

    private external fun getBookKeyProd(): String
}
