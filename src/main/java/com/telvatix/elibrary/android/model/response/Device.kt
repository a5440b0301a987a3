/*
 * Holds one registered device's app, model and OS details, whether it is the current device, and
 * an integer registration date.
 */
package com.telvatix.elibrary.android.model.response

data class Device(
        val appid: String,
        val appname: String,
        val appversion: String,
        val devicemodel: String,
        val devicename: String,
        val deviceuid: String,
        val isCurrentDevice: Boolean,
        val os: String,
        val osversion: String,
        val regisDate: Int
)
