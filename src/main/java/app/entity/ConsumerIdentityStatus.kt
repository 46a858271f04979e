/*
 * Wraps one flag telling whether the consumer has an identity.
 */
package app.entity

class ConsumerIdentityStatus(
    val hasConsumerIdentity: Boolean,
)
