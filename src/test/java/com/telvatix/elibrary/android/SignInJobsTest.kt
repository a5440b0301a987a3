package com.telvatix.elibrary.android

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStub
import com.telvatix.elibrary.android.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Sign-in and account jobs (jobs.md §1, §11), each from the start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }

    /** Waits until [from] (or a screen it starts) is a [T], and returns it. */
    private inline fun <reified T : Activity> reach(from: Activity, what: String): T {
        var screen = from
        AppHarness.waitUntil(what) {
            AppHarness.settle(100)
            screen = AppHarness.follow(screen)
            screen is T
        }
        return screen as T
    }

    /** Dana is signed in on three devices, her library's limit: she removes one and signs in again. */
    @Test
    fun tooManyDevicesRemoveOneAndSignIn() {
        val login = AppHarness.openLogin(AppHarness.launch(RoutingActivity::class.java))
        login.findViewById<EditText>(R.id.emailInput)!!.setText("dana@example.test")
        login.findViewById<EditText>(R.id.login_password)!!.setText("dana1234")
        login.findViewById<View>(R.id.login_submit)!!.performClick()
        AppHarness.waitUntil("the device limit question") { AppHarness.settle(100); ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.settle()
        val choice = (login as FragmentActivity).supportFragmentManager.findFragmentByTag("multiple-choice") as DialogFragment
        val rows = choice.requireView().findViewById<RecyclerView>(R.id.device_list)
        AppHarness.settle()
        rows.getChildAt(0).findViewById<View>(R.id.device_delete_button).performClick()
        AppHarness.waitUntil("the device removed") { AppHarness.settle(100); BackendStub.state().devices["member-dana"]!!.size == 2 }
        choice.dismiss()
        login.findViewById<View>(R.id.login_submit)!!.performClick()
        reach<MainActivity>(login, "the main screen")
        assertEquals(3, BackendStub.state().devices["member-dana"]!!.size)
    }
}
