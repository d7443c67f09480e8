/*
 * Drives the ALADIN screen: setting scope or mode goes through update, which clears the frames and
 * reloads them for the new selection.
 */
package eu.jaltevia.vremedo.screen.aladin

import eu.jaltevia.arso.Arso
import eu.jaltevia.arso.model.ArsoAladinMode
import eu.jaltevia.arso.model.ArsoAladinScope
import eu.jaltevia.vremedo.screen.ImageScreenViewModel

class AladinViewModel(arso: Arso) : ImageScreenViewModel<AladinState>(arso, AladinState()) {
    var scope: ArsoAladinScope
        get() = state.value.scope
        set(value) = update { copy(scope = value) }
    var mode: ArsoAladinMode
        get() = state.value.mode
        set(value) = update { copy(mode = value) }

    /**
     * Runs on Dispatchers.IO from update; scope and mode here are the state's, since the extension
     * receiver wins over the properties.
     */
    override fun AladinState.load() = withImages(arso.getAladinImageUrls(scope, mode), false)

    override fun AladinState.withImages(imageUrls: List<String>, isLoading: Boolean) =
        copy(imageUrls = imageUrls, isLoading = isLoading)
}
