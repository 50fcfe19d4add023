/*
 * Shows a local file in a TbsReaderView from the Tencent X5 SDK. onCreate parses a TbsReaderParam
 * from the arguments. onCreateView builds the reader view to fill the layout root. onViewCreated
 * then takes the file's extension, checks support with preOpen, and opens the file with a temp
 * directory under the app cache. An unsupported type shows a toast and closes the host only when
 * it is a TbsReaderActivity; other failures are logged with the path and reported.
 */
package com.torletix.hybrid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.torletix.hybrid.exception.TBSReaderViewPreOpenFailed
import com.tencent.smtt.sdk.TbsReaderView

import app.reader.TbsReaderParam
import app.log.Logger
import app.router.LaunchParams
import com.blankj.utilcode.util.ToastUtils

import java.io.File

class TbsReaderFragment : Fragment() {

    private var tbsReaderView: TbsReaderView? = null
    private var tbsParam: TbsReaderParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this yields null, onViewCreated returns early and nothing is opened.
        tbsParam = LaunchParams.parseFromFragment(this, TbsReaderParam::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.hybrid_tbs_reader_fragment, container, false) as FrameLayout

        tbsReaderView = TbsReaderView(requireContext(), object : TbsReaderView.ReaderCallback {
            override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {
                // empty here
            }
        }).also {
            root.addView(it, ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reader when the fragment is destroyed; if no view was ever created, this does
        // nothing.
        tbsReaderView?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tbsParam = this.tbsParam ?: return
        val tbsReaderView = this.tbsReaderView ?: return
        val path = tbsParam.path
        try {
            // The extension is everything after the last dot: "a.b.pdf" gives "pdf", and a path
            // with no dot is used whole. A null path throws here and is reported below.
            val extensionName = path!!.substring(path.lastIndexOf(".") + 1)
            if (!tbsReaderView.preOpen(extensionName, false)) {
                ToastUtils.showShort("不支持的文件类型")
                if (requireActivity() is TbsReaderActivity) {
                    requireActivity().finish()
                }
                return
            }
            val bundle = Bundle()
            bundle.putString("filePath", path)
            val cacheDir = requireContext().cacheDir
            // The reader gets hybrid_x5 under the app cache directory as its tempPath, created on
            // first use.
            val tbsTempDir = File(cacheDir, "hybrid_x5")
            if (!tbsTempDir.exists()) {
                tbsTempDir.mkdirs()
            }
            bundle.putString("tempPath", tbsTempDir.toString())
            tbsReaderView.openFile(bundle)
        } catch (e: Exception) {
            Logger.error("filePath -> $path")
            Logger.reportException(TBSReaderViewPreOpenFailed(cause = e))
        }
    }
}
