package eu.jaltevia.scrape.utils.extension

import okhttp3.Response

/**
 * The first value of the header, or null; ignoreCase compares names as HTTP does.
 */
fun Response.getHeaderValue(name: String, ignoreCase: Boolean): String? =
    headers.firstOrNull { it.first.equals(name, ignoreCase) }?.second
