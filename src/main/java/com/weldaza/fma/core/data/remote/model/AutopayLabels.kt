package com.weldaza.fma.core.data.remote.model

/**
 * The studio's title for its autopay (recurring) services: the default label or its own text.
 */
sealed class AutopaysLabel {
    object Autopays : AutopaysLabel()
    data class Custom(val title: String) : AutopaysLabel()
}

/**
 * The studio's title for its other services: the default label or its own text.
 */
sealed class NonAutopaysLabel {
    object PricingOptions : NonAutopaysLabel()
    data class Custom(val title: String) : NonAutopaysLabel()
}

/**
 * Only the exact text "autopays" is the default; anything else, even empty, becomes Custom.
 * toLabelString gives the text back, so "Monthly" round-trips unchanged.
 */
fun String.toAutoPayLabel(): AutopaysLabel =
    if (this == "autopays") AutopaysLabel.Autopays else AutopaysLabel.Custom(this)

/**
 * Same rule with "pricing_options" as the default label.
 */
fun String.toNonAutopaysLabel(): NonAutopaysLabel =
    if (this == "pricing_options") NonAutopaysLabel.PricingOptions else NonAutopaysLabel.Custom(this)

/** Inverse of [toAutoPayLabel]. */
fun AutopaysLabel.toLabelString(): String = when (this) {
    AutopaysLabel.Autopays -> "autopays"
    is AutopaysLabel.Custom -> title
}

/** Inverse of [toNonAutopaysLabel]. */
fun NonAutopaysLabel.toLabelString(): String = when (this) {
    NonAutopaysLabel.PricingOptions -> "pricing_options"
    is NonAutopaysLabel.Custom -> title
}
