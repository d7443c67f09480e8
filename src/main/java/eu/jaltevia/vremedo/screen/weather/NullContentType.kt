/*
 * Content-type selector that returns null for every item, so all items share one type.
 */
package eu.jaltevia.vremedo.screen.weather

val NullContentType: (Any?) -> Nothing? = { null }
