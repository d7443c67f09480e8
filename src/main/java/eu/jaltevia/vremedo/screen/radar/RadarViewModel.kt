/*
 * Drives the radar screen: each setter routes through update, which blanks the frames, marks
 * loading and fetches the new selection's animation.
 */
package eu.jaltevia.vremedo.screen.radar

import eu.jaltevia.arso.Arso
import eu.jaltevia.arso.model.ArsoRadarLength
import eu.jaltevia.arso.model.ArsoRadarScope
import eu.jaltevia.vremedo.screen.ImageScreenViewModel

class RadarViewModel(arso: Arso) : ImageScreenViewModel<RadarState>(arso, RadarState()) {
    var scope: ArsoRadarScope
        get() = state.value.scope
        set(value) = update { copy(scope = value) }
    var length: ArsoRadarLength
        get() = state.value.length
        set(value) = update { copy(length = value) }

    /**
     * Arso takes length before scope here, the reverse order of the ALADIN call.
     */
    override fun RadarState.load() = withImages(arso.getRadarImageUrls(length, scope), false)

    override fun RadarState.withImages(imageUrls: List<String>, isLoading: Boolean) =
        copy(imageUrls = imageUrls, isLoading = isLoading)
}
