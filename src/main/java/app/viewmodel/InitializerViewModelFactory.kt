/*
 * Builds view models from a fixed list of ViewModelInitializer entries, matching only on the exact
 * requested class. Only the CreationExtras overload produces a result, and the plain overload
 * always throws. With initializers for X and Y, requesting X returns X's builder result, while
 * requesting Z throws IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    // Every matching initializer is run; the last match wins.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(c: Class<T>, extras: CreationExtras): T =
        initializers.fold(null as T?) { acc, d ->
            if (d.viewModelClass == c) d.initializer.invoke(extras) as T? else acc
        } ?: throw IllegalArgumentException("No initializer set for given class ${c.name}")

}
