package app.mapping

import app.entity.Province2
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity

/**
 * Fields are copied positionally, so the Province2 parameter order must stay id, name, code,
 * countryCode, countryId.
 */
fun ProvinceEntity.toProvince(): Province2 {
    return Province2(id, name, code, countryCode, countryId)
}

/**
 * Order is kept, and an empty list maps to an empty list.
 */
fun List<ProvinceEntity>.toProvinceList(): List<Province2> = map { it.toProvince() }
