/*
 * Takes a pushed value and applies it to one of three screens, chosen by kind: 0 switches the
 * MainActivity loading indicator, 1 fills the MyQRCodeActivity QR and barcode cards and restarts
 * the countdown, and any other kind fills MarcDetailsActivity or closes it on failure. The class
 * is a function of Any?, so each branch casts both the value and the target itself, and a kind
 * paired with the wrong activity throws ClassCastException. The QR branch first stores the
 * response on the activity, then renders two panels from the same data, and replaces the timer
 * held on the activity.
 */
package app.main

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.util.Log
import android.view.View
import app.dialog3.ThemeActivity
import app.bookdetails.MarcListAdapter
import app.ui.loadImage
import app.ui.loadThumbnail
import app.ui.showToast
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.details.MarcDetailsActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity
import com.telvatix.elibrary.android.model.response.MyQRCodeResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import myqrcode.listeners.QrCountDownTimer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * target must be the activity that matches kind: MainActivity for 0, MyQRCodeActivity for 1,
 * MarcDetailsActivity for anything else.
 */
class ActivityStateObserver(
  val target: ThemeActivity,
  val kind: Int
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        // A null value leaves the loading state untouched; only true or false acts.
        val isLoading = p1 as Boolean?
        val activity = target as MainActivity
            if (isLoading == true) activity.showLoading() else if (isLoading == false) activity.hideLoading()
      }

      1 -> {
        val response = p1 as MyQRCodeResponseModel?
        val activity = target as MyQRCodeActivity
            // This assignment comes before the null check, so a null response also replaces the
            // response stored earlier on the activity.
            activity.qrCodeResponse = response
        
        
        // A null response or null data skips both panels, which leaves earlier text and any
        // running timer in place.
        response?.data?.let { data ->
                val binding = activity.binding
                
                with(binding) {
                    // ORing the flag keeps the existing paint flags and adds underlining, so
                    // repeated calls stay harmless.
                    underlinedText.paintFlags = underlinedText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    // clientLogo is forced non-null, so a response without a logo throws here
                    // before the rest of the QR panel is filled.
                    loadImage(qrClientLogo, data.clientLogo!!, isBase64 = true)
                    qrClientPrefixText.text = data.clientPrefix
                    qrClientNameText.text = data.clientName
                    val name = "${data.memberName} ${data.memberSurname}"
                    qrMemberNameText.text = name
                    qrEmailText.text = data.email

                    // This row is only ever made visible here, never hidden, so it stays shown
                    // after a later response without staffID.
                    data.staffID?.let {
                        qrStaffIdText.text = "ID $it"
                        qrStaffIdText.visibility = View.VISIBLE
                    }

                    // memberExpireDate is in epoch seconds, and multiplying by 1000 gives Date
                    // milliseconds. Adding 543 years prints the Buddhist Era year, for example
                    // 2024 becomes 2567.
                    val expiresIn = data.memberExpireDate?.let { seconds ->
                        val date = Date(seconds * 1000)
                        val thaiYearLocale = Locale("th", "TH")
                        val calendar = Calendar.getInstance().apply {
                            time = date
                            add(Calendar.YEAR, 543)
                        }
                        SimpleDateFormat("d MMM yyyy", thaiYearLocale)
                            .format(calendar.time)
                    } ?: activity.getString(R.string.unspecified)
                    
                    val expText = "${activity.getString(R.string.expires_in)} $expiresIn"
                    qrMemberExpireText.text = expText

                    val expireDate = data.qrExpireDate?.let { seconds ->
                        val date = Date(seconds * 1000)
                        // Thai locale to show Thai month names
                        val thaiLocale = Locale("th", "TH")

                        // Unlike the member date, this format adds hour and minute, and the quoted
                        // Thai words are printed literally around them.
                        val sdf = SimpleDateFormat("d MMM yyyy 'เวลา' HH:mm 'น.'", thaiLocale)

                        // To display in Buddhist Era (BE), we just add 543 years
                        val calendar = Calendar.getInstance().apply {
                            time = date
                            add(Calendar.YEAR, 543)
                        }
                        sdf.format(calendar.time)
                    } ?: activity.getString(R.string.no_expiration)

                    val qrCodeExpire = "${activity.getString(R.string.qr_code_expires_in)} $expireDate"
                    qrExpireText.text = qrCodeExpire

                    data.base64QRCode?.let {
                        // This strips the data URI prefix so only the Base64 payload is decoded; a
                        // string without the prefix is decoded as it is.
                        val cleanBase64QRCode = it.removePrefix("data:image/png;base64,")

                        try {
                            // Base64.decode throws IllegalArgumentException on malformed input,
                            // which is caught below and shows the empty QR toast.
                            val imageBytes = Base64.decode(cleanBase64QRCode, Base64.DEFAULT)
                            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                            qrCodeImage.setImageBitmap(bitmap)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            activity.showToast(activity.getString(R.string.empty_qr_code))
                        }
                    }

                    // With no QR expiry, the old timer is cancelled and return@let leaves only
                    // this first panel block; the barcode block below still runs.
                    val endTimeSeconds = data.qrExpireDate ?: run {
                        activity.timer?.cancel()
                        return@let
                    }
                    
                    // The previous countdown is stopped before being replaced, so two timers don't
                    // drive the same text at once.
                    activity.timer?.cancel()

                    // Calculate remaining time
                    val nowSeconds = System.currentTimeMillis() / 1000
                    // Both values are in epoch seconds. For example, an expiry of 1,000,600 and a
                    // current time of 1,000,000 leave 600 s, which becomes a 600,000 ms countdown.
                    val remainingSeconds = endTimeSeconds - nowSeconds

                    // A zero or past expiry is taken as a wrong device clock: the countdown shows
                    // zeros and no new timer starts.
                    if (remainingSeconds <= 0) {
                        qrCountdownText.text = " 00:00 "
                        activity.showToast(activity.getString(R.string.your_pc_time_is_not_correct))
                    } else {
                        // Start new timer
                        val newTimer = QrCountDownTimer(remainingSeconds * 1000, activity)
                        
                        activity.timer = newTimer
                        newTimer.start()
                    }
                }
        }

        
        
        // A second pass over the same data fills the barcode card, whose views are separate from
        // the QR card's.
        response?.data?.let { data ->
                val binding = activity.binding

                with(binding) {

                    // As on the QR card, a missing clientLogo throws here and the barcode card
                    // stays unfilled.
                    loadImage(barcodeClientLogo, data.clientLogo!!, isBase64 = true)
                    barcodeClientPrefixText.text = data.clientPrefix
                    barcodeClientNameText.text = data.clientName
                    val name = "${data.memberName} ${data.memberSurname}"
                    barcodeMemberNameText.text = name
                    barcodeEmailText.text = data.email
                    data.staffID?.let {
                        barcodeStaffIdText.text = "ID $it"
                        barcodeStaffIdText.visibility = View.VISIBLE
                    }

                    val expiresIn = data.memberExpireDate?.let { seconds ->
                        val date = Date(seconds * 1000)
                        val thaiYearLocale = Locale("th", "TH")
                        val calendar = Calendar.getInstance().apply {
                            time = date
                            add(Calendar.YEAR, 543)
                        }
                        SimpleDateFormat("d MMM yyyy", thaiYearLocale)
                            .format(calendar.time)
                    } ?: activity.getString(R.string.unspecified)

                    val expText = "${activity.getString(R.string.expires_in)} $expiresIn"
                    barcodeMemberExpireText.text = expText

                    // A missing barcode falls back to a placeholder string so the decode still
                    // runs; any failure lands in the catch and shows the empty barcode toast.
                    val cleanBase64QRCode = data.base64Barcode?.removePrefix("data:image/png;base64,") ?: "Empty-ID"
                    try {
                        val imageBytes = Base64.decode(cleanBase64QRCode, Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        barcodeImage.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("BarcodeError", "Decode Base64 failed", e)
                        activity.showToast(activity.getString(R.string.empty_barcode))
                    }
                    
                }
        }
      
        }

      else -> {
        // Only an exact true status counts as success; a null response or a false or null status
        // takes the failure path.
        val responseModel = p1 as ResponseModel<*>?
        val isSuccess = responseModel?.status == true
        val activity = target as MarcDetailsActivity
        if (isSuccess) {
            val binding = activity.binding
            with(binding) {
                // data is cast without a type check, so a payload of another type throws here.
                val contentData: ContentModel? = responseModel?.data as ContentModel?
                
                contentData?.let { content ->
                    content.coverImage?.let { imgUrl ->
                        loadThumbnail(coverImageView, imgUrl)
                    }

                    // Only the label changes for bibliography; the value shown in it is chosen
                    // later by isEquipment.
                    if (content.contentType == "bibliography") {
                        codeLabel.text = "ISBN"
                    }

                    // An item with a cover or any equipment item shows the image view. Otherwise a
                    // cover is drawn from the title, the author and deweyColor.
                    if (!content.coverImage.isNullOrEmpty() || activity.isEquipment) {
                        generatedCoverLayout.visibility = View.GONE
                        coverImageView.visibility = View.VISIBLE
                    } else {
                        generatedCoverTitle.text = content.trimmedTitle
                        // Color.parseColor throws for a malformed colour string, so this path
                        // needs deweyColor in a form such as #RRGGBB.
                        generatedCoverTitle.setTextColor(Color.parseColor(content.deweyColor))
                        generatedCoverAuthor.text = content.authorName

                        generatedCoverBackground.setBackgroundColor(Color.parseColor(content.deweyColor))

                        generatedCoverLayout.visibility = View.VISIBLE
                        coverImageView.visibility = View.GONE

                        // The badge appears only for set items with a known volume; in every other
                        // case it is hidden.
                        if (content.bibliographyType == "Set" && content.volume != null) {
                            volumeBadge.text = content.volume.toString()
                            volumeBadge.setTextColor(Color.parseColor(content.deweyColor))

                            // mutate() gives this view its own drawable state, so changing the
                            // stroke doesn't alter other views that share the background. The cast
                            // throws if the background is not a GradientDrawable.
                            val drawable = volumeBadge.background?.mutate() as GradientDrawable
                            // The stroke is 1 dp converted to pixels and truncated; for example, a
                            // density of 2.75 gives 2 px.
                            drawable.setStroke((1 * activity.resources.displayMetrics.density).toInt(), Color.parseColor(content.deweyColor))

                            volumeBadge.visibility = View.VISIBLE
                        } else {
                            volumeBadge.visibility = View.GONE
                        }
                    }

                    titleText.text = content.title
                    writerNameText.text = content.writerName.toString()
                    callNumberText.text = content.callNumber

                    // Equipment shows its barcode in the code field, and other content shows its
                    // ISBN.
                    val idText = if (activity.isEquipment) {
                        content.barcode
                    } else {
                        content.isbn
                    }

                    codeValueText.text = idText
                }
                
                contentData?.let { content ->
                    content.marc?.let { marcList ->
                        val marcItems = marcList.filterNotNull()
                        // Null entries are dropped before the list is copied into the ArrayList
                        // that the adapter takes.
                        val marcListAdapter = MarcListAdapter(ArrayList<ContentModel.Marc?>(marcItems))
                        marcRecyclerView.adapter = marcListAdapter
                    }
                }
                
                // This runs even when the content is null, so writer visibility depends only on
                // isEquipment.
                writerNameText.visibility = if (activity.isEquipment) View.GONE else View.VISIBLE

                // The details layout appears after any successful response, whether or not data
                // was present.
                detailsLayout.visibility = View.VISIBLE
            }
        } else {
            // On failure the message is shown as a toast and the screen closes, since it has
            // nothing to display.
            activity.showToast(responseModel?.message)
            activity.finish()
        }
      }
    }
  }
}
