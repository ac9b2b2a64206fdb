package refs

/**
 * A value shared between the callbacks of one screen: the number of fetches still running (an
 * AtomicInteger) of the product page's collection side. [a] is the same value under the name the product
 * page uses.
 */
class CallCounter {
    @JvmField
    var value: Any? = null

    var a: Any?
        get() = value
        set(count) {
            value = count
        }
}
