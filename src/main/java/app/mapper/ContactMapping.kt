/*
 * Converts contact details between the remote Contacts model and the app's contact entity, in both
 * directions. Reading tolerates nulls: a null receiver, a null contact or any null field falls
 * back to an empty string, an empty link list or 0.0 coordinates, so the entity is built without
 * nulls. Writing needs the site and location ids from the caller.
 */
package app.mapper

import app.entity.WapContactInfoEntity
import com.weldaza.fma.core.data.remote.model.Contact
import com.weldaza.fma.core.data.remote.model.Contacts
import com.weldaza.fma.core.data.remote.model.ExtraLink

/**
 * Each social link goes through toContactLink, which applies the same empty-string fallback to its
 * label and url.
 */
fun Contacts?.toContactInfo() =
    WapContactInfoEntity(
        name = this?.contact?.title.orEmpty(),
        address = this?.contact?.address.orEmpty(),
        address2 = this?.contact?.address2.orEmpty(),
        comments = this?.contact?.comments.orEmpty(),
        phone = this?.contact?.phone.orEmpty(),
        email = this?.contact?.email.orEmpty(),
        website = this?.contact?.website.orEmpty(),
        businessHourMonday = this?.contact?.monday.orEmpty(),
        businessHourTuesday = this?.contact?.tuesday.orEmpty(),
        businessHourWednesday = this?.contact?.wednesday.orEmpty(),
        businessHourThursday = this?.contact?.thursday.orEmpty(),
        businessHourFriday = this?.contact?.friday.orEmpty(),
        businessHourSaturday = this?.contact?.saturday.orEmpty(),
        businessHourSunday = this?.contact?.sunday.orEmpty(),
        socialLinks = this?.contact?.extraLinks?.map { it.toContactLink() }.orEmpty(),
        latitude = this?.contact?.latitude ?: 0.0,
        longitude = this?.contact?.longitude ?: 0.0,
    )

/**
 * Ids are sent as decimal strings, so siteId 42 becomes "42"; the ExtraLink constructor here takes
 * url first and label second.
 */
fun WapContactInfoEntity.toRemoteContacts(
    siteId: Long,
    locationId: Int,
): Contacts = Contacts(
    contact = Contact(
        title = name,
        address = address,
        address2 = address2,
        comments = comments,
        latitude = latitude,
        longitude = longitude,
        phone = phone,
        email = email,
        website = website,
        monday = businessHourMonday,
        tuesday = businessHourTuesday,
        wednesday = businessHourWednesday,
        thursday = businessHourThursday,
        friday = businessHourFriday,
        saturday = businessHourSaturday,
        sunday = businessHourSunday,
        extraLinks = socialLinks.map { ExtraLink(it.url, it.label) },
        siteId = siteId.toString(),
        locationId = locationId.toString()
    )
)
