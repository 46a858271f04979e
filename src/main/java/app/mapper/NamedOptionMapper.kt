package app.mapper

import app.entity.NamedOption

/**
 * Finds a [NamedOption] by its [name] in the given list, or returns `null` if
 * [name] is null or no match is found.
 */
internal fun <T : NamedOption> List<T>.findByName(name: String?): T? =
    name?.let { n -> firstOrNull { it.name == n } }
