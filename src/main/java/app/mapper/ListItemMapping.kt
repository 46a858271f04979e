/*
 * Derives a list item id by widening the tab's hash code to Long, so equal tabs share an id.
 */
package app.mapper

import app.entity.TabType

fun TabType.itemId(): Long = this.hashCode().toLong()
