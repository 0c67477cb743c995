/*
 * Supplies a shared RemoteConfigStore configuration block that changes nothing.
 */
package app.remoteconfig

class NoOpConfigBlock : (RemoteConfigStore) -> Unit {
    override fun invoke(store: RemoteConfigStore) = Unit

    companion object {
        val instance = NoOpConfigBlock()
    }
}
