package com.weldaza.fma.feature.common.text

import java.util.Locale

/**
 * Text helpers shared by the screens.
 */
object StringUtils {
    /** A name as it is shown: its first letter in upper case, the rest as given. */
    fun formatName(name: String): String = name.replaceFirstChar { it.titlecase(Locale.getDefault()) }
}
