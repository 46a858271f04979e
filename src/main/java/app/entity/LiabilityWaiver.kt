package app.entity

/**
 * A site's liability waiver: whether it is shown to clients, whether signing it is required, and
 * its text.
 */
data class LiabilityWaiver(val isVisible: Boolean, val isRequired: Boolean, val text: String)
