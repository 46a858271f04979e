package app.domain

/**
 * The difficulty of a video: a key (lower case) and the text the studio gave.
 */
data class Difficulty(val key: String, val label: String) {
    companion object {
        /**
         * A null key or label becomes empty; the key is kept as given, not lowercased.
         */
        fun create(key: String?, label: String?): Difficulty = Difficulty(key.orEmpty(), label.orEmpty())
    }
}
