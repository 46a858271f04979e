package display

import java.util.Date

/** One item of a content list (a video) as the list shows it. */
data class DisplayItem(
    val id: String,
    val parentId: Long,
    val title: String,
    val subtitle: String,
    val createdDate: Date,
    val modifiedDate: Date,
    val position: Int,
    val categoryName: String,
    val description: String,
    val imageUrl: String?,
    val difficulty: String,
    val likes: Int,
    val views: Int,
    val rating: Float,
    val contentUrl: String,
    val fields: DisplayItemFields,
    val durationInSeconds: Long,
)

/** What is particular to an item's kind. */
sealed class DisplayItemFields {
    /**
     * Video is the only subclass, so a when over DisplayItemFields needs no else branch.
     */
    data class Video(val videoFileUrl: String, val videoThumbnailUrl: String, val videoProvider: String) : DisplayItemFields()
}
