package mapping

import com.mindbodyonline.syrenix.domain.SubscriberId
import com.weldaza.fma.core.domain.SubscriberClientId

/** The spot-reservation service's id of a client. */
object SubscriberIdMapper {
    /**
     * The client id's value is carried over unchanged, with no lookup.
     */
    fun toSubscriberId(clientId: SubscriberClientId): SubscriberId = SubscriberId(clientId.value)
}
