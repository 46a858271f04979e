package navigation

import app.entity.WapLocationEntity
import com.weldaza.fma.core.domain.SubscriberClientId

/** The quick picker's locations: the selected one, up to its limit of others, and whether more were left out. */
data class QuickPickerLocations(
    val selectedLocation: WapLocationEntity,
    val locations: List<WapLocationEntity>,
    val hasMore: Boolean,
)

/** Where the member stands with their client at the selected site. */
sealed class SubscriberClientState {
    /**
     * Not signed in; isGuest separates the guest case.
     */
    data class Unauthenticated(val isGuest: Boolean) : SubscriberClientState()
    object NoSelection : SubscriberClientState()
    object MissingRequiredInfo : SubscriberClientState()
    object Restricted : SubscriberClientState()
    /**
     * The only state carrying an id; every other state leaves no client to act for.
     */
    data class Selected(val id: SubscriberClientId) : SubscriberClientState()
}
