package eu.jaltevia.arso.model

/**
 * A direction a camera looks in, named as ARSO's pages name it.
 */
data class ArsoCameraOrientation(val name: String)
