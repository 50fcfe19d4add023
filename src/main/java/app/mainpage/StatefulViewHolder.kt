package app.mainpage

import com.torletix.libwidget.WidgetStatefulView

/**
 * Mutable holder, null until assigned, so every reader must null-check it.
 */
object StatefulViewHolder {
    var view: WidgetStatefulView? = null
}
