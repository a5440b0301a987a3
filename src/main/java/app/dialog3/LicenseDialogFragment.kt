/*
 * Shows a dialog of up to three labelled actions for one license, set up from its arguments
 * bundle. onCreate copies the bundle into fields. onCreateView inflates the layout and builds the
 * binding by hand. onViewCreated labels the buttons, attaches listeners that receive this
 * fragment, and gets two activity-scoped view models. The binding exists only between onCreateView
 * and onDestroyView.
 */
package app.dialog3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.binding.DialogLicenseBinding
import app.content.AvailabilityType
import app.home2.HomeViewModel
import app.home2.HomeViewModelFactory
import app.information.ActionClickListener
import app.information.ClickActionListener
import app.otp.OtpButtonClickListener
import app.reading3.LicenseViewModelFactory
import app.reading3.StatisticsViewModel
import app.ui.isDarkModeFragment
import com.telvatix.elibrary.android.R

class LicenseDialogFragment : DialogFragment() {
    var dialogTitle: String = "default header"
    @JvmField
    var licenseTitle: String = ""
    var licenseType: AvailabilityType = AvailabilityType.RENT
    var licenseId: String = ""
    /**
     * Assigned in onViewCreated, so reading either view model before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var licenseViewModel: StatisticsViewModel
    lateinit var purchaseViewModel: HomeViewModel
    var choices = arrayOf("choice1", "choice2", "choice3")
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it with !!.
     */
    var binding: DialogLicenseBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an arguments bundle, every field keeps its declared default.
        arguments?.let {
            licenseTitle = it.getString("license-title", "")
            dialogTitle = it.getString("dialog-title", "default header")
            // Falls back to RENT when the argument is absent or its label is not a key in
            // BY_LABEL.
            licenseType = AvailabilityType.BY_LABEL[it.getString("license-type")]
                    ?: AvailabilityType.RENT
            licenseId = it.getString("license-id", "")
            // onViewCreated reads indexes 0 to 2; a third entry may be missing.
            choices = it.getStringArray("dialog-choice") ?: arrayOf("choice1","choice2", "choice3")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val toBind = inflater.inflate(R.layout.dialog_license, container, false)
        // Holds the ID now being looked up, so the exception below names the first absent view.
        // The checks run in order: done, secondary, tertiary, then h.
        var missingId = R.id.done_button
        val doneButton = androidx.viewbinding.ViewBindings.findChildViewById(toBind, R.id.done_button) as Button?
        if (doneButton != null) {
            missingId = R.id.done_secondary_button
            val doneSecondaryButton = androidx.viewbinding.ViewBindings.findChildViewById(toBind, R.id.done_secondary_button) as Button?
            if (doneSecondaryButton != null) {
                missingId = R.id.done_tertiary_button
                val doneTertiaryButton = androidx.viewbinding.ViewBindings.findChildViewById(toBind, R.id.done_tertiary_button) as Button?
                if (doneTertiaryButton != null) {
                    // The cast assumes the layout root is a LinearLayout; any other root throws
                    // ClassCastException.
                    val root = toBind as LinearLayout
                    missingId = R.id.h
                    val hTextView = androidx.viewbinding.ViewBindings.findChildViewById(toBind, R.id.h) as TextView?
                    if (hTextView != null) {
                        binding = DialogLicenseBinding(
                                root,
                                doneButton,
                                doneSecondaryButton,
                                doneTertiaryButton,
                                hTextView)

                        // Reached only when all four child views were found.
                        return root
                    }
                }
            }
        }
        // a required child view is missing from the inflated layout
        val resourceName = toBind.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first choice labels the secondary button and the second labels the main done button,
        // so bundle order does not match button order.
        binding!!.doneSecondaryButton.text = choices[0]
        binding!!.doneButton.text = choices[1]
        // The shelf passes two choices for a title not downloaded: the third button then has no label.
        binding!!.doneTertiaryButton.text = choices.getOrElse(2) { "" }

        binding!!.h.text = dialogTitle

        // Scoped to the activity, so other fragments asking that activity for the same class get
        // this same instance.
        licenseViewModel = ViewModelProvider(requireActivity(),
                LicenseViewModelFactory())[StatisticsViewModel::class.java]

        purchaseViewModel = ViewModelProvider(requireActivity(), HomeViewModelFactory(requireActivity().application))[HomeViewModel::class.java]

        dialog?.window?.setBackgroundDrawableResource(
                if (isDarkModeFragment())
                    R.drawable.background_drawable_white
                else
                    R.drawable.background_drawable
        )


        // Each button gets a different listener class, built with this fragment and its own
        // integer: 2 here, 3 and 1 below.
        binding!!.doneSecondaryButton.setOnClickListener(OtpButtonClickListener(this,2))


        binding!!.doneButton.setOnClickListener(ClickActionListener(this,3))

        binding!!.doneTertiaryButton.setOnClickListener(ActionClickListener(this,1))

        // For a SAMPLE license the tertiary button is removed from the layout, whatever label it
        // was given above.
        if (licenseType == AvailabilityType.SAMPLE) {
            binding!!.doneTertiaryButton.visibility = View.GONE
        }

    }
}
