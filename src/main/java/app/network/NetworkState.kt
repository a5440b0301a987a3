package app.network

/**
 * Whether the device has a network connection, as reported by the connectivity callbacks.
 */
enum class NetworkState {
    ONLINE,
    OFFLINE
}
