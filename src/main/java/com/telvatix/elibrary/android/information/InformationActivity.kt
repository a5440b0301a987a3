/*
 * Shows an editable member profile screen. It takes a member record from the launching intent,
 * fills the form from it and from session preferences, and tints the background. It also registers
 * handler objects as observers of the view model's LiveData. Save sends only the fields that
 * differ from the loaded record. Both delete buttons open the same text-confirmation dialog, and
 * the `editing` flag set before showing it decides which deletion coroutine `onConfirmText`
 * starts. Session preferences decide whether the delete actions are hidden and whether the form is
 * locked.
 */
package com.telvatix.elibrary.android.information

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialog3.ThemeActivity
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.GetMemberProfilesResponseModel
import app.binding.InformationBinding
import app.dialog2.TextConfirmDialog
import app.information.BibliographyResultHandler
import app.information.ClickActionListener
import app.information.ContentActionHandler
import app.information.DeleteAccountCoroutine
import app.information.DeleteClientCoroutine
import app.information.InformationResultHandler
import app.information.InformationUpdateHandler
import app.information.InformationViewModel
import app.information.InformationViewModelFactory
import app.information.WindowInsetsPaddingListener
import session.prefs.SessionPrefs
import app.files.UserSessionPrefs
import app.ui.parseHexColor
import app.ui.getParcelableCompat
import app.ui.isDarkMode

class InformationActivity : ThemeActivity(), TextConfirmDialog.Listener {

    /**
     * Assigned first in onCreate; onResume and the getChanged helpers read it, so they rely on
     * onCreate having run.
     */
    lateinit var binding: InformationBinding
    lateinit var informationVm: InformationViewModel
    /**
     * Stays null when the extras lack the "data-member" parcelable; the fields then start empty,
     * and each getChanged helper compares against null, so even an empty field returns "" rather
     * than null.
     */
    var member: GetMemberProfilesResponseModel.Data? = null

    // Set when the pending text confirmation is for deleting the whole account
    var editing: Boolean = false


    override fun onCreate(instance: Bundle?) {

        super.onCreate(instance)
        binding = InformationBinding.inflate(
            layoutInflater,
            null,
            false
        )
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.content_root),
            WindowInsetsPaddingListener()
        )

        intent.extras?.let {
            it.getParcelableCompat("data-member", GetMemberProfilesResponseModel.Data::class.java)?.let { memberData ->
                this.member = memberData
            }
        }

        val primaryColorHex = SessionPrefs.getPreference("pref_color_primary")
        // Dark mode always uses the resource colour; otherwise a non-empty stored primary colour
        // is used if parseHexColor accepts it, and any other case falls back to the same resource
        // colour.
        val backGroundColor = if (isDarkMode()) androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.leagues_manila_hex_F6F2E7, null)
            else if (primaryColorHex.isNotEmpty()) primaryColorHex.parseHexColor() ?: androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.leagues_manila_hex_F6F2E7, null)
            else androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.leagues_manila_hex_F6F2E7, null)

        binding.container.setBackgroundColor(backGroundColor)

        informationVm = ViewModelProvider(
            this,
            InformationViewModelFactory()
        )[InformationViewModel::class.java]

        // The activity is the lifecycle owner, so these observers only receive values while it is
        // at least started and are dropped when it is destroyed.
        informationVm.run {

            loading.observe(
                this@InformationActivity,
                Observer(ContentActionHandler(this@InformationActivity, 0))
            )

            updateMemberResult.observe(
                this@InformationActivity,
                Observer(InformationUpdateHandler(this@InformationActivity))
            )

            memberData.observe(
                this@InformationActivity,
                Observer(InformationResultHandler(this@InformationActivity, 0))
            )

            statusResult.observe(
                this@InformationActivity,
                Observer(BibliographyResultHandler(this@InformationActivity, 0))
            )

        }

        binding.form.nameField.setText(member?.name ?: "")

        binding.form.surnameField.setText(member?.surname ?: "")

        binding.form.phoneField.setText(member?.phoneNumber ?: "")

        binding.form.emailField.setText(member?.email ?: "")

        binding.form.staffIdField.setText(member?.staffID ?: "")

        // Builds the address from the user id and the site URL resource with every asterisk
        // removed, then appends a slash; a missing or empty user id, or any exception, leaves the
        // field empty.
        val siteAddress = try {
            val userId = SessionPrefs.getUserId()
            val siteUrl = SessionPrefs.getAppContext().resources.getString(R.string.base_site_url).replace("*", "")
            if (userId.isNullOrEmpty()) null else "https://elibrary-" + userId + siteUrl + "/"
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        binding.form.urlField.setText(siteAddress ?: "")

        binding.backButton.setOnClickListener { finish() }

        // Unchanged fields are passed as null, so the view model receives only the edited values.
        binding.saveButton.setOnClickListener {
            informationVm.updateMemberData(
                name = getChangedName(),
                surname = getChangedSurname(),
                staffId = getChangedStaffId()
            )
        }

        // Tapping the email field shows the keyboard and navigation bars, then moves focus to it
        // and clears focus from the other form fields.
        binding.form.emailField.setOnClickListener {

            val view: View = binding.form.emailField

            WindowCompat.getInsetsController(window, view)
                .show(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars())

            binding.form.emailField.requestFocus()
            binding.form.urlField.clearFocus()
            binding.form.surnameField.clearFocus()
            binding.form.nameField.clearFocus()
            binding.form.phoneField.clearFocus()
            binding.form.staffIdField.clearFocus()
        }

        binding.form.emailLogin.setOnClickListener(ClickActionListener(this, 0))

        // The flag must be set before the dialog is shown, because onConfirmText reads it to
        // choose account deletion over device deletion.
        binding.form.secondAction.setOnClickListener {
            editing = true
            TextConfirmDialog().apply {
                arguments = Bundle().apply {
                    putString("dialog-title", "Delete Account")
                    putString("dialog-message", "Please type *DELETE* in the field below to confirm deletion:")
                    putString("dialog-confirm-text", "DELETE")
                }
            }.show(supportFragmentManager, "delete-account")
        }

        binding.form.firstAction.setOnClickListener {
            editing = false
            TextConfirmDialog().apply {
                arguments = Bundle().apply {
                    putString("dialog-title", "Delete Device")
                    putString("dialog-message", "Please type *DELETE* in the field below to confirm deletion for the device currently in use:")
                    putString("dialog-confirm-text", "DELETE")
                }
            }.show(supportFragmentManager, "delete-device")
        }

        // Anonymous and enabled accounts both lose the delete actions; only enabled accounts also
        // have the form locked.
        if(SessionPrefs.isAnonymousUser() || SessionPrefs.isAccountEnabled()) {

            binding.form.firstAction.visibility = View.GONE
            binding.form.secondAction.visibility = View.GONE

            if(SessionPrefs.isAccountEnabled()) {
                binding.form.run {
                    emailField.isEnabled = false
                    staffIdField.isEnabled = false
                    phoneField.isEnabled = false
                    surnameField.isEnabled = false
                    nameField.isEnabled = false
                }

                // INVISIBLE keeps the button's space in the layout, and disabling it also blocks
                // clicks.
                binding.saveButton.visibility = View.INVISIBLE
                binding.saveButton.isEnabled = false

            }
        }

        // The phone row is hidden when the number is null or empty and shown otherwise.
        member?.phoneNumber.let {
            if (it.isNullOrEmpty()) binding.form.phoneLayout.isGone = true
            else  binding.form.phoneLayout.isVisible = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and on every return to the screen, replacing the email field's text
        // with the stored userCountry value.
        binding.form.emailField.setText(UserSessionPrefs.userCountry)
    }


    override fun onConfirmText(textConfirmed: String) {

        // The work runs in viewModelScope on the IO dispatcher, so it survives activity recreation
        // but is cancelled when the view model is cleared.
        if(editing) informationVm.viewModelScope.launch(Dispatchers.IO) {
            DeleteAccountCoroutine(textConfirmed, informationVm)
        } else informationVm.viewModelScope.launch(Dispatchers.IO) {
            DeleteClientCoroutine(null, informationVm, textConfirmed)
        }

        // Reset after dispatch, so a later confirmation counts as device deletion unless the
        // account button sets the flag again.
        editing = false
    }

    /**
     * Trims the field before comparing. A stored "Ann" with field text " Ann " gives "Ann", which
     * is equal, so the result is null. Field text "Anna" is returned as "Anna".
     */
    fun getChangedName(): String? {
        val nameNew = binding.form.nameField.text.toString().trim()
        return if(nameNew != member?.name) nameNew else null
    }

    /**
     * Same trim-and-compare rule as getChangedName, applied to the staff id.
     */
    fun getChangedStaffId(): String? {
        val staffIdNew = binding.form.staffIdField.text.toString().trim()
        return if(staffIdNew != member?.staffID) staffIdNew else null
    }

    /**
     * Same trim-and-compare rule as getChangedName, applied to the surname.
     */
    fun getChangedSurname(): String? {
        val surnameNew = binding.form.surnameField.text.toString().trim()
        return if(surnameNew != member?.surname) surnameNew else null
    }
}
