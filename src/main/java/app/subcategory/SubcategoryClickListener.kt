/*
 * Click listener with two roles selected by `kind`. Kind 0 opens a subcategory screen whose
 * category data is narrowed to the clicked subcategory. Any other kind steps the TTS panel's speed
 * and label through a fixed cycle: ordinal 0 goes to X2, 1 to X3, 2 to X4, and 3 back to X1.
 */
package app.subcategory

import android.view.View

import app.activity.Navigator
import app.speech.TtsDialogFragment as TtsControlPanel
import app.speech.TtsState
import app.databinding.TtsPanelBinding

import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

class SubcategoryClickListener(val kind: Int, val owner: Any?, val item: Any?) : View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val loadingView = owner as SubcategoryAdapter
				val currentCategory = item as GetCategoryResponseModel.Data.SubCategory
				val subcategoryId = currentCategory.subcategoryUID
				with(loadingView.activity) {
					// `!!` throws on a null entry. An empty match list still navigates. No
					// navigation happens only when `categoryData` or its subcategories are null.
					val filteredCategories = categoryData?.subCategories?.filter { it!!.subcategoryUID == subcategoryId }
					filteredCategories?.let {
						// The `!!` here cannot fail, because a non-null filter result implies that
						// `categoryData` is non-null.
						val updatedCategory = categoryData!!.copy(subCategories = it, subcategoryName = currentCategory.subcategoryName)
						// The two calls differ only in the trailing `true`, which is passed in
						// preview mode.
						if (!previewMode) {
							Navigator.openSubcategory(
								this,
								categoryId,
								licenseType,
								updatedCategory,
								clientPrefix,
								currentCategory.subcategoryName
							)
						} else {
							Navigator.openSubcategory(
								this,
								categoryId,
								licenseType,
								updatedCategory,
								clientPrefix,
								currentCategory.subcategoryName,
								true
							)
						}
					}
				}
			}
			else -> {
				val panel = owner as TtsControlPanel
				val binding = item as TtsPanelBinding
				// Cycle to the next speech rate
				when (panel.ttsVm.currentSpeed().ordinal) {
					0 -> {
						with(panel) {
							ttsVm.setSpeed(TtsState.X2)
							ttsEventListener.onSpeedChanged()
							binding.speedText.text = "X2".trim()
						}
					}
					1 -> {
						with(panel) {
							ttsVm.setSpeed(TtsState.X3)
							ttsEventListener.onSpeedChanged()
							binding.speedText.text = "X3".trim()
						}
					}
					2 -> {
						with(panel) {
							ttsVm.setSpeed(TtsState.X4)
							ttsEventListener.onSpeedChanged()
							binding.speedText.text = "X4".trim()
						}
					}
					3 -> {
						with(panel) {
							ttsVm.setSpeed(TtsState.X1)
							// Wrapping back to X1 reports a reset rather than a change.
							ttsEventListener.onSpeedReset()
							binding.speedText.text = "X1".trim()
						}
					}
				}
			}
		}
	}
}
