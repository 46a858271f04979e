@file:JvmName("LabelTextMapper")

package presentation.mapper

import android.content.Context
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.yogagalleryllc.R

/**
 * Maps a WhatsHotLabel to its localized display text.
 *
 * @param label The WhatsHotLabel entity from the data layer.
 * @param context Android context for string resources.
 * @return Localized display text appropriate for the label type.
 */
fun getLabelText(label: WhatsHotLabel, context: Context): String {
    // Built-in labels use localized resources, while custom labels show their own title unchanged.
    return when (label) {
        is WhatsHotLabel.Updates -> context.getString(R.string.updates)
        is WhatsHotLabel.Promotions -> context.getString(R.string.promotions)
        is WhatsHotLabel.News -> context.getString(R.string.news)
        is WhatsHotLabel.Stories -> context.getString(R.string.stories)
        is WhatsHotLabel.WorkoutOfTheDay -> context.getString(R.string.workout_of_the_day)
        is WhatsHotLabel.Custom -> label.title
    }
}
