package app.entity

/**
 * A "referred by" choice a site offers; the code is also its name.
 */
data class ReferralOption(val code: String) : NamedOption {
    /**
     * Computed from code, so name and code never differ.
     */
    override val name: String
        get() = code
}
