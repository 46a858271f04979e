/*
 * Pairs a list of results of any type with a separate total result count.
 */
package app.entity

data class PageEntity<T>(val totalResultCount: Int, val results: List<T>)
