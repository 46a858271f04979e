/*
 * Maps a member profile into the name block of the profile screen. It chooses between the
 * formatted name with its nickname and a placeholder text and color supplied by the caller.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import androidx.annotation.ColorInt
import com.weldaza.fma.feature.profile.domain.MemberProfile
import com.weldaza.fma.feature.profile.presentation.FullNameUi
import formatting.formatFullName

/**
 * Converts [MemberProfile] to displayable [FullNameUi] containing first & last name, email and phone.
 */
@Suppress("LongParameterList")
fun MemberProfile.toFullNameUi(
    emptyFullName: String,
    @ColorInt emptyFullNameColor: Int,
    @ColorInt fullNameColor: Int,
): FullNameUi {
    // When formatFullName yields exactly "N/A N/A", the caller's placeholder text and color
    // replace it and no nickname is shown. Any other result, even one with a single "N/A", is
    // shown as is with the nickname. Email and phone pass through in both branches.
    return if (formatFullName() == "N/A N/A") {
        FullNameUi(
                fullName = emptyFullName,
                email = email,
                phone = phone,
                fullNameColor = emptyFullNameColor,
                fullNameAdditional = null,
        )
    } else {
            FullNameUi(
                    fullName = formatFullName(),
                    email = email,
                    phone = phone,
                    fullNameColor = fullNameColor,
                    fullNameAdditional = nickname,
            )
    }
}
