/*
 * Holds a province's identifiers, name and country; toString delegates to the imported
 * provinceToString extension.
 */
package app.entity

import com.weldaza.fma.feature.authentication.presentation.mapper.provinceToString

data class Province2(
    val id: Int,
    val name: String,
    val code: String,
    val countryCode: String,
    val countryId: Int
) {
    override fun toString(): String = provinceToString()
}
