/*
 * Holds ready-to-show strings and colors for the profile edit view, plus birth date bounds, a date
 * formatter and a flag. The companion create() resolves every text and color from a Context up
 * front, so the instance holds plain values and needs no Context later. Because resolution happens
 * once, text and colors follow the locale and theme of the Context passed in, and a configuration
 * change needs a fresh instance.
 */
package app.params

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import dates.DateSettings
import app.theme.resolveColorAttr
import com.weldaza.yogagalleryllc.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * minBirthDate and maxBirthDate read the clock when each instance is built, so if today is day D
 * the range runs from D minus 120 years to D, fixed at that moment.
 */
data class GetEditSubscriberClientProfileViewParam(
    val emptyFullName: String,
    @ColorInt val emptyFullNameColor: Int,
    @ColorInt val fullNameColor: Int,
    val fieldRequiredErrorMessage: String,
    val countryRequiredErrorMessage: String,
    val stateRequiredErrorMessage: String,
    val dateInvalidErrorMessage: String,
    val notApplicableText: String,
    val noNetworkErrorHeader: String,
    val noNetworkErrorSubHeader: String,
    val genericErrorMessage: String,
    val clientProfileParam: GetClientProfileParam = GetClientProfileParam(),
    val minBirthDate: LocalDate = LocalDate.now().minusYears(120),
    val maxBirthDate: LocalDate = LocalDate.now(),
    val birthDateFormatter: DateTimeFormatter = DateSettings.dateFormatter(),
    val showSavedAccountActionsRedesign: Boolean = false,
) {

    companion object {

        /**
         * Every id has a default resource, so callers override only what they need. The color id
         * goes through ContextCompat.getColor, while the attribute id goes to resolveColorAttr
         * because an attribute has to be looked up in the theme. clientProfileParam, the birth
         * date bounds, the formatter and the redesign flag are never passed here, so they always
         * take their defaults.
         */
        fun create(
            context: Context,
            @StringRes emptyFullNameId: Int = R.string.edit_profile_missing_name,
            @ColorRes emptyFullNameColorId: Int = R.color.bma_error,
            @AttrRes fullNameColorId: Int = R.attr.primaryTextColor,
            @StringRes fieldRequiredErrorMessageId: Int = R.string.error_field_required,
            @StringRes countryRequiredErrorMessageId: Int = R.string.requirement_country_missing,
            @StringRes stateRequiredErrorMessageId: Int = R.string.requirement_state_missing,
            @StringRes dateInvalidErrorMessageId: Int = R.string.create_account_birthday_validation_error,
            @StringRes notApplicableTextId: Int = R.string.edit_profile_not_applicable,
            @StringRes noNetworkErrorHeaderId: Int = R.string.generic_error_message_network_unavailable_header,
            @StringRes noNetworkErrorSubHeaderId: Int = R.string.generic_error_message_network_unavailable_sub_header,
            @StringRes genericErrorMessageId: Int = R.string.sorry_we_could_not_load_this
        ) = GetEditSubscriberClientProfileViewParam(
            emptyFullName = context.getString(emptyFullNameId),
            emptyFullNameColor = ContextCompat.getColor(context, emptyFullNameColorId),
            fullNameColor = context.resolveColorAttr(fullNameColorId),
            fieldRequiredErrorMessage = context.getString(fieldRequiredErrorMessageId),
            countryRequiredErrorMessage = context.getString(countryRequiredErrorMessageId),
            stateRequiredErrorMessage = context.getString(stateRequiredErrorMessageId),
            dateInvalidErrorMessage = context.getString(dateInvalidErrorMessageId),
            notApplicableText = context.getString(notApplicableTextId),
            noNetworkErrorHeader = context.getString(noNetworkErrorHeaderId),
            noNetworkErrorSubHeader = context.getString(noNetworkErrorSubHeaderId),
            genericErrorMessage = context.getString(genericErrorMessageId)
        )
    }
}
