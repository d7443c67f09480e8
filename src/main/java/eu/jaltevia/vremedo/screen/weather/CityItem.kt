/*
 * Shows one city name as a full-width row that reports taps through onClick; the caller decides
 * what a tap selects.
 */
package eu.jaltevia.vremedo.screen.weather

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.jaltevia.vremedo.model.WeatherCity

/**
 * Padding is applied after clickable, so the padded area also reacts to touch.
 */
@Composable
fun CityItem(
    city: WeatherCity,
    onClick: () -> Unit,
) {
    // The whole row is the touch target, not only the name.
    Text(
        text = city.name,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 28.dp, vertical = 12.dp),
        style = MaterialTheme.typography.titleLarge,
    )
}
