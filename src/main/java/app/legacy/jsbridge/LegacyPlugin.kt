package app.legacy.jsbridge

/**
 * A plugin of the legacy bridge: a [com.legacy.jsbridge.BasePlugin] whose methods are marked with
 * JavaScriptBridgeMethod and take a PluginCommand.
 */
typealias LegacyPlugin = com.legacy.jsbridge.BasePlugin
