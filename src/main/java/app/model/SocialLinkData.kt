package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached social link of a location (clubId): code names the platform.
 */
@Entity(tableName = "social_link")
data class SocialLinkData(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val clubId: Int,
    val code: String,
    val url: String,
)
