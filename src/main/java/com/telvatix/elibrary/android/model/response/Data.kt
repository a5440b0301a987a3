/*
 * Holds a non-null list of Device entries, with no Gson name annotations.
 */
package com.telvatix.elibrary.android.model.response

data class Data(
    val devices: List<Device>
)
