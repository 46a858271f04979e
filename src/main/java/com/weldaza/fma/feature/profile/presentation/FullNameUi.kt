package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

/** The name header of the profile: name (or its placeholder), email, phone and nickname. */
data class FullNameUi(
    val fullName: String,
    val email: String?,
    val phone: String?,
    @ColorInt val fullNameColor: Int,
    val fullNameAdditional: String?,
)
