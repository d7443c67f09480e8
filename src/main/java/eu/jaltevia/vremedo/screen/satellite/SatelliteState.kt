/*
 * The satellite screen's area, animation length and frames; isLoading starts true because the
 * first load begins at once.
 */
package eu.jaltevia.vremedo.screen.satellite

import eu.jaltevia.arso.model.ArsoSatelliteLength
import eu.jaltevia.arso.model.ArsoSatelliteScope

data class SatelliteState(
    val scope: ArsoSatelliteScope = ArsoSatelliteScope.SLOVENIA,
    val length: ArsoSatelliteLength = ArsoSatelliteLength.SHORT,
    val imageUrls: List<String> = emptyList(),
    val isLoading: Boolean = true,
)
