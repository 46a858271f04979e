/*
 * Plain immutable holder for contact details, one business-hours string for each weekday, social
 * links and coordinates. Unlike the other entities here, it is not Parcelable.
 */
package app.entity

/**
 * The trailing eight properties have defaults, so callers may omit them. The generated equals and
 * copy cover all twenty-five properties.
 */
data class WapContactInfoEntity(
    val name: String,
    val address: String,
    val address2: String,
    val comments: String,
    val phone: String,
    val email: String,
    val website: String,
    val businessHourMonday: String,
    val businessHourTuesday: String,
    val businessHourWednesday: String,
    val businessHourThursday: String,
    val businessHourFriday: String,
    val businessHourSaturday: String,
    val businessHourSunday: String,
    val socialLinks: List<ContactLink>,
    val latitude: Double,
    val longitude: Double,
    val cityName: String = "",
    val stateProvCode: String = "",
    val postalCode: String = "",
    val countryCode: String = "",
    val mobile: String = "",
    val fax: String = "",
    val facebookLink: String = "",
    val twitterLink: String = "",
)
