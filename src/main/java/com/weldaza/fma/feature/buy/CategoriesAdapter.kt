/*
 * Shows a list of SettingChange entries as Compose rows inside a RecyclerView. setItems replaces
 * the backing list, each holder hosts a ComposeView whose content is rebuilt on bind, and a row
 * click reports the item together with the adapter's fixed AutopaysLabel.
 */
package com.weldaza.fma.feature.buy

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.TextListItem
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import app.entity.SettingChange
import formatter.CategoryTextFormatter

class CategoriesAdapter(
    private val autopayLabel: AutopaysLabel,
    private val itemClickListener: (item: SettingChange, autopayLabel: AutopaysLabel) -> Unit
) : RecyclerView.Adapter<CategoriesAdapter.CategoryHolder>() {

    /**
     * Private copy owned by the adapter and written only by setItems, so later changes to the
     * caller's list do not reach the rows.
     */
    private val items = mutableListOf<SettingChange>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder =
        CategoryHolder(ComposeView(parent.context))

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<SettingChange>) {
        this.items.clear()
        this.items.addAll(items)
        // No per-row diff is computed, so every visible row is rebound; an empty input leaves zero
        // rows.
        notifyDataSetChanged()
    }

    inner class CategoryHolder(private val composeView: ComposeView) :
        RecyclerView.ViewHolder(composeView) {

        fun bind(item: SettingChange) {
            // Calling setContent on a recycled holder replaces its earlier composition, so the
            // reused view shows only the newly bound item.
            composeView.setContent {
                AppTheme {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The title uses the same autopayLabel that the click hands back, and a
                        // divider follows every row, including the last.
                        TextListItem(
                            title = CategoryTextFormatter
                                .format(item, itemView.context, autopayLabel)
                                .text,
                            onClick = { itemClickListener.invoke(item, autopayLabel) }
                        )
                        ListItemDivider()
                    }
                }
            }
        }
    }
}
