package app.mapper

import app.entity.Province2
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity

/**
 * Finds a [Province2] by its [code] in the given list, or returns `null` if
 * [code] is null or no match is found.
 */
internal fun List<Province2>.findByCode(code: String?): Province2? =
    code?.let { c -> firstOrNull { it.code == c } }

/**
 * All five province fields are copied as they are, so a cached province can be found again with
 * findByCode.
 */
internal fun Province2.toCacheEntity(): ProvinceEntity = ProvinceEntity(
    id = id,
    name = name,
    code = code,
    countryCode = countryCode,
    countryId = countryId,
)
