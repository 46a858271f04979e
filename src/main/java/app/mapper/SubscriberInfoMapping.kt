/*
 * Maps the subscriber info response to an identity status, treating a missing flag as false.
 */
package app.mapper

import app.entity.ConsumerIdentityStatus
import com.weldaza.fma.core.data.remote.model.GetSubscriberInfoResponse

fun GetSubscriberInfoResponse.toSubscriberInfo() =
    ConsumerIdentityStatus(
        hasConsumerIdentity = this.hasConsumerIdentity ?: false
    )
