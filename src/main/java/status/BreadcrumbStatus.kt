package status

/** How far a feature's step had got when its breadcrumb was left. */
object BreadcrumbStatus {
    /**
     * Each step's breadcrumb carries one of these three fixed texts.
     */
    fun started() = "Started"
    fun success() = "Success"
    fun failure() = "Failure"
}
