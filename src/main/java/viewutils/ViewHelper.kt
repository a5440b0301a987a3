/*
 * Groups small view and permission helpers. runDetachCallbacks fires the detach callbacks stored
 * under a view tag across a whole view tree. checkAppPermission combines the runtime permission
 * check with the matching app-op mode. setFileTypeIcon picks an icon from a file type name.
 */
package viewutils

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import android.view.View
import android.widget.ImageView
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.PermissionChecker.PERMISSION_DENIED
import androidx.core.content.PermissionChecker.PERMISSION_DENIED_APP_OP
import androidx.core.content.PermissionChecker.PERMISSION_GRANTED
import androidx.core.view.allViews
import com.telvatix.elibrary.android.R
import java.util.Objects

object ViewHelper {
    fun runDetachCallbacks(view: View) {
        // allViews yields the root and all its descendants, so callbacks on the root view also
        // run.
        for (viewInTree in view.allViews) {
            var callbacks = viewInTree.getTag(R.id.viewCallbacks) as DetachCallbacks?
            if (callbacks == null) {
                // A view with no tag gets an empty DetachCallbacks stored, so later lookups find
                // one; nothing runs for it now.
                callbacks = DetachCallbacks()
                viewInTree.setTag(R.id.viewCallbacks, callbacks)
            }
            // Runs the callbacks from the last added to the first
            for (i in callbacks.callbacks.indices.reversed()) {
                val r = callbacks.callbacks.get(i)
                r.onDetached()
            }
        }
    }

    /**
     * Checks whether this process holds the permission, including its app op.
     */
    fun checkAppPermission(context: Context, permission: String): Int {
        val pid = Process.myPid()
        val uid = Process.myUid()
        var packageName = context.packageName
        // A plain permission denial returns PERMISSION_DENIED before any app-op lookup.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PERMISSION_DENIED
        }

        // Below API 23 no op is looked up, so a granted permission is reported as granted.
        val op = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManagerCompat.permissionToOp(permission)
        } else {
            null
        }

        if (op == null) {
            // Not an app op permission
            return PERMISSION_GRANTED
        }

        // When the context has no package name, the first package sharing this uid is used; a uid
        // with no packages is denied.
        if (packageName == null) {
            val packages = context.packageManager.getPackagesForUid(uid)
            if (packages == null || packages.isEmpty()) {
                return PERMISSION_DENIED
            }
            packageName = packages[0]
        }

        var mode: Int
        if (Process.myUid() == uid && Objects.equals(context.packageName, packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and later, both the calling uid with packageName and this uid with
                // opPackageName must report MODE_ALLOWED. A missing AppOpsManager counts as
                // MODE_IGNORED.
                val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                mode = appOpsManager?.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
                    ?: AppOpsManager.MODE_IGNORED
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    mode = appOpsManager?.checkOpNoThrow(op, uid, context.opPackageName)
                        ?: AppOpsManager.MODE_IGNORED
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 to 28 the op is noted as a proxy operation for packageName, without
                // throwing on failure.
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
            } else {
                mode = AppOpsManager.MODE_IGNORED
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
            } else {
                mode = AppOpsManager.MODE_IGNORED
            }
        }
        // Any mode other than MODE_ALLOWED, for example MODE_IGNORED, gives
        // PERMISSION_DENIED_APP_OP rather than PERMISSION_DENIED, so callers can tell the two
        // cases apart.
        return if (mode == AppOpsManager.MODE_ALLOWED) PERMISSION_GRANTED else PERMISSION_DENIED_APP_OP
    }

    fun setFileTypeIcon(file: ImageView, name: String?) {
        try {
            // Matching is exact and case-sensitive. "epub" and "pdf" show their icons, while null,
            // "PDF" or any other name hides the view with GONE so it takes no space.
            if (name== "epub") {
                file.setImageResource(R.drawable.ic_file_type_epub)
                file.visibility = View.VISIBLE
            } else if (name== "pdf") {
                file.setImageResource(R.drawable.ic_file_type_pdf)
                file.visibility = View.VISIBLE
            } else {
                file.visibility = View.GONE
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
