/*
 * Shows a MARC record as a list on a themed screen. onCreate reads the ids and the equipment flag
 * from the launching intent, gets a BookDetailsViewModel through DetailsViewModelFactory, and
 * starts a BookMarcDetailsAction on an IO coroutine in the view model's scope. Results come back
 * through two LiveData values on the view model: marcDataList fills the RecyclerView and
 * isLicensing toggles the loading view. The toolbar takes a saved primary color unless dark mode
 * is on.
 */
package com.telvatix.elibrary.android.features.library.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog3.ThemeActivity
import app.bookdetails.BookMarcDetailsAction
import app.bookdetails.DetailsViewModelFactory
import com.telvatix.elibrary.android.R
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import databinding.MarcDetailsBinding
import app.bookdetails.WindowInsetsListener
import session.prefs.SessionPrefs
import androidx.core.content.res.ResourcesCompat
import app.ui.parseHexColor
import app.resources.InsetsPaddingListener
import app.bookdetails.MarcListAdapter
import com.telvatix.components.android.model.ContentModel
import app.ui.isDarkMode

class MarcDetailsActivity : ThemeActivity() {

    lateinit var binding: MarcDetailsBinding
    private lateinit var bibliographyId: String
    private lateinit var contentId: String
    var isEquipment : Boolean = false
    private lateinit var bookDetailsVm: BookDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MarcDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar), WindowInsetsListener())
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById<NestedScrollView>(R.id.scrollView),
                InsetsPaddingListener()
        )

        // A missing extra becomes an empty string, so both lateinit ids are set before either
        // coroutine below reads them.
        bibliographyId = intent.getStringExtra("BIBLIOGRAPHY_ID") ?: ""
        contentId = intent.getStringExtra("CONTENT_ID") ?: ""
        isEquipment = intent.getBooleanExtra("IS_EQUIPMENT",false)

        bookDetailsVm = ViewModelProvider(this,DetailsViewModelFactory()).get(BookDetailsViewModel::class.java)
        // Equipment records are requested by contentId alone, with null as the third argument;
        // bibliography records pass bibliographyId first and contentId as the third argument.
        if(isEquipment){
            bookDetailsVm.viewModelScope.launch(Dispatchers.IO) {
                    BookMarcDetailsAction("equipment",contentId,null,bookDetailsVm)()
            }
        }else{
            bookDetailsVm.viewModelScope.launch(Dispatchers.IO) {
                    BookMarcDetailsAction("bibliography",bibliographyId,contentId,bookDetailsVm)()
            }
        }

        bookDetailsVm.marcDataList.observe(
                getLifeCycleOwner()
        ) { marcDataList: List<ContentModel.Marc?>? ->
            marcDataList?.let {
                // A null or empty list leaves any earlier adapter on screen; each non-empty list
                // gets a new adapter over a copied ArrayList and a fresh layout manager.
                if (marcDataList.isNotEmpty()) {
                    val adapter = MarcListAdapter(ArrayList(it))
                    binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    binding.recyclerView.adapter = adapter
                    adapter.notifyDataSetChanged()
                }
            }
        }

        bookDetailsVm.isLicensing.observe(
                this
        ) { isLicensing: Boolean -> changeLoadingState(isLicensing) }

        // Sets a layout manager before any data arrives; the observer above replaces it with its
        // own on each non-empty list.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.toolbar.backButton.setOnClickListener { onBackPressed() }

        val prefs = SessionPrefs.prefs
        val primaryColor = SessionPrefs.getPreference("pref_color_primary")

        @ColorInt val defaultColor = ResourcesCompat.getColor(this.resources, R.color.ColorPrimaryDark, null)
        // Auto Dark Theme
        val color = if (this.isDarkMode()) {
            // In dark mode the saved color is ignored and the default is used.
            defaultColor
        } else if (primaryColor.isNotEmpty()) {
            // A saved value that is not a color string such as "#RRGGBB" falls back to the default.
            primaryColor.parseHexColor() ?: defaultColor
        } else {
            defaultColor
        }

        binding.toolbar.container.setBackgroundColor(color)

        binding.toolbar.titleView.text = "ข้อมูล MARC"

    }

    /** Shows the spinner while the MARC record is being fetched. */
    private fun changeLoadingState(isLoading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden loading view takes no layout space.
        binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    companion object {
        /** Default value the MARC screen's Java handlers read. */
        const val NO_FLAGS = 0
    }
}
