package app.entity

/**
 * A gender a site offers in its client profile.
 */
data class GenderOption(
    val id: Int,
    val siteId: Int,
    override val name: String,
    val isActive: Boolean,
    val isSystem: Boolean,
) : NamedOption
