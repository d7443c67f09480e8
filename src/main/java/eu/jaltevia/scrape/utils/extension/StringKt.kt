package eu.jaltevia.scrape.utils.extension

/**
 * Replaces prefix at the start only; a string without it is returned as it is.
 */
fun String.replacePrefix(prefix: String, replacement: String): String =
    if (startsWith(prefix)) replacement + substring(prefix.length) else this
