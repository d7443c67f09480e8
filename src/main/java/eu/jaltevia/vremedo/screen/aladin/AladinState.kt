/*
 * The ALADIN screen's selection and its loaded frames; isLoading starts true because the view
 * model loads at once.
 */
package eu.jaltevia.vremedo.screen.aladin

import eu.jaltevia.arso.model.ArsoAladinMode
import eu.jaltevia.arso.model.ArsoAladinScope

data class AladinState(
    val scope: ArsoAladinScope = ArsoAladinScope.SLOVENIA,
    val mode: ArsoAladinMode = ArsoAladinMode.RAIN,
    val imageUrls: List<String> = emptyList(),
    val isLoading: Boolean = true,
)
