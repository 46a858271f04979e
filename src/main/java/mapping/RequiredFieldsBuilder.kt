/*
 * Collects required-field flags as mutable properties, each false by default, so a mapper can
 * switch some on inside apply and then call build once.
 */
package mapping

import app.entity.RequiredFields

internal class RequiredFieldsBuilder(
    var address: Boolean = false,
    var state: Boolean = false,
    var city: Boolean = false,
    var postalCode: Boolean = false,
    var homePhone: Boolean = false,
    var firstName: Boolean = false,
    var middleName: Boolean = false,
    var lastName: Boolean = false,
    var birthDate: Boolean = false,
    var mobilePhone: Boolean = false,
    var workPhone: Boolean = false,
    var emergencyContact: Boolean = false,
    var gender: Boolean = false,
    var referredBy: Boolean = false
) {
    /**
     * Copies the current flag values by name into a new RequiredFields, so later changes to the
     * builder do not affect a value already built.
     */
    fun build() = RequiredFields(
        address = address,
        state = state,
        city = city,
        postalCode = postalCode,
        homePhone = homePhone,
        firstName = firstName,
        middleName = middleName,
        lastName = lastName,
        birthDate = birthDate,
        mobilePhone = mobilePhone,
        workPhone = workPhone,
        emergencyContact = emergencyContact,
        gender = gender,
        referredBy = referredBy
    )
}
