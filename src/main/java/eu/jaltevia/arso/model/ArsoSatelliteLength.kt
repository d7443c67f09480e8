package eu.jaltevia.arso.model

/**
 * How far back the satellite animation reaches; LONG spans more frames than SHORT.
 */
enum class ArsoSatelliteLength { SHORT, LONG }
