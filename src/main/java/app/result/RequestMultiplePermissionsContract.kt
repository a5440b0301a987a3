/*
 * Requests several runtime permissions at once and yields a map from each permission name to a
 * granted flag. getSynchronousResult answers without launching when the input is empty or every
 * permission is already granted. Otherwise, createIntent packs the names into the request intent,
 * and parseResult pairs the returned names with their grant results.
 */
package app.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * An [ActivityResultContract] to request multiple permissions.
 */
class RequestMultiplePermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        val allGranted = input.all { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            val granted = input.associateBy({ it }, { true })
            return SynchronousResult(granted)
        }
        // Null tells the launcher to start the request intent, since at least one permission is
        // not yet granted.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled or failed request, a missing result intent, or either missing extra all
        // yield an empty map.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        intent ?: return emptyMap()
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()
        val resultSize = grantResults.size
        val result = ArrayList<Boolean>(resultSize)
        for (grantResult in grantResults) {
            result.add(grantResult == PackageManager.PERMISSION_GRANTED)
        }
        // Names and flags are paired in order. For example, [CAMERA, RECORD_AUDIO] with [0, -1]
        // gives CAMERA=true and RECORD_AUDIO=false.
        return permissions.filterNotNull().zip(result).toMap()
    }
}
