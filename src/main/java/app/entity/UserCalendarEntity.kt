/*
 * Holds a calendar's numeric id and its name as an immutable value.
 */
package app.entity

data class UserCalendarEntity(val id : Long,
                              val name: String)
