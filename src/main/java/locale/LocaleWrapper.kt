package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Gives a context whose resources resolve in the app's locale.
 */
object LocaleWrapper {
    fun wrap(context: Context): Context {
        // The configuration is copied so the given context's own is not changed.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        return context.createConfigurationContext(configuration)
    }
}
