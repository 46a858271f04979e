package formatter

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import app.entity.SettingChange
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.yogagalleryllc.R

/**
 * The text of a row of the service categories: a category's name, or for the AutoPay row the
 * studio's title for its autopay services.
 */
object CategoryTextFormatter {
    /**
     * Both whens are exhaustive without else, so a new SettingChange or AutopaysLabel case fails
     * to compile here.
     */
    fun format(item: SettingChange, context: Context, autopaysLabel: AutopaysLabel): AnnotatedString = AnnotatedString(
        when (item) {
            is SettingChange.SiteCategory -> item.name
            is SettingChange.AutoPay -> when (autopaysLabel) {
                // The default label comes from the app's strings. Custom shows the studio's title
                // as given.
                AutopaysLabel.Autopays -> context.getString(R.string.autopays)
                is AutopaysLabel.Custom -> autopaysLabel.title
            }
        }
    )
}
