package eu.jaltevia.arso.model

/**
 * How far back a camera's images reach; LONG spans more images than SHORT.
 */
enum class ArsoCameraLength { SHORT, LONG }
