/*
 * Maps remote video data to VideoModuleEntity, replacing missing strings with empty ones and a
 * missing duration with 0 while passing imageUrl through. Difficulty.create receives a
 * default-locale lowercased copy and the raw value.
 */
package app.mapper

import app.entity.VideoModuleEntity
import com.weldaza.fma.core.data.remote.model.VideoModuleData
import app.domain.Difficulty
import java.util.Locale

internal fun VideoModuleData.toVideoModule(): VideoModuleEntity {
    return VideoModuleEntity(
        videoId = videoId ?: "",
        imageUrl = imageUrl,
        difficulty = Difficulty.create(difficulty?.lowercase(Locale.getDefault()), difficulty),
        title = title ?: "",
        instructorName = instructorName ?: "",
        categoryName = categoryName ?: "",
        durationInSeconds = durationInSeconds ?: 0L
    )
}
