package com.torletix.base.module

/**
 * Modules publish their public interfaces here by name (the interface's simple name), so that other modules can use
 * them without a compile-time dependency on the implementing module.
 */
object moduleRegister {
    private val modules = HashMap<String, Any>()

    @Synchronized
    fun setModuleInterface(name: String, module: Any) {
        modules[name] = module
    }

    @Synchronized
    fun getModuleInterface(name: String): Any? = modules[name]
}
