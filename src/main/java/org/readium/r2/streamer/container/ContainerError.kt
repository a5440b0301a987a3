package org.readium.r2.streamer.container

/** Why a publication's container could not be opened or read. */
sealed class ContainerError(message: String) : Exception(message) {

    class missingFile(val path: String) : ContainerError("Missing file: $path")
}
