package app.params

import api.request.GetGenderOptionsRequest
import app.entity.GenderOption
import app.entity.NumericValue
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.emptyProfileEditorState

/**
 * Asks for the selected subscriber client's profile at [siteId] (null: the selected location's
 * site); [genderOption] is the gender the editor asks to select.
 */
data class GetClientProfileParam(
    val siteId: NumericValue? = null,
    val genderOption: GenderOption? = null,
) {
    /** The site's active gender options (system ones too); null: those of the selected site. */
    val genderOptionsQuery: GetGenderOptionsRequest?
        get() = siteId?.let { GetGenderOptionsRequest(it.toInt(), includeInactive = false, includeSystem = true) }

    /** The editor of a member who has no client at the site yet: every field empty. */
    fun defaultEditorState(): SubscriberClientProfileEditorState = emptyProfileEditorState()
}
