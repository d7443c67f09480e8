package eu.jaltevia.arso.model

/**
 * The area that the satellite images show.
 */
enum class ArsoSatelliteScope { SLOVENIA, EUROPE }
