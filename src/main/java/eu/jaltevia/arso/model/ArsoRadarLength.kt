package eu.jaltevia.arso.model

/**
 * How far back the radar animation reaches; LONG spans more frames than SHORT.
 */
enum class ArsoRadarLength { SHORT, LONG }
