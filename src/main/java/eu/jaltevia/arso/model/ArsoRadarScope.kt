package eu.jaltevia.arso.model

/**
 * NEIGHBOURS also covers the radars of the neighbouring countries.
 */
enum class ArsoRadarScope { SLOVENIA, NEIGHBOURS }
