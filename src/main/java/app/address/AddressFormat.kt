package app.address

import app.entity.Address

/**
 * One-line address for display and calendar events: "1 Main St, Springfield, IL 62701, US",
 * leaving out the parts that are empty.
 */
fun Address.toDisplayString(): String =
    listOf(street, city, listOf(state, postalCode).filter { it.isNotBlank() }.joinToString(" "), country)
        .filter { it.isNotBlank() }
        .joinToString(", ")
