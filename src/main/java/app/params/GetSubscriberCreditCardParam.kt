/*
 * Pairs a subscriber client id with a refresh flag defaulting to false.
 */
package app.params

import com.weldaza.fma.core.domain.SubscriberClientId

data class GetSubscriberCreditCardParam(
    val clientId: SubscriberClientId,
    val forceRefresh: Boolean = false
)
