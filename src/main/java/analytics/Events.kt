package analytics

import events.LogoutEvent

/** The name of one attribute of an analytics event. */
data class AttributeKey(val name: String)

/** Where an analytics event comes from (for example "Logout"). */
data class EventSource(val name: String)

/** The kind of an analytics event (for example "ForcedLogout"). */
data class EventCategory(val name: String)

/**
 * Builds the event with its attributes keyed by name, ready for [logout.ForcedLogoutReporter] to
 * record.
 */
fun createEvent(source: EventSource, category: EventCategory, attributes: Map<AttributeKey, Any?>): LogoutEvent =
    LogoutEvent(source.name, category.name, attributes.mapKeys { (key, _) -> key.name })
