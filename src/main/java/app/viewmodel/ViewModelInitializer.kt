package app.viewmodel

import androidx.lifecycle.D_2
import androidx.lifecycle.K_2

/**
 * InitializerViewModelFactory matches viewModelClass against the requested class by equality.
 */
class ViewModelInitializer<T : K_2>(
    val viewModelClass: Class<T>,
    val initializer: D_2.d
)
