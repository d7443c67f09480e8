package eu.jaltevia.vremedo.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80,
)

/**
 * The app's Material 3 theme, always dark, as the screens are drawn for a dark background.
 * blackStatusBar turns the status bar black while the caller is shown, and gives back the colour
 * it had when it leaves.
 */
@Composable
fun VremedoTheme(
    blackStatusBar: Boolean = false,
    content: @Composable () -> Unit,
) {
    if (blackStatusBar) {
        val window = (LocalView.current.context as? Activity)?.window
        DisposableEffect(window) {
            val previous = window?.statusBarColor
            window?.statusBarColor = android.graphics.Color.BLACK
            onDispose { previous?.let { window.statusBarColor = it } }
        }
    }
    MaterialTheme(
        colorScheme = DarkColorScheme,
        typography = Typography,
        content = content,
    )
}
