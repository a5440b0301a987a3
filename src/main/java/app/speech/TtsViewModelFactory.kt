/*
 * Creates a new TextToSpeechViewModel for requests of that class or a supertype of it. Any other
 * class throws IllegalArgumentException.
 */
package app.speech

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TtsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TextToSpeechViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TextToSpeechViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
