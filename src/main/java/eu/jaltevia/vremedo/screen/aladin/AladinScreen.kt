/*
 * Shows a screen of images taken from the view model's state, with buttons that open list dialogs
 * for choosing a scope and a mode. The state flow supplies the image URLs, the loading flag and
 * the current selections. Choosing an entry writes it to the model's scope or mode property and
 * closes the dialog. Two saveable flags track which dialog is open.
 */
package eu.jaltevia.vremedo.screen.aladin

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Radar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import eu.jaltevia.arso.model.ArsoAladinMode
import eu.jaltevia.arso.model.ArsoAladinScope
import eu.jaltevia.vremedo.composable.AppListDialog
import eu.jaltevia.vremedo.composable.AppScaffold
import eu.jaltevia.vremedo.composable.ImageScreen
import eu.jaltevia.vremedo.composable.ImageScreenButton

@Composable
fun AladinScreen(
    model: AladinViewModel = koinViewModel()
) {
    // Collects the state flow only while the lifecycle is at least started. Each emission
    // recomposes the screen with fresh URLs, the loading flag and the selections.
    val state by model.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps these flags across configuration changes such as rotation, so an open
    // dialog is shown again afterwards.
    var showScopesDialog by rememberSaveable { mutableStateOf(false) }
    var showModesDialog by rememberSaveable { mutableStateOf(false) }

    AppScaffold {
        // Each button's dialog lambda always emits AppListDialog, and isOpen decides whether it
        // shows. isSelected marks the entry equal to the current state value, so the highlight
        // follows the model rather than the last tap.
        ImageScreen(
            innerPadding = it,
            imageUrls = state.imageUrls,
            isLoading = state.isLoading,
            modifier = Modifier.fillMaxSize(),
            ImageScreenButton("Scope", Icons.Filled.Map, onClick = {
                showScopesDialog = true
            }, dialog = {
                AppListDialog(
                    items = ArsoAladinScope.entries,
                    onItemClick = {
                        model.scope = it
                        showScopesDialog = false
                    },
                    onDismiss = { showScopesDialog = false },
                    isOpen = showScopesDialog,
                    itemText = { it.name },
                    isSelected = { it == state.scope }
                )
            }),
            ImageScreenButton("Mode", Icons.Filled.Radar, onClick = {
                showModesDialog = true
            }, dialog = {
                AppListDialog(
                    items = ArsoAladinMode.entries,
                    onItemClick = {
                        model.mode = it
                        showModesDialog = false
                    },
                    onDismiss = { showModesDialog = false },
                    isOpen = showModesDialog,
                    itemText = { it.name },
                    isSelected = { it == state.mode }
                )
            })
        )
    }
}
