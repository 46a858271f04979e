/*
 * Builds the waiver entity, which counts as required only when the release text is not blank.
 */
package mapping

import app.entity.LiabilityWaiver
import com.mindbodyonline.domain.LiabilityRelease

fun LiabilityRelease.toLiabilityInfo(): LiabilityWaiver {
    return LiabilityWaiver(
        isVisible = isRequireInConsumerMode,
        isRequired = !text.isNullOrBlank(),
        text = text ?: ""
    )
}
