/*
 * Maps remote provinces to Province2 with the caller's country id; a missing name, code or country
 * code becomes an empty string.
 */
package mapping

import app.entity.Province2
import com.weldaza.fma.core.data.remote.model.Province

internal fun Province.toProvince(countryId: Int): Province2 {
    return Province2(id = id, name = name ?: "", code = code ?: "", countryCode = countryCode?: "", countryId = countryId)
}

internal fun List<Province>.toProvinces(countryId: Int): List<Province2> {
    return this.map { it.toProvince(countryId) }
}
