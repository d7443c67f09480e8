/*
 * Shows a list of items in a modal dialog as a scrollable column inside a card. AppListDialog
 * builds each row as centred, single-line, clickable text and passes the dialog itself to
 * ListDialog. Visibility stays with the caller, who passes the open flag and gets the item clicks
 * and dismiss requests.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun <T> AppListDialog(items: List<T>,
                      onItemClick: (T) -> Unit,
                      onDismiss: () -> Unit,
                      isOpen: Boolean,
                      modifier: Modifier = Modifier,
                      itemText: (T) -> String = { it.toString() },
                      isSelected: (T) -> Boolean = { false }) {
    ListDialog(items, onDismiss, isOpen, modifier) {
        // isSelected is checked per row and drives both colour and weight, so a selected row is
        // drawn in the primary colour and Black weight.
        val color = if (isSelected(it)) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
        Text(
            text = itemText(it),
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Clicking only reports the item; the dialog stays open unless the caller sets
                    // isOpen to false.
                    onItemClick(it)
                }
                .padding(12.dp),
            color = color,
            textAlign = TextAlign.Center,
            fontWeight = if (isSelected(it)) FontWeight.Black else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun <T> ListDialog(items: List<T>,
                   onDismissRequest: () -> Unit,
                   show: Boolean,
                   modifier: Modifier = Modifier,
                   content: @Composable LazyItemScope.(T) -> Unit) {

    // When show is false nothing is composed, so hiding the dialog removes it entirely.
    if (show) {
        Dialog(onDismissRequest = onDismissRequest) {
            Card {
                // The caller's modifier is chained after the fixed 10dp vertical padding, so it
                // acts inside that padding.
                LazyColumn(modifier = Modifier
                    .padding(vertical = 10.dp)
                    .then(modifier)) {
                    // No key is given, so rows are identified by their position in the list.
                    items(items) { item ->
                        content(item)
                    }
                }
            }
        }
    }
}
