package app.entity

/**
 * A labelled link shown with a location's contact info (social pages and the like).
 */
data class ContactLink(val label: String, val url: String)
