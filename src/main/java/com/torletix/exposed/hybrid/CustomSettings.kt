package com.torletix.exposed.hybrid

/**
 * Extra web-view settings carried in HybridParam.setting; it defines none yet, so it serializes
 * as an empty object.
 */
class CustomSettings
