package com.weldaza.fma.core.functional

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * The options of an auto-complete field: each [Item] shows its display text, and what is typed
 * matches the start of any of its query texts, ignoring case.
 */
class AutoCompleteAdapter<T>(context: Context, private val items: List<Item<T>>) :
    ArrayAdapter<AutoCompleteAdapter.Item<T>>(context, android.R.layout.simple_dropdown_item_1line, items.toMutableList()) {

    /**
     * toString is both the text the dropdown shows and the text a chosen item writes into the
     * field.
     */
    data class Item<out T>(val value: T, val displayText: String, val queryText: List<String>) {
        override fun toString(): String = displayText
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val typed = constraint?.toString().orEmpty()
            // Filters the full list given at construction, not the adapter's current contents, so
            // widening the typed text brings items back. Empty text matches every item.
            val matches = items.filter { item -> item.queryText.any { it.startsWith(typed, ignoreCase = true) } }
            return FilterResults().apply { values = matches; count = matches.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            clear()
            // Replaces the shown items with the matches. The dropdown is refreshed by clear and
            // addAll.
            addAll(results.values as List<Item<T>>)
        }

        override fun convertResultToString(resultValue: Any?): CharSequence = resultValue.toString()
    }
}
