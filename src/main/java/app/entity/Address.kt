package app.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Postal address of a location; absent parts are empty strings.
 */
@Parcelize
data class Address(
    val country: String,
    val street: String,
    val city: String,
    val postalCode: String,
    val state: String,
) : Parcelable
