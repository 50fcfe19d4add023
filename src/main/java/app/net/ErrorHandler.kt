/*
 * Turns network errors into user feedback, either a toast or an error state on a stateful widget.
 */
package app.net

import com.torletix.client.http.exception.ApiException
import com.torletix.client.http.exception.NetBadException
import com.torletix.client.http.exception.NetErrorException
import com.torletix.client.http.exception.ServerRespondException
import com.torletix.libwidget.WidgetStatefulView
import com.blankj.utilcode.util.ToastUtils

object ErrorHandler {
    val instance: ErrorHandler
        get() = this

    /**
     * Only ServerRespondException shows its own message; null and every other throwable show one
     * fixed text.
     */
    fun handleError(e: Throwable?) {
        if (e != null && e is ServerRespondException) {
            ToastUtils.showShort(e.message)
        } else {
            ToastUtils.showShort("网络异常，请稍后再试 ~")
        }
    }

    fun showWidgetError(
        widget: WidgetStatefulView?,
        error: ApiException,
        onChecked: ((Boolean) -> Unit)?
    ) {
        // Checked in this order: NetBadException sets state 2, NetErrorException sets 6, and
        // ServerRespondException sets 7 with its code in the subtitle; a null widget makes every
        // branch do nothing.
        if (error is NetBadException) {
            widget?.setState(
                2,
                WidgetStatefulView.WidgetError("网络开小差了", "请点击重新加载", error),
                onChecked
            )
        } else if (error is NetErrorException) {
            widget?.setState(
                6,
                WidgetStatefulView.WidgetError("网络无法访问", "请检查当前网络权限是否开启", error),
                onChecked
            )
        } else if (error is ServerRespondException) {
            widget?.setState(
                7,
                WidgetStatefulView.WidgetError("服务器异常，请稍后再试", "(错误码：${error.code})", error),
                onChecked
            )
        } else {
            // Any other ApiException also gets state 7, with the fixed code -200 in place of a
            // server code.
            widget?.setState(
                7,
                WidgetStatefulView.WidgetError("服务器异常，请稍后再试", "(错误码：-200)", error),
                onChecked
            )
        }
    }
}
