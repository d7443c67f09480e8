/*
 * Shows camera images and a loading state taken from the view model, inside the app scaffold. Two
 * image buttons open list dialogs for orientation and length, and tapping the camera title opens a
 * third dialog for choosing a camera. Each dialog's visibility is a local flag. A chosen item is
 * handed to the model, which publishes a new state, and the flag is then cleared so the dialog
 * closes. Orientation choices come from the selected camera, length choices from every entry of
 * the length enum.
 */
package eu.jaltevia.vremedo.screen.cameras

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import eu.jaltevia.arso.model.ArsoCameraLength
import eu.jaltevia.vremedo.composable.AppListDialog
import eu.jaltevia.vremedo.composable.AppScaffold
import eu.jaltevia.vremedo.composable.CustomIcons
import eu.jaltevia.vremedo.composable.ImageScreen
import eu.jaltevia.vremedo.composable.ImageScreenButton
import eu.jaltevia.vremedo.theme.VremedoTheme

@Composable
fun CamerasScreen(model: CamerasViewModel = koinViewModel()) {
    // Collection follows the lifecycle, so updates pause while the screen is not active. Each
    // lambda below reads the latest state when it runs.
    val state by model.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps these flags through configuration changes, so an open dialog is still
    // open after, for example, a rotation.
    var showOrientationDialog by rememberSaveable { mutableStateOf(false) }
    var showLengthsDialog by rememberSaveable { mutableStateOf(false) }
    // The title tap flips this flag instead of only setting it, so a second tap closes the dialog
    // again.
    var showCitiesDialog by rememberSaveable { mutableStateOf(false) }

    AppScaffold {
        // The buttons are passed positionally after the modifier. Each button owns its own dialog,
        // and that dialog's isOpen is bound to the button's flag.
        ImageScreen(
            innerPadding = it,
            imageUrls = state.imageUrls,
            isLoading = state.isLoading,
            modifier = Modifier.fillMaxSize(),
            ImageScreenButton(
                text = "Orientation",
                icon = CustomIcons.compass,
                onClick = {
                    showOrientationDialog = true
                },
                dialog = {
                    AppListDialog(
                        items = state.selectedCameraData?.orientations.orEmpty(),
                        onItemClick = {
                            model.setOrientation(it)
                            showOrientationDialog = false
                        },
                        onDismiss = { showOrientationDialog = false },
                        isOpen = showOrientationDialog,
                        itemText = { it.name },
                        isSelected = { it == state.orientation }
                    )
                }
            ),
            ImageScreenButton(
                text = "Length",
                icon = Icons.Filled.Timer,
                onClick = { showLengthsDialog = true },
                dialog = {
                    AppListDialog(
                        items = ArsoCameraLength.entries,
                        onItemClick = {
                            model.setLength(it)
                            showLengthsDialog = false
                        },
                        onDismiss = { showLengthsDialog = false },
                        isOpen = showLengthsDialog,
                        itemText = { it.name },
                        isSelected = { it == state.length }
                    )
                }
            ),
            extraContent = {
                VremedoTheme(blackStatusBar = true) {
                    // With no camera selected, the title is empty and the orientation dialog's
                    // list is empty too, because both fall back through orEmpty.
                    Text(
                        text = state.selectedCameraData?.title.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { showCitiesDialog = !showCitiesDialog }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 26.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        )
    }
    // The camera dialog sits outside the scaffold content, so it is composed beside the image
    // screen rather than through a button. An item counts as selected when it equals the state's
    // selectedCameraData.
    AppListDialog(
        items = state.cameraData,
        onItemClick = {
            model.setCameraData(it)
            showCitiesDialog = false
        },
        onDismiss = { showCitiesDialog = false },
        isOpen = showCitiesDialog,
        itemText = { it.title },
        isSelected = { it == state.selectedCameraData }
    )
}
