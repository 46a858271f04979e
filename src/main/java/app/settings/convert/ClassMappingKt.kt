/*
 * Converts stored location entities into ClassInfo values, with id becoming classId.
 */
package app.settings.convert

import app.classes.ClassInfo
import app.entity.WapLocationEntity

// Mappers
fun WapLocationEntity.toClassInfo(): ClassInfo =
    ClassInfo(
        classId = id,
        locationName = locationName,
        state = state,
        isFavorite = isFavorite
    )

/**
 * Keeps list order, and an empty list gives an empty list.
 */
fun List<WapLocationEntity>.toClassInfos(): List<ClassInfo> = map { it.toClassInfo() }
