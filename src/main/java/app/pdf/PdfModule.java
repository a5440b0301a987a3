/*
 * Provides a float-to-int floor helper and builds the Retrofit CategoryService from the shared
 * converter factory, the HTTP client and the API base URL supplied by JNIProvider.
 */
package app.pdf;

import app.api.CategoryService;
import retrofit2.Retrofit;
import app.network.NetworkClients;
import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.services.JNIProvider;

public final class PdfModule {
    // The offset makes the truncating cast round down for values above -16384
    public static int roundToInt(float f) {
        // Example: 2.7 gives 2, and -2.3 gives 16381 - 16384 = -3, so this floors rather than
        // rounds to nearest.
        return (int) (f + 16384.0) - 16384;
    }

    public static final CategoryService createService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(NetworkClients.createHttpEngine());
        builder.client(NetworkClients.createHttpClient());
        builder.baseUrl(JNIProvider.INSTANCE.getApiBaseUrl());
        Object service = builder.build().create(CategoryService.class);
        Intrinsics.checkNotNullExpressionValue(service, "create(...)");
        return (CategoryService) service;
    }
}
