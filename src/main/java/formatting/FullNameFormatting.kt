package formatting

import com.weldaza.fma.feature.profile.domain.MemberProfile

/** "First Last", with "N/A" for a blank part ("N/A N/A" when the member has no name). */
fun MemberProfile.formatFullName(): String =
    "${firstName.ifBlank { "N/A" }} ${lastName.ifBlank { "N/A" }}"
