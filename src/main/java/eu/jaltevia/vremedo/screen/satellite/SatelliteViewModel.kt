/*
 * Drives the satellite screen the same way as radar: each scope or length change goes through
 * update, which cancels the running load and fetches anew.
 */
package eu.jaltevia.vremedo.screen.satellite

import eu.jaltevia.arso.Arso
import eu.jaltevia.arso.model.ArsoSatelliteLength
import eu.jaltevia.arso.model.ArsoSatelliteScope
import eu.jaltevia.vremedo.screen.ImageScreenViewModel

class SatelliteViewModel(arso: Arso) : ImageScreenViewModel<SatelliteState>(arso, SatelliteState()) {
    var scope: ArsoSatelliteScope
        get() = state.value.scope
        set(value) = update { copy(scope = value) }
    var length: ArsoSatelliteLength
        get() = state.value.length
        set(value) = update { copy(length = value) }

    /**
     * scope and length resolve to the state being loaded, not to the view model's properties.
     */
    override fun SatelliteState.load() = withImages(arso.getSatelliteImageUrls(length, scope), false)

    override fun SatelliteState.withImages(imageUrls: List<String>, isLoading: Boolean) =
        copy(imageUrls = imageUrls, isLoading = isLoading)
}
