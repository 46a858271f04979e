/*
 * A contract for an on/off setting that can be written and read back.
 */
package app.settings

interface ToggleSetting {
    fun setEnabled(enabled: Boolean)
    fun isEnabled(): Boolean
}
