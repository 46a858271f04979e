/*
 * Builds a waitlisting entity from the remote entry's id and position.
 */
package mapping

import app.entity.WaitlistingEntity
import com.weldaza.fma.core.data.remote.model.Waitlisting

fun Waitlisting.toWaitlistEntry(): WaitlistingEntity {
    return WaitlistingEntity(
        id,
        position
    )
}
