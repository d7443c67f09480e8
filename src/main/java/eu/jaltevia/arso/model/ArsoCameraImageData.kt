package eu.jaltevia.arso.model

/**
 * One camera place: id is the name ARSO's pages give it, orientations the directions it looks in.
 */
data class ArsoCameraImageData(
    val id: String,
    val title: String,
    val orientations: List<ArsoCameraOrientation>,
)
