package entity

/** A recorded class (video) of the studio's content. */
data class ClassContent(
    val id: String,
    val title: String,
    val categoryName: String,
    val imageUrl: String?,
    val contentUrl: String,
    val instructorName: String,
    val durationInSeconds: Long,
)
