package com.weldaza.fma.feature.profile.domain

/** Whether a member is signed in. */
enum class LoginStatus {
    /**
     * Only AUTHENTICATED shows as signed in on the profile screen.
     */
    AUTHENTICATED,
    UNAUTHENTICATED,
}
