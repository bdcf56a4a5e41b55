/*
 * Singleton function object that takes a nullable string and returns Unit.
 */
package vip.frendy.kwebviewext

internal object PageStartedCallback: (String?) -> Unit {
    /**
     * Empty body: any call, null included, has no effect.
     */
    override fun invoke(url: String?) {
    }
}
