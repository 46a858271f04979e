package com.weldaza.fma.feature.authentication.presentation.mapper

import app.entity.Province2

/** The text a province is shown and searched by. */
fun Province2.provinceToString(): String = name

/** The province's code, or its name when it has none. */
fun Province2.toProvinceCode(): String = code.ifEmpty { name }
