/*
 * Registers as a Firebase component registrar and factory whose create builds a new
 * MlKitThreadPool on each call. Its companion offers two static helpers. One builds a zzh barcode
 * scanner from the given options, using objects looked up in the shared MlKitContext. The other
 * resolves the path of a preferences file under the app's files directory.
 */
package app.barcode

import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import android.content.Context
import com.google.firebase.components.ComponentRegistrar
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa
import com.google.mlkit.vision.barcode.internal.zzh
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.internal.zzg
import com.google.mlkit.vision.barcode.internal.zzl
import java.io.File
import java.util.concurrent.Executor

class BarcodeModule : ComponentRegistrar, ComponentFactory<Any> {
    companion object {
        @JvmStatic
        fun createBarcodeScanner(options: com.google.mlkit.vision.barcode.BarcodeScannerOptions): zzh {
            // The options object is also the key for the lookup on the next lines. The label
            // passed to zzxa.zzb depends on com.google.mlkit.vision.barcode.internal.zzb.zzf().
            val factory = MlKitContext.getInstance().get(zzg::class.java)
            // The zzl and Executor values come back as Any and are cast here, so a lookup
            // returning another type throws ClassCastException.
            return zzh(
                options,
                factory.zza.get(options) as zzl,
                factory.zzb.zza.get() as Executor,
                zzxa.zzb(if (com.google.mlkit.vision.barcode.internal.zzb.zzf()) "barcode-scanning" else "play-services-mlkit-barcode-scanning")
            )
        }

        @JvmStatic
        fun preferencesFile(context: Context, name: String): File {
            // Only builds the path and creates nothing; e.g. name "settings" gives
            // filesDir/datastore/settings.preferences_pb, and applicationContext makes the result
            // independent of which Context is passed.
            return File(
                context.applicationContext.filesDir,
                "datastore/${name}.preferences_pb"
            )
        }
    }

    /**
     * No instance is cached here: every call returns a fresh pool, typed as Any to satisfy
     * ComponentFactory<Any>.
     */
    override fun create(container: ComponentContainer): Any {
        return com.google.mlkit.common.sdkinternal.MlKitThreadPool()
    }
}
