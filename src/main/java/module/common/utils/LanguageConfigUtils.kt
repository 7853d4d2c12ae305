package module.common.utils

import android.app.Activity
import android.content.Context
import module.common.type.LanguageType
import java.util.Locale

/**
 * The app's language (a LanguageType value), saved in SPHelper; the system's until the user picks one.
 */
class LanguageConfigUtils {
    companion object {
        private const val KEY_LANGUAGE = "language"

        fun getCurrentSetLanguage(context: Context?): Int {
            val system = if (Locale.getDefault().language == Locale.CHINESE.language) LanguageType.CN.value else LanguageType.EN.value
            return if (context == null) system else SPHelper.get(context, KEY_LANGUAGE, system) as Int
        }

        fun saveCurrentLanguage(context: Context?, language: Int) {
            if (context != null) SPHelper.put(context, KEY_LANGUAGE, language)
        }

        /**
         * Puts the saved language's Locale on the activity's and the application's resources.
         */
        fun setLanguageConfig(activity: Activity) {
            val locale = if (getCurrentSetLanguage(activity) == LanguageType.CN.value) Locale.SIMPLIFIED_CHINESE else Locale.ENGLISH
            Locale.setDefault(locale)
            for (res in listOf(activity.resources, activity.applicationContext.resources)) {
                val config = res.configuration
                config.setLocale(locale)
                res.updateConfiguration(config, res.displayMetrics)
            }
        }
    }
}
