package app.entity

/**
 * A choice in a profile list that is stored by its name.
 */
interface NamedOption {
    /**
     * The value that is stored; two options with the same name store the same value.
     */
    val name: String
}
