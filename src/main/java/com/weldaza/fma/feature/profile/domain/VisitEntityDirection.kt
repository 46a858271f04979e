package com.weldaza.fma.feature.profile.domain

/** Which of the member's visits a list shows. */
enum class VisitEntityDirection { UPCOMING, PREVIOUS }
