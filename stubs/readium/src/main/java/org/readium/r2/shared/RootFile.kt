// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

import java.io.Serializable

/** Where a publication lives: [rootPath] the file or folder, [rootFilePath] the OPF inside it. */
class RootFile(var rootPath: String = "", var mimetype: String = "") : Serializable {
    var rootFilePath: String = ""
}
