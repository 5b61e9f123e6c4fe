package com.yx.common.config

/** The ERP server's address; runs and tests set it with the system properties erp.server.host/port/path. */
object ServerConfig {
    @JvmField
    val HOST: String = System.getProperty("erp.server.host", "erp.example")
    @JvmField
    val PORT: Int = Integer.getInteger("erp.server.port", 8080)
    @JvmField
    val PATH_SEGMENTS: String = System.getProperty("erp.server.path", "ErpService")
}
