package logout

import events.LogoutEvent

/**
 * Passes each reported forced logout to the registered handler; a later registration replaces the
 * earlier one, and events reported before any registration are dropped.
 */
object ForcedLogoutReporter {
    /**
     * Only register sets this. Reports go to the latest handler alone.
     */
    var handler: ForcedLogoutHandler? = null
        private set

    fun register(handler: ForcedLogoutHandler) {
        this.handler = handler
    }

    fun report(event: LogoutEvent) {
        handler?.handle(event)
    }
}
