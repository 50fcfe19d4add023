// Stand-in for the COS SDK's COSXMLUploadTask (not served here): runs one upload on its own thread and reports progress and
// the outcome to the listeners (an outcome reached before a listener is set is handed to it when it is set).
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class COSXMLUploadTask {
    private final PutObjectRequest request;
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private boolean done;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;
    private final Thread thread;

    COSXMLUploadTask(final CosXmlSimpleService service, PutObjectRequest request) {
        this.request = request;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CosXmlResult r = null;
                CosXmlClientException ce = null;
                CosXmlServiceException se = null;
                try {
                    // Always one PUT of the whole file here; the SDK's upload task switches to
                    // multipart upload for files above the TransferConfig threshold.
                    r = service.putObject(COSXMLUploadTask.this.request, new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            CosXmlProgressListener listener = progressListener;
                            if (listener != null) listener.onProgress(complete, target);
                        }
                    });
                } catch (CosXmlClientException e) {
                    ce = e;
                } catch (CosXmlServiceException e) {
                    se = e;
                }
                finish(r, ce, se);
            }
        }, "cos-upload");
        thread.start();
    }

    /** Stops the upload: its thread is interrupted and no listener hears of it any more. */
    public void cancel() {
        progressListener = null;
        synchronized (this) {
            resultListener = null;
        }
        thread.interrupt();
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean deliver;
        synchronized (this) {
            resultListener = listener;
            deliver = done;
        }
        if (deliver) deliver(listener);
    }

    private void finish(CosXmlResult r, CosXmlClientException ce, CosXmlServiceException se) {
        CosXmlResultListener listener;
        synchronized (this) {
            result = r;
            clientException = ce;
            serviceException = se;
            done = true;
            listener = resultListener;
        }
        if (listener != null) deliver(listener);
    }

    private void deliver(CosXmlResultListener listener) {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }
}
