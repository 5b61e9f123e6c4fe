package com.yx.common.config

/** The ERP server's address and API key; runs and tests set them with the system properties erp.server.* and erp.api.aeskey. */
object ServerConfig {
    @JvmField
    val HOST: String = System.getProperty("erp.server.host", "erp.example")
    @JvmField
    val PORT: Int = Integer.getInteger("erp.server.port", 8080)
    @JvmField
    val PATH_SEGMENTS: String = System.getProperty("erp.server.path", "ErpService")
    /** The AES-128 key the server's ApiToken reply is encrypted with (erp.api.aeskey). */
    @JvmField
    val API_AES_KEY: String = System.getProperty("erp.api.aeskey", "AES_KEY_16_BYTES")
}
