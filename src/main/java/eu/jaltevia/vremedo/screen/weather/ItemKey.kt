package eu.jaltevia.vremedo.screen.weather

// Maps an item index to the key of the item at that index
inline fun <T> itemKey(
    items: List<T>,
    crossinline key: (T) -> Any,
) = object : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must lie within items, and keys must be unique per item.
        return key(items[index])
    }
}
