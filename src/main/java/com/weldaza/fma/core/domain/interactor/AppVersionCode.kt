/*
 * Returns the fixed numeric version code 630200 through the Callback interface.
 */
package com.weldaza.fma.core.domain.interactor

import app.entity.Callback

class AppVersionCode : Callback<Unit, Long> {
    override fun invoke(param: Unit?) = 630200L
}
