/*
 * Lists the image products as large tappable titles; each tap pushes the matching route onto the
 * shared NavController, so back returns here.
 */
package eu.jaltevia.vremedo.screen.images

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.jaltevia.vremedo.composable.AppScaffold
import eu.jaltevia.vremedo.screen.LocalNavController

// Titles and the NavHost routes they open.
private val screens = listOf(
    "Radar" to "radar",
    "Satellite" to "satellite",
    "ALADIN" to "aladin",
    "Cameras" to "cameras",
)

@Composable
fun ImagesScreen() {
    val navController = LocalNavController.current
    // Applying the scaffold's padding keeps the titles out of the area it reserves.
    AppScaffold { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // The order of screens is the display order; a route the NavHost does not know makes
            // navigate throw.
            screens.forEach { (title, route) ->
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { navController.navigate(route) }
                        .padding(20.dp),
                    style = MaterialTheme.typography.displaySmall,
                )
            }
        }
    }
}
