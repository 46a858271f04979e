/*
 * Holds the selected connect user, which is loaded once in the background when the ViewModel is
 * created, and offers a call that purges cached passes; both coroutines run in viewModelScope and
 * stop when the ViewModel is cleared.
 */
package com.weldaza.fma.feature.buy

import user.SelectedConnectUser
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses
import kotlinx.coroutines.launch

class PosCheckoutViewModel(
    private val purgePasses: PurgePasses,
    private val getSelectedConnectUserId: GetSelectedConnectUserId
) : ViewModel() {

    /**
     * Stays null until the init coroutine finishes, so a read right after creation can see null.
     */
    var connectUser: SelectedConnectUser? = null
        private set

    init {
        viewModelScope.launch {
            connectUser = getSelectedConnectUserId.invoke()
        }
    }

    fun purgeCachedPasses() {
        viewModelScope.launch {
            purgePasses()
        }
    }
}
