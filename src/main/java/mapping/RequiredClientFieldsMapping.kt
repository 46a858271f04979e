/*
 * Reads the server's list of required client field names into a RequiredFields value through
 * RequiredFieldsBuilder.
 */
package mapping

import app.entity.RequiredFields
import com.weldaza.fma.model.GetRequiredClientFieldsResponse
import timber.log.Timber

fun GetRequiredClientFieldsResponse.toRequiredFields(): RequiredFields {
        // Map each required field name to its flag in the RequiredFields data structure
        Timber.tag("EditProfile").d("GetRequiredClientFieldsResponse returned $requiredClientFields")
        // A null list yields a value with every flag false.
        val requiredFields = requiredClientFields ?: return RequiredFieldsBuilder().build()
        return RequiredFieldsBuilder().apply {
            requiredFields.reversed().forEach {
                // Each recognized name switches one flag on, so duplicates change nothing and
                // unknown names are ignored; for example, ["City", "Foo"] sets only city.
                // firstName and lastName are never set here and stay false.
                when (it) {
                    "IsMale" -> gender = true
                    "WorkPhone" -> workPhone = true
                    "ReferredBy" -> referredBy = true
                    "PostalCode" -> postalCode = true
                    "HomePhone" -> homePhone = true
                    "City" -> city = true
                    "State" -> state = true
                    "MobilePhone" -> mobilePhone = true
                    "AddressLine1" -> address = true
                    "BirthDate" -> birthDate = true
                    "MiddleName" -> middleName = true
                    "EmergContact" -> emergencyContact = true
                }
            }
        }.build()
    }
