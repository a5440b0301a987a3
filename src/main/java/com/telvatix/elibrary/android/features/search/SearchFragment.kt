/*
 * Runs the library search screen: a text box, a centred list of popular keywords, and a child
 * fragment that shows search results. Typing, keyword taps, a banner keyword saved in preferences
 * and the toolbar buttons all end in executeSearch, which clears old results and asks the
 * activity-scoped SearchViewModel to search with the last selected license type. Six per-type
 * result LiveData feed showSearchResultEachTab, which adds the result fragment once and records it
 * in resultFragment. resetPage pops that fragment by its back-stack name and restores the keyword
 * view, and the view binding is only valid between onCreateView and onDestroyView.
 */
package com.telvatix.elibrary.android.features.search

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.SearchContentsResponseModel
import app.binding.SearchBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.library.viewmodel.LibraryTabsFragment
import app.detector.ScoreUtils
import session.prefs.SessionPrefs
import app.files.UserSessionPrefs
import app.ui.isDarkModeFragment
import app.ui.loadCircleImage
import app.ui.parseHexColor
import app.ui.showMessage
import app.ui.showViewInActivity
import app.ui.showViewMessage

class SearchFragment : Fragment(), OnKeywordClickListener {

  /**
   * Set in onCreateView and nulled in onDestroyView, so the view tree is not held after the view
   * is gone.
   */
  private var _binding: SearchBinding? = null
  private lateinit var searchVm: SearchViewModel
  private lateinit var searchKeywordAdapter: SearchKeywordAdapter
  /**
   * Last top-keyword list from the ViewModel, nulls included; only the observer in setupViewModel
   * writes it.
   */
  private var topKeywords: List<String?>? = null
  /**
   * Non-null while a result child fragment is shown; showSearchResultEachTab adds a new one only
   * when this is null.
   */
  private var resultFragment: SearchResultFragment? = null

  private var switchProfileListener: LibraryTabsFragment.ProfileSwitchListener? = null

  /**
   * Last keyword passed to executeSearch, empty after a blank search.
   */
  private var keywordForToast = ""

  /**
   * Waits 200 ms off the main thread, then shows the keyboard on the main thread if the fragment
   * is still added; any exception in between is caught and printed.
   */
  private fun delayRequestSoftKeyboard() {
    CoroutineScope(Dispatchers.IO).launch {
      try {
        delay(200)
        if (!isAdded) return@launch
        withContext(Dispatchers.Main) {
          // Show open android keyboard
          binding.editSearch.apply { showViewMessage(this) }
        }
      } catch (e: Throwable) {
        e.printStackTrace()
      }
    }
  }

  /**
   * An empty keyword only focuses the box and opens the keyboard, with no request. A non-empty one
   * hides the keyboard, stores the keyword in the ViewModel and searches with the remembered
   * license type.
   */
  private fun executeSearch(keywordForToast: String) {
    // Old results are cleared first, so observers do not redraw stale data for the new keyword.
    searchVm.clearSearchResult()
    this.keywordForToast = keywordForToast
    binding.textKeywordTitle.visibility
    if (keywordForToast.isEmpty()) {
      binding.editSearch.requestFocus()
      val imm =
        requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
          as? InputMethodManager
      imm?.showSoftInput(binding.editSearch, 0)
    } else {
      binding.editSearch.clearFocus()
      val imm =
        requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
          as? InputMethodManager
      imm?.hideSoftInputFromWindow(binding.editSearch.windowToken, 0)
      searchVm.keyword = keywordForToast
      searchVm.searchContent(keywordForToast, searchVm.lastSelectedLicenseType)

      // Removes the shown result fragment and nulls the field, so the first successful result for
      // this search builds a new fragment.
      if (resultFragment != null) {
        childFragmentManager.commit {
          remove(resultFragment!!)
        }
        resultFragment = null
      }
    }
  }

  /**
   * Throws if read before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!

  /**
   * Only a MainActivity host that is not destroyed is told to hide its loading view;
   * requireActivity throws if the fragment is detached.
   */
  private fun hideLoading() {
    val activity = requireActivity() as? MainActivity
    if (activity != null) {
      if (activity.isDestroyed) return
      activity.hideLoading()
    }
  }

  /**
   * Clears and focuses the input, drops any result fragment and shows either the keyword list or
   * the empty image. Errors are printed, not thrown.
   */
  private fun resetPage() {
    try {
      binding.editSearch.apply {
        text.clear()
        requestFocus()
      }
      showViewInActivity(binding.editSearch)
      // Pops the result fragment's back-stack entry, if one was added. resultFragment is then
      // cleared so the next successful result builds a new one.
      childFragmentManager.popBackStack(TAG_TOP_KEYWORD, FragmentManager.POP_BACK_STACK_INCLUSIVE)
      // Reads the current top-keyword value straight from the ViewModel rather than the
      // topKeywords field.
      val topKeywords = searchVm.topSearchKeywords.value?.data?.keywords
      if (!topKeywords.isNullOrEmpty()) {
        binding.apply {
          textKeywordTitle.visibility = View.VISIBLE
          recyclerKeywords.visibility = View.VISIBLE
          imageEmpty.visibility = View.GONE
        }
      } else {
        binding.apply {
          textKeywordTitle.visibility = View.GONE
          imageEmpty.visibility = View.VISIBLE
        }
      }
      resultFragment = null
    } catch (e: Throwable) {
      e.printStackTrace()
    }
  }

  private fun setEvent() {
    binding.editSearch.apply {
      // Only the IME search action triggers a search; it and every other action return false, so
      // the default editor handling still runs.
      setOnEditorActionListener { v, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // submit:
          val keyword = v.text.toString()
          executeSearch(keyword)

          val imm =
            requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
              as? InputMethodManager
          imm?.hideSoftInputFromWindow(v.windowToken, 0)
          return@setOnEditorActionListener false
        }
        false
      }
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        // Shows the clear button while there is text and hides it when the text is empty; a null
        // sequence changes nothing.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          s?.let {
            if (it.isNotEmpty()) {
              binding.buttonClear.visibility = View.VISIBLE
              return
            }
            binding.buttonClear.visibility = View.GONE
          }
        }

        override fun afterTextChanged(s: Editable?) {
        }
      })
      // Focus swaps the open-search button for the search button. Losing focus swaps back only
      // when the box is empty, but always hides the keyboard.
      setOnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
          binding.buttonOpenSearch.visibility = View.GONE
          binding.buttonSearch.visibility = View.VISIBLE
        } else {
          if (binding.editSearch.text.isNullOrEmpty()) {
            binding.buttonSearch.visibility = View.GONE
            binding.buttonOpenSearch.visibility = View.VISIBLE
          }

          val imm =
            requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
              as? InputMethodManager
          imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
      }
    }
    binding.buttonOpenSearch.setOnClickListener {
      clearSearchInputAndShowKeyboard()
    }

    binding.buttonClear.setOnClickListener {
      resetPageAndClearResults()
    }

    binding.buttonSearch.setOnClickListener {
      executeSearchFromInput()
    }

    binding.imageProfile.setOnClickListener {
      notifySwitchProfile()
    }
  }

  private fun clearSearchInputAndShowKeyboard() {
    binding.editSearch.apply {
      text.clear()
      requestFocus()
    }
    delayRequestSoftKeyboard()
  }

  /**
   * Resets the page and also clears the ViewModel's results, so nothing old is redelivered to the
   * observers.
   */
  private fun resetPageAndClearResults() {
    resetPage()
    searchVm.clearSearchResult()
  }

  private fun executeSearchFromInput() {
    // A null text returns early; an empty text still reaches executeSearch, which then only
    // reopens the keyboard.
    val keyword = binding.editSearch.text?.toString() ?: return
    executeSearch(keyword)
  }

  private fun notifySwitchProfile() {
    // Does nothing when onAttach found no listener on the host.
    switchProfileListener?.onSwitchProfile()
  }

  private fun setupOptionsMenu() {
    try {
      val menuFragmentHost = requireActivity()
      // Tied to the view lifecycle at RESUMED, so the menu is added while the view is resumed and
      // removed when it drops below that state.
      menuFragmentHost.addMenuProvider(object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
          menuInflater.inflate(R.menu.app_menu, menu)
          // The first menu item is shown only when rentals are allowed, and it gets the user photo
          // as its icon when one is saved.
          menu.getItem(0).isVisible = UserSessionPrefs.isRentalAllowed
          val photoUrl = UserSessionPrefs.userImage
          if (photoUrl != null) ScoreUtils.loadMenuIcon(menu.getItem(0), requireContext(), photoUrl)
        }
        override fun onPrepareMenu(menu: Menu) {}
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
        override fun onMenuClosed(menu: Menu) {}
      }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    } catch (e: Throwable) {
      e.printStackTrace()
    }
  }

  private fun setupRecyclerKeywords() {
    binding.recyclerKeywords.apply {
      // Flexbox wraps keyword chips onto as many rows as needed and centres each row.
      val _layoutManager = FlexboxLayoutManager(requireContext()).apply {
        justifyContent = JustifyContent.CENTER
      }
      layoutManager = _layoutManager
      // Starts empty, with this fragment as the click listener; the ViewModel observers fill it
      // later.
      searchKeywordAdapter = SearchKeywordAdapter(mutableListOf(), this@SearchFragment).also {
        adapter = it
      }
    }
  }

  private fun setupToolbar() {
    binding.apply {
      textToolbarTitle.text = resources.getString(R.string.nav_search)
    }

    val conPhotoUrl = UserSessionPrefs.userImage
    // The profile image is loaded only when a photo URL is saved; otherwise the layout's own image
    // stays.
    if (conPhotoUrl != null) loadCircleImage(binding.imageProfile, conPhotoUrl, null)
  }

  /**
   * Each colour comes from a saved hex preference; if parseHexColor gives null, that view keeps
   * its layout colour.
   */
  private fun setupViewColor() {
    SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()?.let {
      val onPrimaryColor = it
      binding.textToolbarTitle.setTextColor(onPrimaryColor)
    }

    SessionPrefs.getPreference("pref_color_primary").parseHexColor()?.let {
      val primaryColor = it
      // In dark mode, the root and toolbar get the fixed dark background instead of the primary
      // colour, but only when the primary colour parses.
      if (isDarkModeFragment()) {
        binding.layoutSearchRoot.setBackgroundColor(
          ResourcesCompat.getColor(resources, R.color.colorBackgroundDarkMode, null)
        )
        binding.layoutToolbar.setBackgroundColor(
          ResourcesCompat.getColor(resources, R.color.colorBackgroundDarkMode, null)
        )
      } else {
        binding.layoutSearchRoot.setBackgroundColor(primaryColor)
        binding.layoutToolbar.setBackgroundColor(primaryColor)
      }
    }

    SessionPrefs.getPreference("pref_color_grey_7").parseHexColor()?.let {
      val color = it
      // SRC_ATOP tints the search box background and the three buttons below with the saved grey,
      // keeping their shapes.
      binding.layoutSearchBox.background.setColorFilter(
        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
      )
    }

    SessionPrefs.getPreference("pref_color_grey_3").parseHexColor()?.let {
      val color = it
      val porterDuff = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

      binding.apply {
        buttonClear.drawable?.colorFilter = porterDuff
        buttonOpenSearch.drawable?.colorFilter = porterDuff
        buttonSearch.drawable?.colorFilter = porterDuff
      }
    }
  }

  private fun setupViewModel() {
    // Scoped to the activity, so search state such as the selected tab and license type outlives
    // this view and is shared with any other user of the same activity-scoped ViewModel.
    val vm = ViewModelProvider(requireActivity(), SearchViewModelFactory()).get(SearchViewModel::class.java)
    vm.loading.observe(viewLifecycleOwner) { isLoading ->
      if (isLoading == true) {
        showLoading()
      } else if (isLoading == false) hideLoading()
    }

    // All six result types use the same handler. Only the first successful one after a reset
    // creates the result fragment; for example, if Rent arrives first with status true, a later
    // successful Free result finds resultFragment set and changes nothing. Failures show the
    // server message when it has one.
    vm.searchResultRent.observe(viewLifecycleOwner) {
      it?.apply {
        if (status == true) {
          showSearchResultEachTab(data)
        } else {
          message?.let { showMessage(it) }
        }
      }
    }
    vm.searchResultFree.observe(viewLifecycleOwner) {
      it?.apply {
        if (status == true) {
          showSearchResultEachTab(data)
        } else {
          message?.let { showMessage(it) }
        }
      }
    }
    vm.searchResultPrivate.observe(viewLifecycleOwner) {
      it?.apply {
        if (status == true) {
          showSearchResultEachTab(data)
        } else {
          message?.let { showMessage(it) }
        }
      }
    }
    vm.searchResultBib.observe(viewLifecycleOwner) {
      it?.apply {
        if (status == true) {
          showSearchResultEachTab(data)
        } else {
          message?.let { showMessage(it) }
        }
      }
    }
    vm.searchResultVideoDisc.observe(viewLifecycleOwner) {
      it?.apply {
        if (status == true) {
          showSearchResultEachTab(data)
        } else {
          message?.let { showMessage(it) }
        }
      }
    }
    vm.searchResultEquipment.observe(viewLifecycleOwner) {
      it?.apply {
        if (status == true) {
          showSearchResultEachTab(data)
        } else {
          message?.let { showMessage(it) }
        }
      }
    }
    // An empty list sets the not-found text but keeps the title INVISIBLE and shows the empty
    // image; a non-empty list replaces the adapter data.
    vm.searchKeywords.observe(viewLifecycleOwner) { keywords ->
      if (keywords.isEmpty()) {
        binding.apply {
          textKeywordTitle.text = getString(R.string.label_not_found)
          textKeywordTitle.visibility = View.INVISIBLE
          imageEmpty.visibility = View.VISIBLE
        }
      } else {
        searchKeywordAdapter.updateData(keywords)
      }
    }

    vm.getTopSearchKeyword()

    vm.topSearchKeywords.observe(viewLifecycleOwner) {
      topKeywords = it?.data?.keywords
      if (!topKeywords.isNullOrEmpty()) {
        binding.textKeywordTitle.text = getString(R.string.label_popular_keyword)
        binding.textKeywordTitle.visibility = View.VISIBLE
        binding.imageEmpty.visibility = View.GONE
        // Nulls are dropped before the adapter sees the list: [a, null, b] becomes [a, b].
        val newList = topKeywords!!.mapNotNull { keyword -> keyword }.toMutableList()
        searchKeywordAdapter.updateData(newList)
      }
    }
    // Assigned last, so code that reads searchVm must run after setupViewModel.
    searchVm = vm
  }

  private fun showLoading() {
    val activity = requireActivity() as? MainActivity
    if (activity != null) {
      if (activity.isDestroyed) return
      activity.showLoading()
    }
  }

  /**
   * Works only when no result fragment exists. The child goes into con_search_result under the
   * TAG_TOP_KEYWORD back-stack name that resetPage pops. The keyword area ends INVISIBLE, so it
   * keeps its layout space.
   */
  private fun showSearchResultEachTab(data: SearchContentsResponseModel.Data?) {
    if (resultFragment == null) {
      binding.imageEmpty.visibility = View.GONE
      resultFragment = SearchResultFragment.newInstance(data)
      childFragmentManager.commit {
        add(R.id.con_search_result, resultFragment!!)
        addToBackStack(TAG_TOP_KEYWORD)
      }
      binding.imageEmpty.visibility = View.INVISIBLE
      binding.recyclerKeywords.visibility = View.INVISIBLE
      binding.textKeywordTitle.visibility = View.INVISIBLE
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The listener is taken only from a host context that implements it; otherwise profile taps do
    // nothing.
    if (context is LibraryTabsFragment.ProfileSwitchListener) {
      switchProfileListener = context
    }
  }

  override fun onResume() {
    super.onResume()
    // A keyword saved for a banner runs a search once; writing an empty string back stops it from
    // running again on the next resume.
    val bannerKeyword = UserSessionPrefs.getPrefString("pref_banner_search_keyword")
    if (bannerKeyword.isNotEmpty()) {
      onKeywordClicked(bannerKeyword)
      UserSessionPrefs.putPrefString("pref_banner_search_keyword", "")
    }
  }

  override fun onKeywordClicked(keyword: String) {
    binding.editSearch.apply {
      // Puts the tapped keyword in the box, so the clear and search buttons match what was
      // searched.
      setText(keyword, TextView.BufferType.EDITABLE)
      requestFocus()
    }
    executeSearch(keyword)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val constSearchRoot = view.findViewById<View>(R.id.const_search_root)

    // Pad the top of the search root by the status bar height.
    ViewCompat.setOnApplyWindowInsetsListener(constSearchRoot) { v, insets ->
      val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
      v.apply {
        setPadding(
          paddingLeft,
          statusBarInsets.top,
          paddingRight,
          paddingBottom
        )
      }
      insets
    }

    // The adapter must exist before the observers set up in setupViewModel deliver keywords, and
    // searchVm before the lines below it read it.
    setupRecyclerKeywords()
    setupOptionsMenu()
    setupViewModel()
    setupToolbar()
    setEvent()
    setupViewColor()
    // Each new view starts on the first tab with the Rent license type, whatever the shared
    // ViewModel held before.
    searchVm.lastSelectedTabPosition = 0
    searchVm.lastSelectedLicenseType = "Rent"
  }

  override fun onStop() {
    super.onStop()
    // Results are dropped whenever the screen stops, so returning to it does not redeliver old
    // results.
    searchVm.clearSearchResult()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = SearchBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  /**
   * ViewModels that use this fragment as owner with the default factory get no creation extras;
   * the search ViewModel uses the activity as owner, so this does not reach it.
   */
  override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

  companion object {
    /**
     * Back-stack name for the result fragment; it is added in showSearchResultEachTab and popped
     * inclusively in resetPage.
     */
    private const val TAG_TOP_KEYWORD = "top-keyword"

    @JvmStatic
    fun newInstance() = SearchFragment()

    /** The search button: runs the search for the text in the input. */
    @JvmStatic
    fun onButtonClick(fragment: SearchFragment, view: View?) {
      fragment.executeSearchFromInput()
    }

    /** The open-search button: clears the input and brings up the keyboard. */
    @JvmStatic
    fun onTextClick(fragment: SearchFragment, view: View?) {
      fragment.clearSearchInputAndShowKeyboard()
    }

    /** The profile icon: asks the host to switch the profile. */
    @JvmStatic
    fun onIconClick(fragment: SearchFragment, view: View?) {
      fragment.notifySwitchProfile()
    }
  }

}
