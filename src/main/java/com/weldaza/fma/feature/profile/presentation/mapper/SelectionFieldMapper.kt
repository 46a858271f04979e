/*
 * Maps referral options and their field editor to an auto-complete selection field state, keyed
 * entirely by each option's code.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.entity.ReferralOption
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.presentation.FieldEditor
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.SelectionFieldState

/**
 * Both the display text and the query text are the option code, so a search matches only against
 * the code.
 */
fun List<ReferralOption>.toSelectionOptions(): List<AutoCompleteAdapter.Item<ReferralOption>> =
    map { option ->
        AutoCompleteAdapter.Item(
            value = option,
            displayText = option.code,
            queryText = listOf(option.code)
        )
    }

/**
 * Unlike the province field, options are not filtered and enabled depends only on required. An
 * empty options list therefore still gives an enabled required field, and disabledText is always
 * null.
 */
fun FieldEditor<ReferralOption>.toSelectionFieldState(
    required: Boolean,
    options: List<ReferralOption>,
    errorMapper: (ProfileEditorValidator.Error) -> String
): SelectionFieldState<ReferralOption> =
    SelectionFieldState(
        required = required,
        enabled = required,
        errorMessage = errorMessage(errorMapper),
        selectedValue = value,
        displayText = value?.code,
        selectionEnabled = false,
        options = options.toSelectionOptions(),
        disabledText = null
    )
