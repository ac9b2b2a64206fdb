package refs

/**
 * A boolean shared between the callbacks of one screen (the product page's page side and collection side of
 * the tab fetch): set when that side is done. [a] is the same value under the name the product page uses.
 */
class CompletionFlag {
    @JvmField
    var value: Boolean = false

    var a: Boolean
        get() = value
        set(done) {
            value = done
        }
}
