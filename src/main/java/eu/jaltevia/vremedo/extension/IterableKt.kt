/*
 * Coroutine helpers that do list work on a chosen context, which is Dispatchers.Default unless a
 * caller passes another.
 */
package eu.jaltevia.vremedo.extension

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Launches one async per element so the transforms run concurrently; awaitAll returns results in
 * input order and fails if any transform throws.
 */
suspend inline fun <T, R> Iterable<T>.asyncMap(
    context: CoroutineContext = Dispatchers.Default,
    crossinline transform: suspend CoroutineScope.(T) -> R,
) = withContext(context) { map { async { transform(it) } }.awaitAll() }


suspend inline fun <T> Iterable<T>.asyncDistinct(
    context: CoroutineContext = Dispatchers.Default,
) = withContext(context) { distinct() }
