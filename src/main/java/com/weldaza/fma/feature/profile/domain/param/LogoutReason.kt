package com.weldaza.fma.feature.profile.domain.param

/**
 * Why a session ended: the user signed out, or the app had to sign them out.
 */
enum class LogoutReason {
    UserInitiated,
    /**
     * The app ended the session because the token expired.
     */
    TokenExpired,
}
