package app.classes

/**
 * A location as a row of the class list.
 */
data class ClassInfo(
    val classId: Long,
    val locationName: String,
    val state: String,
    val isFavorite: Boolean
)
