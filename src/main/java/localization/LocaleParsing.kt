package localization

import java.util.Locale

/** A locale from its code ("en-US" or "en_US"); the device's locale when there is none. */
fun parseLocale(code: String?): Locale =
    code?.takeIf { it.isNotBlank() }?.let { Locale.forLanguageTag(it.replace('_', '-')) } ?: Locale.getDefault()
