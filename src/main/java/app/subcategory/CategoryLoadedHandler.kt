/*
 * Applies a category response to the subcategory screen. On success it sets the toolbar title and
 * replaces the adapter's rows with the returned subcategories. On failure it toasts the response
 * message. A null or empty subcategory list only logs and keeps the previous rows.
 */
package app.subcategory

import android.util.Log

import app.ui.showToast

import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

class CategoryLoadedHandler(val activity: SubcategoryActivity) : (GetCategoryResponseModel) -> Unit {
    override fun invoke(response: GetCategoryResponseModel) {
        // `status` is nullable, and a null status takes the failure path.
        if(response.status==true){
            val categoryName: String? = response.data?.categoryName
            val dataSet = response.data?.subCategories
            if (categoryName != null) {
                activity.binding.toolbar.titleView.text = categoryName
            }
            if (dataSet != null) {
                if (dataSet.isNotEmpty()) {
                    with(activity.subCategoryAdapter){
                        // The rows are cleared and refilled as a whole, so any position may change
                        // and a full refresh is issued.
                        this.items.clear()
                        this.items.addAll(dataSet)
                        notifyDataSetChanged()
                        this.notifyDataSetChanged()
                    }
                } else {
                    Log.e("SubcategoryActivity", "Data set is empty")
                }
            } else {
                Log.e("SubcategoryActivity", "Data set is null")
            }
        }else{
            activity.showToast(response.message)
        }
    }
}
