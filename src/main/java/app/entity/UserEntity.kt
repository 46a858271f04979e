/*
 * Carries a person's account profile between Android components by writing its fields to a Parcel
 * by hand and reading them back. The parcel holds no field names, so writeToParcel and
 * createFromParcel must keep the same order and types. Adding, removing or reordering a field
 * means changing both in step. The role travels as its enum name, the verified flag as an int and
 * the birth date as a Serializable. Everything else travels as strings.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate
import user.UserRole

/**
 * A signed-in person's account profile. connectCards holds the ids of the person's stored cards.
 * An unknown birth date is LocalDate.MAX. The contact and account fields after it are empty when
 * not known.
 */
data class UserEntity(
    val userRole: UserRole,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val authUserId: String,
    val emailAddress: String,
    val userType: String,
    val displayName: String,
    val timeZone: String,
    val legacyToken: String,
    val isVerified: Boolean,
    val legacyCookiesJson: String,
    val imageUrl: String,
    val identityUserId: IdentityUserId,
    val connectCards: List<String>,
    val birthDate: LocalDate,
    val userName: String = "",
    val phone: String = "",
    val status: String = "",
    val gender: String = "",
    val address: String = "",
    val city: String = "",
    val postalCode: String = "",
    val clientId: SubscriberClientId = SubscriberClientId(""),
    val createdDate: String = "",
) : Parcelable {
    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(userRole.name)
        writeString(userId)
        writeString(firstName)
        writeString(lastName)
        writeString(authUserId)
        writeString(emailAddress)
        writeString(userType)
        writeString(displayName)
        writeString(timeZone)
        writeString(legacyToken)
        // Written as 1 or 0; createFromParcel reads any non-zero value back as true.
        writeInt(if (isVerified) 1 else 0)
        writeString(legacyCookiesJson)
        writeString(imageUrl)
        writeString(identityUserId.value)
        writeStringList(connectCards)
        // LocalDate is Serializable, so LocalDate.MAX for an unknown birth date travels like any
        // other date.
        writeSerializable(birthDate)
        // The defaulted fields follow in constructor order, with the client id sent as its value
        // string.
        listOf(userName, phone, status, gender, address, city, postalCode, clientId.value, createdDate)
            .forEach { writeString(it) }
    }

    /**
     * The companion is named CREATOR so the Android framework finds it as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<UserEntity> {
        /**
         * The suppression covers readSerializable() without a class argument, which newer API
         * levels deprecate.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): UserEntity = with(parcel) {
            // Every string read is asserted non-null, so a parcel that holds a null string throws
            // here. UserRole.valueOf also throws on a role name it does not know.
            UserEntity(
                userRole = UserRole.valueOf(readString()!!),
                userId = readString()!!,
                firstName = readString()!!,
                lastName = readString()!!,
                authUserId = readString()!!,
                emailAddress = readString()!!,
                userType = readString()!!,
                displayName = readString()!!,
                timeZone = readString()!!,
                legacyToken = readString()!!,
                isVerified = readInt() != 0,
                legacyCookiesJson = readString()!!,
                imageUrl = readString()!!,
                identityUserId = IdentityUserId.of(readString()!!),
                connectCards = createStringArrayList()!!,
                birthDate = readSerializable() as LocalDate,
                userName = readString()!!,
                phone = readString()!!,
                status = readString()!!,
                gender = readString()!!,
                address = readString()!!,
                city = readString()!!,
                postalCode = readString()!!,
                clientId = SubscriberClientId(readString()!!),
                createdDate = readString()!!,
            )
        }

        override fun newArray(size: Int): Array<UserEntity?> = arrayOfNulls(size)
    }
}
