/*
 * Marks the application's Glide module so that Glide's annotation processor generates its API for
 * this app.
 */
package com.telvatix.elibrary.android

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
