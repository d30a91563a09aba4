/*
 * Carries device and app details as nullable values, where version code and SDK version are
 * integers but the RAM sizes and RAM percent are kept as strings, so callers must parse them
 * before doing arithmetic.
 */
package com.selvevik.videocalling.model.userupdated

data class DeviceDetails(
    val appVersionCode: Int?,
    val appVersionName: String?,
    val availableRamSize: String?,
    val availableRamSizePercent: String?,
    val brand: String?,
    val device: String?,
    val deviceId: String?,
    val manufacturer: String?,
    val model: String?,
    val osVersion: String?,
    val product: String?,
    val sdkVersion: Int?,
    val totalRamSize: String?
)
