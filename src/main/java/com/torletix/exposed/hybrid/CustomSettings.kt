package com.torletix.exposed.hybrid

/**
 * Per-page web view settings carried in HybridParam.setting; no page sets any yet.
 */
class CustomSettings
