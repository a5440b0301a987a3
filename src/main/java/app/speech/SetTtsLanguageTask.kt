/*
 * Sets the TextToSpeech language from a language code. If the engine reports missing data or no
 * support, it records the locale's language on the activity and never calls onComplete. Any
 * throwable is printed and swallowed.
 */
package app.speech

import android.speech.tts.TextToSpeech
import com.melnetec.ebookreader.epub.EpubActivity
import java.util.Locale

class SetTtsLanguageTask(private val language: String, private val textToSpeech: TextToSpeech,
                         private val activity: EpubActivity, private val onComplete: () -> Unit) {
    fun run() {
        try {
            val locale = Locale(language)
            val result = textToSpeech.setLanguage(locale)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                activity.languageNotSupported = locale.language
            } else onComplete()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
