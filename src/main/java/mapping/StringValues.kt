package mapping

/**
 * Text values as the profile service takes them: a blank value is sent as no value.
 */
object StringValues {
    /**
     * Null, empty and whitespace-only text all give null; other text is kept untrimmed.
     */
    fun of(value: String?): String? = value?.takeIf { it.isNotBlank() }
}
