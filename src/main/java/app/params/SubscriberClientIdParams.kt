package app.params

import com.weldaza.fma.core.domain.SubscriberClientId

/**
 * Names a client at the selected location's site.
 */
data class SubscriberClientIdParams(val id: SubscriberClientId)
