/*
 * Shows the signed-in user's contact list and runs the logout flow. onCreate binds the layout by
 * hand, fits the toolbar and list to the system bars, and connects three ContactViewModel LiveData
 * streams to their handlers through ContactFunctionObserver. It then sets loading to true and
 * starts listContactCoroutine on the IO dispatcher. onInjectToken stores the received text and
 * starts logoutCoroutine. onStart and onStop update the shared SessionTimer flags, and
 * launchCollectors runs the two logout cleanup coroutines.
 */
package com.telvatix.elibrary.android.features.contact

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.InjectTokenSheet
import app.dialog3.ThemeActivity
import com.telvatix.elibrary.android.R
import app.contact.BackPressCallback
import app.contact.ContactAdapter
import app.contact.ContactResponseHandler
import app.contact.ContactViewModel
import app.contact.ContactViewModelFactory
import app.contact.listContactCoroutine
import app.contact.logoutClearDbCoroutine
import app.contact.logoutCoroutine
import app.contact.logoutDeleteFilesCoroutine
import databinding.ActivityContactBinding
import app.binding.ToolbarBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs
import session.SessionTimer
import app.listeners2.ScreenStateObserver
import app.ui.isDarkMode
import androidx.viewbinding.ViewBindings
import app.onboarding.VisibilityHandler

class ContactActivity : ThemeActivity(), InjectTokenSheet.OnInjectTokenListener {

    /**
     * The text is stored in searchText before logoutCoroutine starts. The coroutine runs on the
     * ViewModel's scope with the IO dispatcher, so it is cancelled when the ViewModel is cleared.
     */
    override fun onInjectToken(it: String) {
        searchText = it
        contactVm.viewModelScope.launch(Dispatchers.IO) { logoutCoroutine(contactVm) }
    }

    lateinit var binding: ActivityContactBinding
    lateinit var contactVm: ContactViewModel
    /**
     * Built with the activity reference when the object is constructed, before onCreate runs, so
     * the adapter already exists when the RecyclerView is configured.
     */
    val contactAdapter = ContactAdapter(this)
    var searchText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout views; a missing view is reported by its resource name
        val view = layoutInflater.inflate(R.layout.activity_contact, null, false)
        // findChildViewById returns null when the id is absent. The thrown message names the
        // missing resource, which makes a layout mismatch easy to find.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar)
            )
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view)
            )
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_include)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_include)
            )
        val toolbarInclude = ToolbarBinding.bind(toolbarView)
        // The cast requires activity_contact's root to be a FrameLayout. Any other root type
        // throws ClassCastException here.
        val root = view as FrameLayout
        binding = ActivityContactBinding(root, progressBar, recyclerView, toolbarInclude)
        setContentView(root)

        // Returning the insets unconsumed lets the recycler view's listener below receive them
        // too.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.toolbar_include)) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.recycler_view)) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The list is lifted above the navigation area. For example, a 48 px bottom
                // system-bar inset gives a 48 px bottom margin.
                bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            }
            insets
        }

        // ViewModelProvider returns the same ViewModel across configuration changes. The observers
        // use this activity as lifecycle owner, so they are dropped when it is destroyed.
        contactVm = ViewModelProvider(this, ContactViewModelFactory())
            .get(ContactViewModel::class.java).also { vm ->
                vm.contacts.observe(this, ContactFunctionObserver(ContactResponseHandler(this)))
                vm.loading.observe(this, ContactFunctionObserver(VisibilityHandler(this, 2)))
                vm.logoutStatus.observe(this, ContactFunctionObserver(ScreenStateObserver(this, 2)))
            }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ContactActivity, RecyclerView.VERTICAL, false)
            adapter = contactAdapter
        }

        // Set toolbar color
        SessionPrefs.getPreference("pref_color_primary").let { colorStr ->
            val color =
                if (isDarkMode()) ResourcesCompat.getColor(resources, R.color.black, null)
                else {
                    // In dark mode the toolbar is always black. Otherwise an empty preference also
                    // falls back to black, and a non-empty value must be a string that
                    // Color.parseColor accepts.
                    if (colorStr.isNotEmpty()) Color.parseColor(colorStr)
                    else ResourcesCompat.getColor(resources, R.color.black, null)
                }
            binding.toolbarInclude.container.setBackgroundColor(color)
            binding.toolbarInclude.titleView.text = resources.getString(R.string.contact_title)
            binding.toolbarInclude.backButton.setOnClickListener {
                finish()
            }
        }

        // The callback is tied to this activity's lifecycle and only receives back presses while
        // the activity is at least started.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

        // Loading is set on the main thread before the list request starts. This lets the loading
        // observer react before any contacts arrive.
        contactVm.loading.value = true
        contactVm.viewModelScope.launch(Dispatchers.IO) { listContactCoroutine(contactVm) }
    }

    override fun onStart() {
        super.onStart()
        // Returning to the foreground clears the background flag and restarts the idle count from
        // zero.
        SessionTimer.isInBackground = false
        SessionTimer.idleCount = 0
    }

    override fun onStop() {
        super.onStop()
        // Set after super.onStop, so SessionTimer treats the app as backgrounded while this screen
        // is hidden.
        SessionTimer.isInBackground = true
    }

    companion object {
        /** Default read by the nav click handler of this screen. */
        const val defaultCode = 0

        @JvmStatic
        fun launchCollectors(activity: ContactActivity) {
            // Each cleanup coroutine gets a fresh CoroutineScope. They are not cancelled with the
            // activity or ViewModel: the database step runs on IO and the file step on Main.
            CoroutineScope(Dispatchers.IO).launch { logoutClearDbCoroutine(activity) }
            CoroutineScope(Dispatchers.Main).launch { logoutDeleteFilesCoroutine(activity) }
        }
    }
}
