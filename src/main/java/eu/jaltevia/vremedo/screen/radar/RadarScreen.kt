/*
 * Shows radar images in a full-size image screen, with two buttons that each open a list dialog:
 * one picks an ArsoRadarScope, the other an ArsoRadarLength. Picking an item assigns it to the
 * view model and closes that dialog. The state collected from the view model supplies the image
 * URLs, the loading flag and the current scope and length, which decide the highlighted entry in
 * each list.
 */
package eu.jaltevia.vremedo.screen.radar

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Timer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import eu.jaltevia.arso.model.ArsoRadarLength
import eu.jaltevia.arso.model.ArsoRadarScope
import eu.jaltevia.vremedo.composable.AppListDialog
import eu.jaltevia.vremedo.composable.AppScaffold
import eu.jaltevia.vremedo.composable.ImageScreen
import eu.jaltevia.vremedo.composable.ImageScreenButton
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RadarScreen(
    model: RadarViewModel = koinViewModel()
) {
    // Collection follows the lifecycle, so updates are only gathered while the screen is at least
    // started.
    val state by model.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps each dialog's open flag across configuration changes, and the two
    // flags are independent.
    var showScopesDialog by rememberSaveable { mutableStateOf(false) }
    var showLengthsDialog by rememberSaveable { mutableStateOf(false) }

    AppScaffold { padding ->
        ImageScreen(
            innerPadding = padding,
            imageUrls = state.imageUrls,
            isLoading = state.isLoading,
            modifier = Modifier.fillMaxSize(),
            buttonLeft = ImageScreenButton(
                text = "Scope",
                icon = Icons.Filled.Map,
                onClick = { showScopesDialog = true },
            ) {
                // The dialog is passed to the button but shows only while isOpen is true; the
                // highlight compares against state.scope, so it follows what the view model
                // reports.
                AppListDialog(
                    items = ArsoRadarScope.entries,
                    onItemClick = {
                        model.scope = it
                        showScopesDialog = false
                    },
                    onDismiss = { showScopesDialog = false },
                    isOpen = showScopesDialog,
                    itemText = { it.name },
                    isSelected = { it == state.scope },
                )
            },
            buttonRight = ImageScreenButton(
                text = "Mode",
                icon = Icons.Filled.Timer,
                onClick = { showLengthsDialog = true }
            ) {
                // Mirrors the scope dialog, with model.length assigned and the dialog closed in
                // the same click.
                AppListDialog(
                    items = ArsoRadarLength.entries,
                    onItemClick = {
                        model.length = it
                        showLengthsDialog = false
                    },
                    onDismiss = { showLengthsDialog = false },
                    isOpen = showLengthsDialog,
                    itemText = { it.name },
                    isSelected = { it == state.length },
                )
            }
        )
    }
}
