package eu.jaltevia.vremedo.screen.weather

// Maps an item index to the content type of the item at that index
inline fun <T> itemContentType(
    items: List<T>,
    crossinline contentType: (T) -> Any?,
) = object : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must lie within items; null types group together with other nulls.
        return contentType(items[index])
    }
}
