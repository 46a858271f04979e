package com.weldaza.fma.core.data.remote.model

/**
 * The title the studio gives its "what's hot" section: one of the fixed labels or its own text.
 */
sealed class WhatsHotLabel {
    /**
     * Each fixed label has a stored key in toWhatsHotLabel and the same key in toLabelString.
     * Adding a label needs both.
     */
    object Updates : WhatsHotLabel()
    object Promotions : WhatsHotLabel()
    object News : WhatsHotLabel()
    object Stories : WhatsHotLabel()
    object WorkoutOfTheDay : WhatsHotLabel()
    /**
     * A custom title that equals a fixed key, such as "news", reads back as that fixed label, not
     * as Custom.
     */
    data class Custom(val title: String) : WhatsHotLabel()
}

/**
 * The stored label text: a fixed label's key, or any other text as a custom title.
 */
fun String.toWhatsHotLabel(): WhatsHotLabel = when (this) {
    "updates" -> WhatsHotLabel.Updates
    "promotions" -> WhatsHotLabel.Promotions
    "news" -> WhatsHotLabel.News
    "stories" -> WhatsHotLabel.Stories
    "workout_of_the_day" -> WhatsHotLabel.WorkoutOfTheDay
    else -> WhatsHotLabel.Custom(this)
}

/**
 * Inverse of [toWhatsHotLabel].
 */
fun WhatsHotLabel.toLabelString(): String = when (this) {
    WhatsHotLabel.Updates -> "updates"
    WhatsHotLabel.Promotions -> "promotions"
    WhatsHotLabel.News -> "news"
    WhatsHotLabel.Stories -> "stories"
    WhatsHotLabel.WorkoutOfTheDay -> "workout_of_the_day"
    is WhatsHotLabel.Custom -> title
}
