/*
 * Shows the details of one borrowed item, either a book or a piece of equipment, from a
 * ContentModel passed in the launching intent. onCreate inflates the layout and resolves the views
 * into a PhysicalBookDetailsBinding. It then colours the toolbar and buttons from session
 * preferences. Finally it fills texts and toggles layouts from the item's content type, borrow
 * status, rental status, fine and extension count. Every lookup through the local find helper
 * throws if the layout lacks that view, so the layout, the lookups and the binding constructor
 * must stay in step.
 */
package com.telvatix.elibrary.android.features.library.details

import app.password.ActionClickListener
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.dialog3.ThemeActivity
import app.binding.PhysicalBookDetailsBinding
import app.binding.ToolbarBinding
import settings.PaddingInsetsListener
import app.bookdetails.WindowInsetsListener
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import app.util.format.formatBuddhistDate
import app.listeners2.ActivityClickListener
import app.listeners2.PublicRegisterClickListener
import session.prefs.SessionPrefs
import app.ui.isDarkMode
import app.ui.loadThumbnail
import androidx.viewbinding.ViewBindings

class PhysicalBookDetailsActivity : ThemeActivity() {
    /**
     * Assigned in onCreate before any other use. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PhysicalBookDetailsBinding
    @JvmField
    var bibContent: ContentModel? = null
    /**
     * Written only by onCreate and onResume in this class, and both set it to false.
     */
    @JvmField
    var isActive = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isActive = false // รีเซ็ตสถานะเมื่อเข้าหน้านี้ใหม่
        val view = layoutInflater.inflate(R.layout.activity_physical_book_details, null, false)

        // หา view ที่ layout ต้องมี ถ้าไม่พบจะโยน NullPointerException พร้อมชื่อ id
        fun find(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val coverPlaceholder = find(2131361915) as FrameLayout
        val coverImage = find(2131361937) as ImageView
        // Lookups whose result is discarded still demand that the view exists and has the cast
        // type. A missing view throws NullPointerException from find, and a wrong type throws
        // ClassCastException.
        find(R.id.root_container) as ScrollView
        val deweyColorBar = find(2131361948) as LinearLayout
        val placeholderAuthor = find(2131361949) as TextView
        find(2131361952) as CardView
        val placeholderTitle = find(2131361977) as TextView
        val secondDetailsButton = find(2131362011) as Button
        val detailsButton = find(2131362012) as Button
        val lateReturnActionLayout = find(2131362137) as LinearLayout
        val bookedActionLayout = find(2131362138) as LinearLayout
        val extendableLayout = find(2131362449) as LinearLayout
        val extendInfoLayout = find(2131362450) as LinearLayout
        find(2131362568) as ImageView
        find(2131362569) as ImageView
        find(2131362572) as ImageView
        find(2131362574) as ImageView
        find(2131362575) as ImageView
        find(2131362597) as ImageView
        find(2131362614) as ImageView
        find(2131362615) as ImageView
        find(2131362616) as ImageView
        find(2131362759) as LinearLayout
        find(2131362760) as LinearLayout
        val unExtendableActionLayout = find(2131362887) as LinearLayout
        val extendActionLayout = find(2131362893) as LinearLayout
        find(2131362982) as ProgressBar
        find(2131363300) as LinearLayout
        val borrowedStatusLayout = find(2131363333) as LinearLayout
        val lateReturnStatusLayout = find(2131363334) as LinearLayout
        find(2131363366) as TextView
        val secondExtendHintText = find(2131363368) as TextView
        find(2131363369) as TextView
        find(2131363370) as TextView
        find(2131363371) as TextView
        val secondExtendPlaceText = find(2131363372) as TextView
        find(2131363374) as TextView
        val lateReasonText = find(2131363375) as TextView
        find(2131363376) as TextView
        val extendHintText = find(2131363377) as TextView
        find(2131363378) as TextView
        val extendPlaceText = find(2131363379) as TextView
        find(2131363380) as TextView
        find(2131363381) as TextView
        find(2131363382) as TextView
        find(2131363383) as TextView
        find(2131363386) as TextView
        val secondLateReasonText = find(2131363387) as TextView
        // The toolbar is a nested layout, so it is wrapped with its own binding rather than cast
        // to a widget.
        val toolbar = ToolbarBinding.bind(find(R.id.themeToolBar))
        val fineText = find(2131363503) as TextView
        val volumeText = find(2131363510) as AppCompatTextView
        val writerText = find(2131363513) as TextView
        val titleText = find(2131363527) as TextView
        val startDateText = find(2131363531) as TextView
        val extendDateText = find(2131363532) as TextView
        find(2131363533) as TextView
        find(2131363534) as TextView
        val extendCountText = find(2131363591) as TextView
        find(2131363592) as TextView
        find(2131363700) as TextView
        val returnDateText = find(2131363721) as TextView
        val startExtendDateText = find(2131363722) as TextView
        find(2131363724) as TextView
        find(2131363725) as TextView
        find(2131363744) as TextView
        find(2131363755) as TextView
        find(2131363756) as TextView
        val overdueText = find(2131363773) as TextView
        val lateReturnNoticeLayout = find(2131363815) as LinearLayout
        val bookingLayout = find(2131363816) as LinearLayout
        val unExtendableLayout = find(2131363817) as LinearLayout
        val extendLimitLayout = find(2131363818) as LinearLayout

        // The inflated root must be a LinearLayout, otherwise this cast throws ClassCastException.
        val root = view as LinearLayout
        // Argument order must match the binding constructor's parameter order. Swapping two views
        // of the same type would compile but fill the wrong widgets.
        binding = PhysicalBookDetailsBinding(
            root,
            coverPlaceholder, coverImage, deweyColorBar, placeholderAuthor, placeholderTitle,
            secondDetailsButton, detailsButton, lateReturnActionLayout, bookedActionLayout,
            extendableLayout, extendInfoLayout, unExtendableActionLayout, extendActionLayout,
            borrowedStatusLayout, lateReturnStatusLayout, secondExtendHintText, secondExtendPlaceText,
            lateReasonText, extendHintText, extendPlaceText, secondLateReasonText, toolbar, fineText,
            volumeText, writerText, titleText, startDateText, extendDateText,
            extendCountText, returnDateText, startExtendDateText, overdueText,
            lateReturnNoticeLayout, bookingLayout, unExtendableLayout, extendLimitLayout
        )
        // Must run before the findViewById calls below, because the activity searches only its
        // content view and would otherwise find nothing.
        setContentView(root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.themeToolBar), WindowInsetsListener())
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.root_container), PaddingInsetsListener(4))

        val isDark = this.isDarkMode()
        val primaryHex = SessionPrefs.getPreference("pref_color_primary")
        val fallbackColor = androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.bib_status_book_red, null)

        // โหมดมืดใช้สีสำรองแทนสีจาก Preference
        val toolbarBgColor = if (isDark) {
            fallbackColor
        } else {
            // In light mode a preference such as "#1565C0" is parsed. An empty preference falls
            // back to the red status colour.
            if (primaryHex.isNotEmpty()) Color.parseColor(primaryHex) else fallbackColor
        }

        binding.toolbar.container.setBackgroundColor(toolbarBgColor)

        bibContent = intent.getParcelableExtra<ContentModel>("BIB_CONTENT")

        // Only "bibliography" gets the book title, "Book borrowing details". Any other type, and
        // also a null item, gets "Equipment borrowing details".
        binding.toolbar.titleView.text = if (bibContent?.contentType == "bibliography") {
            "รายละเอียดการยืมหนังสือ"
        } else {
            "รายละเอียดการยืมครุภัณฑ์"
        }

        // Layout texts default to book wording, and the equipment branch swaps in equipment
        // wording. That wording says extension is possible when two days of the loan remain, from
        // the equipment details page or as a walk-in at the library counter.
        bibContent?.let { item ->
            if (item.contentType == "equipment") {
                binding.extendHintText.text = "สามารถต่อเวลาได้เมื่อเหลือเวลาการยืมอีก 2 วัน การต่อเวลาทำได้ที่หน้ารายละเอียดครุภัณฑ์หรือ Walk-in ที่เคาน์เตอร์ห้องสมุด"
                binding.extendPlaceText.text = "การต่อเวลาทำได้ที่หน้ารายละเอียดครุภัณฑ์หรือ Walk-in ที่เคาน์เตอร์ห้องสมุด"
                binding.detailsButton.text = "ไปที่หน้ารายละเอียดครุภัณฑ์"
                binding.lateReasonText.text = "เนื่องจากผู้ใช้งานคืนครุภัณฑ์ชิ้นนี้ล่าช้า"
                binding.secondExtendHintText.text = "สามารถต่อเวลาได้เมื่อเหลือเวลาการยืมเพียง 2 วัน การต่อเวลาทำได้ที่หน้ารายละเอียดครุภัณฑ์ หรือ Walk-in ที่เคาน์เตอร์ห้องสมุด"
                binding.secondExtendPlaceText.text = "การต่อเวลาทำได้ที่หน้ารายละเอียดครุภัณฑ์หรือ Walk-in ที่เคาน์เตอร์ห้องสมุด"
                binding.secondDetailsButton.text = "ไปที่หน้ารายละเอียดครุภัณฑ์"
                binding.secondLateReasonText.text = "เนื่องจากผู้ใช้งานคืนครุภัณฑ์ชิ้นนี้ล่าช้า"
            }
            // The thumbnail load starts for any non-null cover, even an empty one. Which view is
            // shown is decided separately below.
            if (item.coverImage != null) {
                binding.coverImage.loadThumbnail(item.coverImage!!)
            }
            // && binds tighter than ||, so the cover image is shown for any non-bibliography item,
            // or for a bibliography with a non-empty cover. For example, equipment with a null
            // cover still hides the placeholder. A bibliography whose cover is "" gets the drawn
            // placeholder.
            if(item.coverImage != null && item.coverImage!!.isNotEmpty() || item.contentType != "bibliography"){
                binding.coverPlaceholder.visibility = View.GONE
                binding.coverImage.visibility = View.VISIBLE
            }else {
                binding.placeholderTitle.text = item.trimmedTitle
                // deweyColor must be a format Color.parseColor accepts, such as "#RRGGBB", or this
                // throws IllegalArgumentException.
                val deweyColor = Color.parseColor(item.deweyColor)
                binding.placeholderTitle.setTextColor(deweyColor)

                binding.placeholderAuthor.text = item.authorName
                val parsedColor = Color.parseColor(item.deweyColor)
                binding.deweyColorBar.setBackgroundColor(parsedColor)

                binding.coverPlaceholder.visibility = View.VISIBLE
                binding.coverImage.visibility = View.GONE

                // The volume badge appears only for a "Set" with a volume number. Its text, text
                // colour and border all use the Dewey colour.
                if (item.bibliographyType == "Set" && item.volume != null) {
                    binding.volumeText.text = item.volume.toString()
                    val volumeColor = Color.parseColor(item.deweyColor)
                    binding.volumeText.setTextColor(volumeColor)
                    // mutate() gives this view its own drawable state, so changing the stroke does
                    // not recolour other views that share the resource. The background must be a
                    // GradientDrawable, or the cast throws.
                    val background = binding.volumeText.background?.mutate() as GradientDrawable
                    // Converts 1dp to whole pixels by truncation. For example, density 2.75 gives
                    // a 2 px stroke.
                    val strokeWidth = (1 * resources.displayMetrics.density).toInt()
                    background.setStroke(strokeWidth, volumeColor)
                    binding.volumeText.visibility = View.VISIBLE
                }else {
                    binding.volumeText.visibility = View.GONE
                }
            }
            // Equipment hides the author line, but the text is still set below.
            if(item.contentType == "equipment"){
                binding.writerText.visibility = View.GONE
            }
            binding.titleText.text = item.title
            binding.writerText.text = item.authorName.toString()
            // Any status other than "Borrowed" or "LateReturn" changes neither status layout.
            when (item.borrowStatus) {
                "Borrowed" ->binding.borrowedStatusLayout.visibility =  View.VISIBLE
                "LateReturn" ->binding.lateReturnStatusLayout.visibility =  View.VISIBLE
                else ->{

                }
            }
            val fineValue = item.fine!!
            // With fine 20 and overDueDay 3, the fine shows "20" and the overdue line reads
            // "overdue 3 days". A fine of 0 shows "-" in black and leaves the overdue line
            // untouched.
            if (fineValue > 0) {
                binding.fineText.text = item.fine.toString()
                binding.overdueText.text ="เกินกำหนด ${item.overDueDay} วัน"
                binding.overdueText.visibility = View.VISIBLE
            } else {
                binding.fineText.text ="-"
                val color = resources.getColor(R.color.bib_color_black)
                binding.fineText.setTextColor(color)
            }
            // Both dates are formatted as day-month-year in the Buddhist calendar. A null date
            // shows "-".
            binding.startDateText.text = item.startDate?.let { formatBuddhistDate(it, "dd-MM-yyyy") } ?: "-"
            binding.returnDateText.text = item.returnDate?.let { formatBuddhistDate(it, "dd-MM-yyyy") } ?: "-"

            // A null extension count counts as 0. For amount 1 and limit 2, the counter reads
            // "(1/2 ครั้ง)", where ครั้ง means times.
            if ((item.extendTimeAmount ?: 0) > 0) {
                binding.extendCountText.text = "(${item.extendTimeAmount}/${item.extendTimeLimit} ครั้ง)"
                binding.extendCountText.visibility = View.VISIBLE
                binding.extendDateText.text = item.extendDate?.let { formatBuddhistDate(it, "dd-MM-yyyy") } ?: "-"
                binding.startExtendDateText.text = item.startExtendDate?.let { formatBuddhistDate(it, "dd-MM-yyyy") } ?: "-"

                // Reached only for items already extended at least once. An unrecognised rental
                // status shows the late-return notice only when the borrow status is "LateReturn".
                when (item.rentalStatus) {
                    "UnExtendAble" ->binding.unExtendableLayout.visibility = View.VISIBLE
                    "Extendable" ->binding.extendableLayout.visibility =  View.VISIBLE
                    "Booking" ->binding.bookingLayout.visibility =  View.VISIBLE
                    "Booked" ->binding.bookingLayout.visibility =  View.VISIBLE
                    "ExtendTimeMaxLimit" ->binding.extendLimitLayout.visibility =  View.VISIBLE
                    else -> {
                        if (item.borrowStatus == "LateReturn") {
                            binding.lateReturnNoticeLayout.visibility = View.VISIBLE
                        }
                    }

                }
                binding.extendInfoLayout.visibility =  View.VISIBLE
            }
            // The action layouts below apply only to items never extended. A null count fails the
            // == 0 test, so no action layout is shown for it. The checks are independent, so two
            // can show together. For example, "UnExtendAble" with "LateReturn" and count 0 shows
            // both the unextendable and the late-return actions.
            if (item.rentalStatus == "UnExtendAble") {
                if (item.extendTimeAmount == 0) {
                    binding.unExtendableActionLayout.visibility =  View.VISIBLE

                }
            }
            if (item.rentalStatus == "Extendable") {
                // Extension is offered only while the item is in "Borrowed" status, not when it is
                // late.
                if (item.extendTimeAmount == 0 && item.borrowStatus == "Borrowed") {
                    binding.extendActionLayout.visibility =  View.VISIBLE
                }

            }
            if (item.rentalStatus == "Booking") {
                // "Booking" and "Booked" share the same action layout, and both exclude late
                // returns.
                if (item.extendTimeAmount == 0 && item.borrowStatus != "LateReturn") {
                    binding.bookedActionLayout.visibility =  View.VISIBLE
                }

            }
            if (item.rentalStatus == "Booked") {
                if (item.extendTimeAmount == 0 && item.borrowStatus != "LateReturn") {
                    binding.bookedActionLayout.visibility =  View.VISIBLE
                }
            }

            if (item.borrowStatus == "LateReturn") {
                if (item.extendTimeAmount == 0) {
                    binding.lateReturnActionLayout.visibility =  View.VISIBLE
                }
            }
        }

        // Each button gets a listener built from this activity and a distinct integer argument.
        binding.toolbar.backButton.setOnClickListener(ActivityClickListener(this, 2))
        binding.detailsButton.setOnClickListener(PublicRegisterClickListener(this, 1))
        binding.secondDetailsButton.setOnClickListener(ActionClickListener(this, 3))

        // Unlike the toolbar, the button tint reads the primary preference directly, with no
        // dark-mode fallback. An empty value uses the fallback colour.
        val accentColorPrimary = if (primaryHex.isNotEmpty()) Color.parseColor(primaryHex) else fallbackColor
        SessionPrefs.getPreference("pref_color_secondary").takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) }
        // ทั้งสองปุ่มใช้พื้นหลังเดียวกันที่ย้อมด้วยสีหลัก
        val drawable = ContextCompat.getDrawable(this, R.drawable.bg_btn_open_item)?.mutate()
        (drawable as? GradientDrawable)?.setColor(accentColorPrimary)
        binding.detailsButton.background = drawable
        val secondDrawable = ContextCompat.getDrawable(this, R.drawable.bg_btn_open_item)?.mutate()
        (secondDrawable as? GradientDrawable)?.setColor(accentColorPrimary)
        binding.secondDetailsButton.background = secondDrawable
    }

    /**
     * Runs on first start after onCreate and on every return to the screen.
     */
    override fun onResume() {
        super.onResume()
        // รีเซ็ตสถานะเมื่อกลับมาที่หน้านี้
        isActive = false
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
