package logout

import com.newrelic.agent.android.NewRelic
import events.LogoutEvent

/**
 * Handles each forced logout it is given: records it as a New Relic custom event and keeps it, in
 * order.
 */
class ForcedLogoutHandler {
    private val handledEvents = mutableListOf<LogoutEvent>()

    /**
     * Returns a copy, so callers never see later additions.
     */
    val events: List<LogoutEvent> get() = handledEvents.toList()

    fun handle(event: LogoutEvent) {
        handledEvents += event
        // Null attributes are dropped. Values other than numbers and booleans are sent as their
        // text.
        NewRelic.recordCustomEvent(
            event.category,
            event.source,
            event.attributes.filterValues { it != null }
                .mapValues { (_, value) -> if (value is Number || value is Boolean) value else value.toString() }
        )
    }
}
