package org.readium.r2.streamer.parser

import org.readium.r2.shared.Publication
import org.readium.r2.streamer.container.Container

/** A parsed publication together with the container its files come from. */
class PubBox(var publication: Publication, var container: Container)
