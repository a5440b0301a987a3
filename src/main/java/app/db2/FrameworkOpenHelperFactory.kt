package app.db2

import c1.c_2

class FrameworkOpenHelperFactory {
    /**
     * Passes the configuration's a, b and c through, in that order.
     */
    fun create(configuration: c_2.b_2) : c_2 {
        return SqliteConfig(
            configuration.a,
            configuration.b,
            configuration.c,
        )
    }
}
