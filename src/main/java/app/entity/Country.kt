package app.entity

/**
 * A country a client's address may be in.
 */
data class Country(val id: Int, val name: String, val code: String)
