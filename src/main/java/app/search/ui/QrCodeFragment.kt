/*
 * Shows QR codes and setup steps for one organization, branded for one of two apps chosen from the
 * package name. onCreateView inflates the layout, checks that every expected view exists and
 * builds binding from them. onViewCreated then copies the organization's name, prefix, logo and
 * color from the arguments into the fields and fills texts, images, tints and visibility through
 * that binding. The fields must end up holding a logo and a parseable color, because both branches
 * depend on them.
 */
package app.search.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.imageview.ShapeableImageView
import app.R
import app.ui.loadImage
import databinding.QrCodeBinding

class QrCodeFragment : Fragment() {
    /**
     * Set in onCreateView and read with !! in onViewCreated, so onCreateView must have run first.
     */
    var binding: QrCodeBinding? = null

    /**
     * These organization fields are overwritten only by a matching fragment argument; otherwise
     * each keeps the value it already had.
     */
    var orgName: String? = null
    var orgPrefix: String? = null
    var orgLogo: String? = null
    var orgColor: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.qr_code, container, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T = rootView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val androidQRcode = requireChild<FrameLayout>(R.id.androidQRcode)
        val iOSQRcode = requireChild<FrameLayout>(R.id.iOSQRcode)
        val listQRcode = requireChild<FrameLayout>(R.id.ListQRcode)
        val thThirdParty = requireChild<ImageView>(R.id.thThirdParty)
        val bkkThirdParty = requireChild<ImageView>(R.id.bkkThirdParty)
        val enThirdParty = requireChild<ImageView>(R.id.enThirdParty)
        // These views are looked up only to confirm they exist; they are not kept and are not
        // passed to the binding.
        requireChild<ImageView>(R.id.androidBg)
        requireChild<ImageView>(R.id.iOSBg)
        val thirdParty = requireChild<ImageView>(R.id.thirdParty)
        requireChild<LinearLayout>(R.id.part2App)
        requireChild<LinearLayout>(R.id.part2BKK)
        requireChild<LinearLayout>(R.id.part2Cu)
        requireChild<LinearLayout>(R.id.part2Hi)
        val logoQR = requireChild<ShapeableImageView>(R.id.logoQR)
        val helpFirstStep = requireChild<LinearLayout>(R.id.helpFirstStep)
        val txtOrg = requireChild<TextView>(R.id.txtOrg)
        val txtUrl = requireChild<TextView>(R.id.txtUrl)
        val txtScanQr = requireChild<TextView>(R.id.txtScanQr)
        val txtAppName = requireChild<TextView>(R.id.txtAppName)
        requireChild<TextView>(R.id.txtSecond)
        requireChild<TextView>(R.id.txtThird)
        val txtFirstBKK = requireChild<TextView>(R.id.txtFirstBKK)
        val txtFirst = requireChild<TextView>(R.id.txtFirst)

        // The views go into QrCodeBinding by position, so their order must match its constructor
        // parameters, and rootView must be a FrameLayout or the cast throws.
        binding = QrCodeBinding(rootView as FrameLayout, androidQRcode, iOSQRcode, listQRcode, thThirdParty, bkkThirdParty,
            enThirdParty, thirdParty, logoQR, helpFirstStep, txtOrg, txtUrl, txtScanQr, txtAppName, txtFirstBKK, txtFirst)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString("kiosk-qrcode-org-name")?.let {
            orgName = it
        }

        arguments?.getString("kiosk-qrcode-org-prefix")?.let {
            orgPrefix = it
        }

        arguments?.getString("kiosk-qrcode-org-logo")?.let {
            orgLogo = it
        }

        arguments?.getString("kiosk-qrcode-org-color")?.let {
            orgColor = it
        }

        val b = binding!!
        val packageName = requireContext().packageName
        // Any package name containing the letters cu anywhere takes this branch; every other
        // package takes the else branch.
        if (packageName.contains("cu")) {
            val ss = SpannableString("สแกน QR Code เพื่อดาวน์โหลด แอปพลิเคชัน “UniReader” ได้เลย!")
            // i is where the app name starts in the sentence, so the color span covers exactly i
            // up to i plus the name length.
            val i = "สแกน QR Code เพื่อดาวน์โหลด แอปพลิเคชัน “UniReader” ได้เลย!".indexOf("UniReader", ignoreCase = false)
            ss.setSpan(ForegroundColorSpan(Color.parseColor("#CF4986")), i, i + "UniReader".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            b.txtScanQr.text = ss
            b.txtAppName.text = "UniReader แหล่งรวมอีบุ๊คตำราวิชาการ และหนังสือทั่วไปทีใหญ่ที่สุด"

            // orgLogo must have been set, by an argument or beforehand, or the !! throws here.
            b.logoQR.loadImage(orgLogo!!, 0, true, null)

            b.txtOrg.text = orgName
            // The portal address is built from the prefix; a null prefix appears as the literal
            // text null.
            b.txtUrl.text = "portal-${orgPrefix}.unireader.example"
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such
            // as one not in #RRGGBB form; the same color also tints the three QR frame backgrounds
            // whenever they are GradientDrawables.
            b.helpFirstStep.setBackgroundColor(Color.parseColor(orgColor))
            (b.androidQRcode.background as? GradientDrawable)?.setColor(Color.parseColor(orgColor))
            (b.iOSQRcode.background as? GradientDrawable)?.setColor(Color.parseColor(orgColor))
            (b.ListQRcode.background as? GradientDrawable)?.setColor(Color.parseColor(orgColor))
            // This branch only swaps the third-party images; the BKK image and the EN and TH
            // visibility stay as the layout sets them.
            b.enThirdParty.setImageResource(R.drawable.cu_third_en)
            b.thThirdParty.setImageResource(R.drawable.cu_third_th)
            b.thirdParty.setImageResource(R.drawable.cu_third)

            b.txtFirstBKK.text = "2. ดาวน์โหลดแอปพลิเคชัน UniReader"
            b.txtFirst.text = "3. เปิด UniReader สมัครสมาชิก หรือลงชื่อเข้าใช้ได้เลย"
        } else {
            // Only the exact prefix bkk shows the BKK image in place of the EN and TH ones; any
            // other prefix, including null, shows EN and TH.
            val isBkk = orgPrefix == "bkk"
            if (isBkk) {
                b.enThirdParty.visibility = View.GONE
                b.thThirdParty.visibility = View.GONE
                b.bkkThirdParty.visibility = View.VISIBLE
            } else {
                b.enThirdParty.visibility = View.VISIBLE
                b.thThirdParty.visibility = View.VISIBLE
                b.bkkThirdParty.visibility = View.GONE
            }
            val ss = SpannableString("สแกน QR Code เพื่อดาวน์โหลด แอปพลิเคชัน “Readora” ได้เลย!")
            val i = "สแกน QR Code เพื่อดาวน์โหลด แอปพลิเคชัน “Readora” ได้เลย!".indexOf("Readora", ignoreCase = false)
            ss.setSpan(ForegroundColorSpan(Color.parseColor("#FD6B53")), i, i + "Readora".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            b.txtScanQr.text = ss
            b.txtAppName.text = "Readora ห้องสมุดออนไลน์สำหรับองค์ที่ “สมบูรณ์” ที่สุด"

            // Same preconditions as the other branch: orgLogo must be non-null and orgColor must
            // be parseable.
            b.logoQR.loadImage(orgLogo!!, 0, true, null)

            b.txtOrg.text = orgName
            b.txtUrl.text = "portal-${orgPrefix}.readora.example"
            b.helpFirstStep.setBackgroundColor(Color.parseColor(orgColor))
            (b.androidQRcode.background as? GradientDrawable)?.setColor(Color.parseColor(orgColor))
            (b.iOSQRcode.background as? GradientDrawable)?.setColor(Color.parseColor(orgColor))
            (b.ListQRcode.background as? GradientDrawable)?.setColor(Color.parseColor(orgColor))
            b.enThirdParty.setImageResource(R.drawable.third_en)
            b.thThirdParty.setImageResource(R.drawable.third_th)
            b.thirdParty.setImageResource(R.drawable.third)

            b.txtFirstBKK.text = "2. ดาวน์โหลด แอปพลิเคชัน Readora"
            b.txtFirst.text = "3. เปิด Readora สมัครสมาชิก หรือลงชื่อเข้าใช้ได้เลย"
        }
    }
}
