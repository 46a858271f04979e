package com.weldaza.fma.model

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId

/**
 * The signed-in member's client record at a site: its unique id and the id it checks in with.
 */
data class Client(
    val id: SubscriberClientCheckInId?,
    val uniqueId: SubscriberClientId,
    val firstName: String?,
    val lastName: String?,
)

/**
 * The credit card a client keeps on file at a site; expiry month 1-12.
 */
data class ClientCreditCard(
    val cardType: String,
    val lastFour: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val cardHolder: String,
)

/** The profile fields a site requires ("BirthDate", "MobilePhone", ...). */
data class GetRequiredClientFieldsResponse(val requiredClientFields: List<String>?)

/** The answers a site offers to "how did you hear about us". */
data class GetClientReferralTypesResponse(val clientReferralTypes: List<String>)
