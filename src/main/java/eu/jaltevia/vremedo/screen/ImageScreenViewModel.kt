package eu.jaltevia.vremedo.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.jaltevia.arso.Arso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model of an image screen: it loads the images of the first selection, and each change
 * of the selection loads them again, with Arso's blocking calls on Dispatchers.IO.
 */
abstract class ImageScreenViewModel<S>(
    protected val arso: Arso,
    initialState: S,
) : ViewModel() {
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<S> = mutableState.asStateFlow()
    private var loading: Job? = null

    // Subclasses keep no fields of their own, so load and withImages may run this early.
    init {
        update { this }
    }

    /** Reads from Arso what the state selects; returns the state with its image URLs, loaded. */
    protected abstract fun S.load(): S

    protected abstract fun S.withImages(imageUrls: List<String>, isLoading: Boolean): S

    protected fun update(change: S.() -> S) {
        val selected = state.value.change().withImages(emptyList(), isLoading = true)
        mutableState.value = selected
        // A load still running for an older selection is cancelled, so it can't overwrite this one.
        loading?.cancel()
        loading = viewModelScope.launch {
            mutableState.value = try {
                withContext(Dispatchers.IO) { selected.load() }
            } catch (e: Exception) {
                ensureActive()
                selected.withImages(emptyList(), isLoading = false)
            }
        }
    }
}
