/*
 * One video's id, optional image URL, difficulty, title, instructor, category and duration in
 * seconds.
 */
package app.entity

import app.domain.Difficulty

data class VideoModuleEntity(
    val videoId: String,
    val imageUrl: String?,
    val difficulty: Difficulty,
    val title: String,
    val instructorName: String,
    val categoryName: String,
    val durationInSeconds: Long
)
