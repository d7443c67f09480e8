/*
 * Pairs a numeric id with a name; both are required and read-only.
 */
package eu.jaltevia.provreme.model

data class ProCity(val id: Int, val name: String)
