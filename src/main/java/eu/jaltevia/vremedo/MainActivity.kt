/*
 * Hosts the whole app in one activity: it applies the theme, creates a navigation controller,
 * hands it to every screen through LocalNavController and maps six string routes to their entry
 * composables, starting on weather.
 */
package eu.jaltevia.vremedo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import eu.jaltevia.vremedo.screen.AladinEntry
import eu.jaltevia.vremedo.screen.CamerasEntry
import eu.jaltevia.vremedo.screen.ImagesEntry
import eu.jaltevia.vremedo.screen.LocalNavController
import eu.jaltevia.vremedo.screen.RadarEntry
import eu.jaltevia.vremedo.screen.SatelliteEntry
import eu.jaltevia.vremedo.screen.WeatherEntry
import eu.jaltevia.vremedo.theme.VremedoTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VremedoTheme {
                // rememberNavController keeps the same controller across recompositions, so the
                // back stack is not lost when the content recomposes.
                val navController = rememberNavController()
                // The Surface gives the screens the theme's background under their transparent
                // scaffolds.
                Surface(modifier = Modifier.fillMaxSize()) {
                    // Provided above the NavHost so every destination, not only the host, can read
                    // the controller and navigate.
                    CompositionLocalProvider(LocalNavController provides navController) {
                        // Route strings here must match those passed to navigate, such as "images"
                        // from the weather drawer and the four routes listed in ImagesScreen.
                        NavHost(navController = navController, startDestination = "weather") {
                            composable("weather", content = WeatherEntry)
                            composable("images", content = ImagesEntry)
                            composable("radar", content = RadarEntry)
                            composable("satellite", content = SatelliteEntry)
                            composable("aladin", content = AladinEntry)
                            composable("cameras", content = CamerasEntry)
                        }
                    }
                }
            }
        }
    }
}
