package app.entity

/**
 * Which profile fields the site requires a client to fill in.
 */
data class RequiredFields(
    val address: Boolean,
    val state: Boolean,
    val city: Boolean,
    val postalCode: Boolean,
    val homePhone: Boolean,
    val firstName: Boolean,
    val middleName: Boolean,
    val lastName: Boolean,
    val birthDate: Boolean,
    val mobilePhone: Boolean,
    val workPhone: Boolean,
    val emergencyContact: Boolean,
    val gender: Boolean,
    val referredBy: Boolean,
)
