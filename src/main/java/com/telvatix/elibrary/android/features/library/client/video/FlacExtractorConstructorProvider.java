/*
 * Supplies the FLAC extractor's constructor by reflection, returning null when the FLAC library
 * reports itself unavailable; it also forwards insets to VideoSubcategoryActivity.
 */
package com.telvatix.elibrary.android.features.library.client.video;

import android.view.View;

import insets.OnApplyWindowInsetsListener;
import insets.WindowInsetsCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import extractor.ExtractorFactory;
import extractor.StreamExtractor;

public final class FlacExtractorConstructorProvider implements OnApplyWindowInsetsListener, ExtractorFactory.ExtensionLoader.ConstructorSupplier {
    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // isAvailable is static, so it is invoked with a null receiver; comparing through
        // Boolean.TRUE.equals treats a null result as false.
        if (Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
            // asSubclass throws ClassCastException if the class is not a StreamExtractor; the
            // constructor looked up takes one int.
            return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(StreamExtractor.class).getConstructor(Integer.TYPE);
        }
        // Null means unavailable; a missing extension class instead propagates
        // ClassNotFoundException to the caller.
        return null;
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        return VideoSubcategoryActivity.applyWindowInsets(view, insets);
    }
}
