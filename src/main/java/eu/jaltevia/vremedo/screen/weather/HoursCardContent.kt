/*
 * Renders the name of a WeatherHours value as one centred heading in the display-medium style
 * inside a column.
 */
package eu.jaltevia.vremedo.screen.weather

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import eu.jaltevia.vremedo.model.WeatherHours

@Composable
fun ColumnScope.HoursCardContent(hours: WeatherHours) {
    // The text fills the column's width, so the centre alignment places it across the whole column
    // rather than within the text's own width; there is 16dp of padding on every side.
    Text(
        text = hours.name,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.displayMedium,
    )
}
