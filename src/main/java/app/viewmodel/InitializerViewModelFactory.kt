package app.viewmodel

import androidx.lifecycle.K_2
import androidx.lifecycle.M_2

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : M_2.b_2 {

    /**
     * Only the overload taking CreationExtras can build a model; this one always throws, so
     * callers must pass extras.
     */
    override fun <T : K_2> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    // Every matching initializer is run; the last match wins.
    @Suppress("UNCHECKED_CAST")
    override fun <T : K_2> create(c: Class<T>, extras: CreationExtras): T =
        initializers.fold(null as T?) { acc, d ->
            if (d.viewModelClass == c) d.initializer.invoke(extras) as T? else acc
        } ?: throw IllegalArgumentException("No initializer set for given class ${c.name}")

}
