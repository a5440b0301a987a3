package clients

import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import app.ui.getParcelableArrayListCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.register.RegisterClientSheet
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

/**
 * The member's libraries as a bottom sheet. Arguments: "client-public-register" (the list),
 * "status-page" (a user is signed in) and "first-login" (opened right after sign-in; the sheet then
 * cannot be cancelled). Picks, filter text and position requests go to the host activity, which
 * implements RegisterClientSheet.Listener.
 */
class ClientListSheet : BottomSheetDialogFragment() {

    /** A sheet opened on top of this one (the register sheet); closed first by the host. */
    var childSheet: BottomSheetDialogFragment? = null

    private var clients: List<ClientsRegisterResponseModel.ClientRegister> = emptyList()
    private var adapter: ArrayAdapter<String>? = null
    private var shown: List<ClientsRegisterResponseModel.ClientRegister> = emptyList()
    private var loadingView: ProgressBar? = null
    private var filterText = ""

    private val host: RegisterClientSheet.Listener?
        get() = activity as? RegisterClientSheet.Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        clients = args?.getParcelableArrayListCompat(
            "client-public-register", ClientsRegisterResponseModel.ClientRegister::class.java
        ) ?: emptyList()
        isCancelable = args?.getBoolean("first-login", false) != true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val filter = EditText(context)
        filter.setHint(R.string.client_list_filter_hint)
        filter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filterText = s?.toString() ?: ""
                host?.onClientFilterChanged(filterText)
                showClients()
            }
        })
        root.addView(filter)
        val nearMe = Button(context)
        nearMe.setText(R.string.client_list_near_me)
        nearMe.setOnClickListener {
            loadingView?.visibility = View.VISIBLE
            host?.onRequestLocation()
        }
        root.addView(nearMe)
        if (arguments?.getBoolean("status-page", false) == true) {
            val register = Button(context)
            register.setText(R.string.client_list_register)
            register.setOnClickListener { host?.onOpenClientRegister() }
            root.addView(register)
        }
        val progress = ProgressBar(context)
        progress.visibility = View.GONE
        loadingView = progress
        root.addView(progress)
        val list = ListView(context)
        val listAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ArrayList())
        adapter = listAdapter
        list.adapter = listAdapter
        list.setOnItemClickListener { _, _, position, _ ->
            shown.getOrNull(position)?.let { host?.onClientClicked(it) }
        }
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        showClients()
        return root
    }

    /** Orders the libraries by their distance from the given position, nearest first. */
    fun updateLocation(latitude: Double, longitude: Double) {
        hideLoading()
        clients = clients.sortedBy { client ->
            val lat = client.latitude
            val lng = client.longitude
            if (lat == null || lng == null) {
                Float.MAX_VALUE
            } else {
                val result = FloatArray(1)
                Location.distanceBetween(latitude, longitude, lat, lng, result)
                result[0]
            }
        }
        showClients()
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    private fun showClients() {
        val listAdapter = adapter ?: return
        val text = filterText.trim()
        shown = if (text.isEmpty()) clients else clients.filter { client ->
            listOfNotNull(client.displayName, client.clientName, client.companyPrefix)
                .any { it.contains(text, ignoreCase = true) }
        }
        listAdapter.clear()
        listAdapter.addAll(shown.map { it.displayName ?: it.clientName ?: it.companyPrefix ?: "-" })
        listAdapter.notifyDataSetChanged()
    }
}
