/*
 * Callbacks that report MQTT connection success, failure and loss.
 */
package com.zendetix.im.contract

interface MqttConnectionListener {
    // 连接成功
    fun connectComplete()

    // 连接失败
    fun connectFailure()

    // 连接丢失
    fun connectLost()
}
