/*
 * Builds a DisplayItem from class content, keeping id, title, category, image, content URL and
 * duration and filling every other field with a placeholder.
 */
@file:JvmName("DisplayItemMapper")

package presentation.mapper

import display.DisplayItem
import display.DisplayItemFields
import entity.ClassContent
import java.util.Date

fun ClassContent.toDisplayItem(): DisplayItem {
    // Arguments are positional, so their order must match the DisplayItem constructor, and both
    // Date fields get the time of the call.
    return DisplayItem(
        id,
        0L,
        title,
        "",
        Date(),
        Date(),
        0,
        categoryName,
        "",
        imageUrl,
        "",
        0,
        0,
        0f,
        contentUrl,
        DisplayItemFields.Video(
            videoFileUrl = "",
            videoThumbnailUrl = instructorName,
            videoProvider = ""
        ),
        durationInSeconds
    )
}
