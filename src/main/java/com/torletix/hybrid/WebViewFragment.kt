/*
 * Shows a web page in a com.tencent.smtt WebView and links it to native code through JavaScript
 * interfaces, two bridge objects and their plugins. onCreate reads the launch parameters.
 * onViewCreated then finds the WebView, builds the title plugin from whatever title bar was set,
 * runs setUpWebView and loads the parameter's path. setTitleBar must be called before the view is
 * created, or the title plugins get null. onDestroyView clears and destroys the bridges and the
 * WebView, and the back methods either move back through page history or close the activity.
 */
package com.torletix.hybrid

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.tencent.smtt.sdk.WebView

import com.torletix.exposed.hybrid.HybridParam
import com.torletix.hybrid.bridge.LocalHandleAction
import com.torletix.hybrid.bridge.RCAndroidBridgeApi
import com.torletix.hybrid.bridge.RCAndroidPaymentApi
import com.torletix.hybrid.bridge.RCAndroidVideoPlayerApi
import com.torletix.hybrid.bridge.RCAndroidWXShareApi
import com.torletix.hybrid.bridge.SystemApi
import com.torletix.hybrid.exception.ParseDownUrlException
import com.torletix.hybrid.handler.CustomViewHandler
import com.torletix.hybrid.handler.DeepLinkHandler
import com.torletix.hybrid.handler.PermissionHandler
import com.torletix.hybrid.handler.WebChromeClientHost
import com.torletix.hybrid.handler.WebClientHost
import com.torletix.hybrid.jsbridge.IPlugin
import com.torletix.hybrid.jsbridge.WebViewBridge
import com.torletix.hybrid.plugin.AppInfoPlugin
import com.torletix.hybrid.plugin.LoginPlugin
import com.torletix.hybrid.plugin.PayPlugin
import com.torletix.hybrid.plugin.RCVoicePlugin
import com.torletix.hybrid.plugin.SharePlugin
import com.torletix.hybrid.plugin.TitleBarPlugin
import com.torletix.hybrid.plugin.VideoPlugin
import com.torletix.hybrid.plugin.legacy.ChivoxPlugin
import com.torletix.hybrid.plugin.legacy.WebViewHeaderPlugin
import com.torletix.libwidget.bar.WidgetTitleBar

import app.log.Logger
import app.router.LaunchParams
import app.legacy.jsbridge.LegacyBridge
import app.legacy.jsbridge.LegacyPlugin

class WebViewFragment : Fragment() {
    /**
     * Null until setTitleBar is called; it is read once, in onViewCreated, so setting it later
     * does not reach plugins that were already built.
     */
    private var titleBar: WidgetTitleBar? = null

    private var legacyBridge: LegacyBridge? = null
    private var webViewBridge: WebViewBridge? = null
    private var hybridParam: HybridParam? = null
    private var webView: WebView? = null
    private var titlePlugin: TitleBarPlugin? = null
    private var webChromeClientHost: WebChromeClientHost? = null
    private var customViewHandler: CustomViewHandler? = null

    /**
     * Both bridges wrap the same WebView. This must run before either register method, because
     * those silently skip plugins while their bridge is null.
     */
    private fun initWebViewBridge() {
        val webView = webView!!
        legacyBridge = LegacyBridge(webView)
        webViewBridge = WebViewBridge(webView)
    }

    private fun initWebViewDownload() {
        val webView = webView!!
        webView.setDownloadListener { url, _, contentDisposition, mimeType, _ ->
            if (null == url) {
                return@setDownloadListener
            }
            var fileName = ""
            try {
                val parsedUri = Uri.parse(url)
                val path = parsedUri.path!!
                fileName = path.substring(path.lastIndexOf("/") + 1)
            } catch (e: Exception) {
                Logger.reportException(ParseDownUrlException(cause = e))
            }
            startDownload(url, mimeType ?: "", fileName)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings() {
        val webView = webView!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = false
        webView.settings.savePassword = false
        webView.settings.setAppCachePath(requireContext().cacheDir.absolutePath)
        webView.settings.setAppCacheEnabled(true)
        webView.settings.savePassword = false
        webView.settings.useWideViewPort = true
        // Prepends a marker to the WebView's existing user agent instead of replacing it.
        webView.settings.userAgentString = "TorletixAndroidApp ${webView.settings.userAgentString}"
        webView.settings.useWideViewPort = true
        // Lets page media start playing without a user tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false
    }

    /**
     * The second argument is the global name the page's JavaScript sees, which is why SystemApi
     * appears as "RCAndroidSystemApi". This runs in onViewCreated before the first loadUrl, so the
     * first page already has these objects.
     */
    private fun injectBridgeApi() {
        webView?.addJavascriptInterface(RCAndroidBridgeApi(), "RCAndroidBridgeApi")
        webView!!.let {
            it.addJavascriptInterface(RCAndroidPaymentApi(requireContext()), "RCAndroidPaymentApi")
            it.addJavascriptInterface(RCAndroidWXShareApi(requireActivity()), "RCAndroidWXShareApi")
            it.addJavascriptInterface(RCAndroidVideoPlayerApi(requireActivity()), "RCAndroidVideoPlayerApi")
            // Receives both the fragment and the WebView, not just a context.
            it.addJavascriptInterface(LocalHandleAction(this, it), "LocalHandleAction")
            it.addJavascriptInterface(SystemApi(requireActivity()), "RCAndroidSystemApi")
        }
    }

    private fun registerLegacyPlugins(plugins: List<LegacyPlugin>) {
        for (plugin in plugins) {
            legacyBridge?.register(plugin)
        }
    }

    private fun registerPlugins(plugins: List<IPlugin>) {
        for (plugin in plugins) {
            webViewBridge?.registerPlugin(plugin)
        }
    }

    /**
     * Order matters: the clients need the inflated view, and the bridges must exist before any
     * plugin is registered.
     */
    private fun setUpWebView() {
        initWebViewSettings()
        setUpWebViewAndChromeClient()
        injectBridgeApi()
        initWebViewBridge()
        initWebViewDownload()
        registerLegacyPlugins(
            listOf(
                WebViewHeaderPlugin(
                    titleBar,
                    requireActivity()
                ),
                ChivoxPlugin(requireActivity())
            )
        )
        // The hybrid ChivoxPlugin is written out in full because the legacy ChivoxPlugin is
        // imported under the same simple name.
        registerPlugins(
            listOf(
                com.torletix.hybrid.plugin.ChivoxPlugin(requireActivity()),
                LoginPlugin(requireActivity()),
                PayPlugin(requireActivity()),
                SharePlugin(requireActivity()),
                AppInfoPlugin(),
                VideoPlugin(requireActivity()),
                RCVoicePlugin(requireActivity()),
            )
        )
        // 如果有titlePlugin，也加进来
        titlePlugin?.let { registerPlugins(listOf(it)) }
    }

    /**
     * Document titles reach the title plugin's receiver through the chrome client, and special
     * URLs go to the deep-link handler. requireView means this is valid only after onCreateView.
     */
    private fun setUpWebViewAndChromeClient() {
        webChromeClientHost = WebChromeClientHost()
        webChromeClientHost!!.setPermissionHandler(PermissionHandler(this))
        val webClientHost = WebClientHost()
        // 处理文档里的title
        titlePlugin?.let { webChromeClientHost?.addHandler(it.TitleReceiver()) }
        // 处理特殊Url
        webClientHost.addHandler(DeepLinkHandler(requireActivity()))
        // 处理全屏
        customViewHandler = CustomViewHandler(
            requireView().findViewById<View>(R.id.webview_container) as FrameLayout
        )
        // onKeyBack consults this same handler so it can leave full-screen first.
        webChromeClientHost!!.addHandler(customViewHandler!!)
        webView!!.webViewClient = webClientHost
        webView!!.webChromeClient = webChromeClientHost
    }

    /**
     * Only the url is used; the file is opened by whichever external app handles it.
     */
    private fun startDownload(url: String, mimeType: String, fileName: String) {
        useOtherAppOpen(url = url)
    }

    /**
     * A uri takes precedence and also grants read permission. A plain url is parsed with no grant.
     * If both are null, nothing starts.
     */
    private fun useOtherAppOpen(uri: Uri? = null, url: String? = null) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        if (null != uri) {
            intent.data = uri
            // 授予权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } else if (null != url) {
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    /**
     * Unlike onKeyBack, this does not consult the full-screen handler, and it closes the activity
     * itself when there is no history. After onDestroyView, webView is null, so it always
     * finishes.
     */
    fun goBack(): Unit {
        val canGoBack = webView?.canGoBack() ?: false
        if (canGoBack) {
            webView!!.goBack()
        } else {
            activity?.finish()
        }
    }

    /**
     * The back key: a full-screen video takes it first, then the page's history. Returns false when
     * neither used it, so the activity closes.
     */
    fun onKeyBack(keyCode: Int, event: KeyEvent?): Boolean {
        if (customViewHandler?.onKeyBack(keyCode, event) == true) {
            return true
        }
        if (webView?.canGoBack() == true) {
            webView!!.goBack()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May stay null, in which case an empty path is loaded.
        hybridParam = LaunchParams.parseFromFragment(this, HybridParam::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.hybrid_fragment_webview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The page is blanked first, then the bridges are destroyed before the WebView they wrap.
        // Every reference is nulled, so calls made afterward see no view.
        webView?.loadUrl("about:blank")
        legacyBridge?.destroy()
        legacyBridge = null
        webViewBridge?.destroy()
        webViewBridge = null
        webView?.destroy()
        webView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.hybrid_webview_id)
        // Captures titleBar as it is now, before setUpWebView registers this plugin.
        titlePlugin = TitleBarPlugin(titleBar, requireActivity())
        setUpWebView()
        // A missing path becomes an empty string rather than null.
        val targetPath = hybridParam?.path.orEmpty()
        webView?.loadUrl(targetPath)
    }

    /**
     * Must be called before onViewCreated for both title-related plugins to receive the bar.
     */
    fun setTitleBar(titleBar: WidgetTitleBar) {
        this.titleBar = titleBar
    }
}
