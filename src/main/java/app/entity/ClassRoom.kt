package app.entity

/**
 * The room a class is held in, if the studio names one.
 */
sealed class ClassRoom {
    /**
     * Not the same as Named with an empty name.
     */
    object NoRoom : ClassRoom()
    data class Named(val name: String) : ClassRoom()
}
