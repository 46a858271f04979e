/*
 * Returns the fixed version name "6.3.2" as a Callback result.
 */
package com.weldaza.fma.core.domain.interactor

import app.entity.Callback

class AppVersionNumber : Callback<Unit, String> {
    override fun invoke(param: Unit?) = "6.3.2"
}
