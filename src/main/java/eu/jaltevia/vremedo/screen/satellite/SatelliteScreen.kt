/*
 * Shows satellite images from a view model's state and lets the user change the scope and length
 * through two list dialogs. The view model's state flow supplies the image URLs, the loading flag
 * and the current scope and length. A choice is written back to the model's properties, and the
 * highlight in each dialog is read from state. Whether each dialog is open is kept on the screen
 * itself.
 */
package eu.jaltevia.vremedo.screen.satellite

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
import org.koin.androidx.compose.koinViewModel
import eu.jaltevia.arso.model.ArsoSatelliteLength
import eu.jaltevia.arso.model.ArsoSatelliteScope
import eu.jaltevia.vremedo.composable.AppListDialog
import eu.jaltevia.vremedo.composable.AppScaffold
import eu.jaltevia.vremedo.composable.ImageScreen
import eu.jaltevia.vremedo.composable.ImageScreenButton

/**
 * Callers can pass a view model; otherwise one is resolved through Koin.
 */
@Composable
fun SatelliteScreen(model: SatelliteViewModel = koinViewModel()) {
    // Collection follows the lifecycle, so state is only read while the screen is at least
    // started.
    val state by model.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps the open flag across configuration changes; each dialog has its own
    // flag, so only its own button opens it.
    var showScopesDialog by rememberSaveable { mutableStateOf(false) }
    var showLengthsDialog by rememberSaveable { mutableStateOf(false) }

    // The scaffold's inner padding arrives as it and is passed on to ImageScreen.
    AppScaffold {
        ImageScreen(
            modifier = Modifier.fillMaxSize(),
            innerPadding = it,
            imageUrls = state.imageUrls,
            isLoading = state.isLoading,
            buttonLeft = ImageScreenButton(
                text = "Scope",
                icon = Icons.Filled.Map,
                onClick = { showScopesDialog = true },
            ) {
                // Picking a scope sets model.scope and closes the dialog; dismissing closes it
                // unchanged.
                AppListDialog(
                    isOpen = showScopesDialog,
                    items = ArsoSatelliteScope.entries,
                    itemText = { it.name },
                    onItemClick = {
                        model.scope = it
                        showScopesDialog = false
                    },
                    onDismiss = { showScopesDialog = false },
                    isSelected = { it == state.scope },
                )
            },
            buttonRight = ImageScreenButton(
                text = "Mode",
                icon = Icons.Filled.Timer,
                onClick = { showLengthsDialog = true },
            ) {
                // The "Mode" button picks the length: written to model.length and marked from
                // state.length.
                AppListDialog(
                    isOpen = showLengthsDialog,
                    items = ArsoSatelliteLength.entries,
                    itemText = { it.name },
                    onItemClick = {
                        model.length = it
                        showLengthsDialog = false
                    },
                    onDismiss = { showLengthsDialog = false },
                    isSelected = { it == state.length },
                )
            }
        )
    }
}
