/*
 * Prepares province data for an auto-complete selection field. Provinces become adapter items, and
 * a field editor becomes a SelectionFieldState in which empty provinces count as no value.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.entity.Province2 as Province
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.authentication.presentation.mapper.toProvinceCode
import com.weldaza.fma.feature.profile.domain.isEmpty
import com.weldaza.fma.feature.profile.presentation.FieldEditor
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.SelectionFieldState

/**
 * Each item displays the toProvinceCode text, while search matches against both the name and the
 * code.
 */
fun List<Province>.toAutoCompleteOptions(): List<AutoCompleteAdapter.Item<Province>> =
    map { option ->
        AutoCompleteAdapter.Item(
            value = option,
            displayText = option.toProvinceCode(),
            queryText = listOf(option.name, option.code)
        )
    }

fun FieldEditor<Province>.toProvinceFieldState(
    required: Boolean,
    options: List<Province>,
    notApplicableText: String,
    errorMapper: (ProfileEditorValidator.Error) -> String
): SelectionFieldState<Province> {
    // An empty province counts as no selection, so selectedValue and displayText become null.
    val selectedValue = value.takeUnless { it.isEmpty }
    val availableOptions = options.filterNot { it.isEmpty }
    // The field is enabled only when it is required and at least one non-empty option exists. With
    // no options, notApplicableText is shown as the disabled text, and selectionEnabled is always
    // false.
    return SelectionFieldState(
        required = required,
        enabled = required && availableOptions.isNotEmpty(),
        errorMessage = errorMessage(errorMapper),
        selectedValue = selectedValue,
        displayText = selectedValue?.toProvinceCode(),
        selectionEnabled = false,
        options = availableOptions.toAutoCompleteOptions(),
        disabledText = if (availableOptions.isEmpty()) notApplicableText else null
    )
}
