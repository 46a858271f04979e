package com.weldaza.fma.feature.profile.domain

import app.entity.Province2

/** A province with neither name nor code stands for "no province". */
val Province2.isEmpty: Boolean
    get() = name.isBlank() && code.isBlank()
