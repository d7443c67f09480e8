/*
 * Selects the area the Aladin images cover: Slovenia or Alps–Adriatic.
 */
package eu.jaltevia.arso.model

enum class ArsoAladinScope { SLOVENIA, ALPS_ADRIATIC }
