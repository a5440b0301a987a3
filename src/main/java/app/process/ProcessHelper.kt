/*
 * Builds ProcessDetails report values for the app's own processes. getSameUidProcesses takes the
 * running processes from ActivityManager, keeps those with the app's uid and builds one value for
 * each. getCurrentProcess looks for its own pid in that list; if the pid is not there, it builds a
 * value from the name the platform reports for the current process.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.ProcessDetailsValue
import report.Report.Session.Event.App.ProcessDetails

object ProcessHelper {

    fun getSameUidProcesses(context: Context): ArrayList<ProcessDetails> {
        val appInfo = context.applicationInfo
        val targetUid = appInfo.uid
        val packageName = appInfo.processName

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result rather than an
        // error.
        val runningProcesses = activityManager?.runningAppProcesses ?: emptyList()

        return ArrayList(
            runningProcesses
                .filterNotNull()
                .filter { it.uid == targetUid }
                .map {
                    // A null process name stops the whole call with NullPointerException instead
                    // of skipping that one entry.
                    val processName = it.processName ?: throw NullPointerException("Null processName")
                    ProcessDetailsValue.Builder().apply {
                        this.processName = processName
                        pid = it.pid
                        importance = it.importance
                        // applicationInfo.processName names the app's default process, so only a
                        // process with that exact name is flagged as default.
                        defaultProcess = processName == packageName
                        // marks pid, importance and default flag as set
                        setMask = (setMask.toInt() or 7).toByte()
                    }.build()
                }
        )
    }

    /**
     * Builds the fallback value for getCurrentProcess; importance defaults to 0 and defaultProcess
     * is always false.
     */
    private fun buildProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0,
    ): ProcessDetailsValue {
        return ProcessDetailsValue.Builder().apply {
            this.processName = processName
            this.pid = pid
            this.importance = importance
            defaultProcess = false
            // marks pid, importance and default flag as set
            setMask = (setMask.toInt() or 7).toByte()
        }.build()
    }

    fun getCurrentProcess(context: Context): ProcessDetails {
        val currentPid = Process.myPid()
        return getSameUidProcesses(context).firstOrNull { it.pid == currentPid }
            ?: run {
                val processName = when {
                    // Releases above TIRAMISU read the name from Process, P through TIRAMISU ask
                    // Application, and older releases get no name.
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                    else -> ""
                }
                buildProcessInfo(processName, currentPid)
            }
    }
}
