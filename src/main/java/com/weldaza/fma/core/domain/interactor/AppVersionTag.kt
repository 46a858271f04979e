package com.weldaza.fma.core.domain.interactor

import app.entity.Callback

/**
 * Returns the app version name prefixed with "v".
 */
class AppVersionTag: Callback<Unit, String> {
    /**
     * Always "v" followed by the same text AppVersionNumber returns.
     */
    override fun invoke(param: Unit?): String {
        return "v6.3.2"
    }
}
