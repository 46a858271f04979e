package app.params

/**
 * Asks for the selected subscriber client's profile.
 */
class GetClientProfileParam
