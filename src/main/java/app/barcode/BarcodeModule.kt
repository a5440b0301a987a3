package app.barcode

import T5.e_2
import T5.x_2
import android.content.Context
import com.google.android.gms.common.api.internal.r_2
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa
import com.google.mlkit.vision.barcode.internal.zzh
import m7.i_2
import s7.f_2
import s7.j_2
import java.io.File
import java.util.concurrent.Executor

class BarcodeModule : r_2, e_2 {
    companion object {
        @JvmStatic
        fun createBarcodeScanner(options: o7.b_2): zzh {
            // The options object is also the key for the lookup on the next lines. The label
            // passed to zzxa.zzb depends on s7.b_2.c().
            val factory = i_2.c().a(f_2::class.java)
            return zzh(
                options,
                factory.a.get(options) as j_2,
                factory.b.a.get() as Executor,
                zzxa.zzb(if (s7.b_2.c()) "barcode-scanning" else "play-services-mlkit-barcode-scanning")
            )
        }

        @JvmStatic
        fun preferencesFile(context: Context, name: String): File {
            return File(
                context.applicationContext.filesDir,
                "datastore/${name}.preferences_pb"
            )
        }
    }

    override fun c(container: x_2): Any {
        return m7.j_2()
    }
}
