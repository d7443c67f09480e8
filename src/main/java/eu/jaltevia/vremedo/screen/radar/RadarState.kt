/*
 * The radar screen's scope, animation length and frames; isLoading starts true as loading begins
 * at construction.
 */
package eu.jaltevia.vremedo.screen.radar

import eu.jaltevia.arso.model.ArsoRadarLength
import eu.jaltevia.arso.model.ArsoRadarScope

data class RadarState(
    val scope: ArsoRadarScope = ArsoRadarScope.SLOVENIA,
    val length: ArsoRadarLength = ArsoRadarLength.SHORT,
    val imageUrls: List<String> = emptyList(),
    val isLoading: Boolean = true,
)
