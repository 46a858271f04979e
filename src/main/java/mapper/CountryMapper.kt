package mapper

import app.entity.Country
import java.util.Locale

/**
 * Finds a country of a list by its code (case ignored) or by a locale's country.
 */
object CountryMapper {
    /**
     * A null or blank code gives null. Among duplicate codes, the first match wins.
     */
    fun findByCode(countries: List<Country>, code: String?): Country? =
        code?.takeIf { it.isNotBlank() }?.let { c -> countries.firstOrNull { it.code.equals(c, ignoreCase = true) } }

    fun findByLocale(countries: List<Country>, locale: Locale): Country? = findByCode(countries, locale.country)
}
