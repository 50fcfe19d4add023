package app.mainpage

import com.torletix.libwidget.WidgetStatefulView

/**
 * Package-level mutable holder, null until assigned, so every reader must null-check it.
 */
var view: WidgetStatefulView? = null
