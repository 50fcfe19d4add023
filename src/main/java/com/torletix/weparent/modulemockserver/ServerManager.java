/*
 * Builds and controls an embedded HTTP server bound to the loopback address on port 22278. The
 * constructor builds the server on an IO-scheduler thread and blocks until that work finishes, so
 * mServer is assigned before construction returns. After that, startServer and stopServer toggle
 * that single instance.
 */
package com.torletix.weparent.modulemockserver;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

public class ServerManager {

    /** The API base URL of the server below; App uses it in mock mode. */
    public static final String BASE_URL = "http://127.0.0.1:22278/";

    /**
     * Assigned inside the Single's subscribe. If building throws, blockingGet rethrows the error
     * and the constructor fails.
     */
    private Server mServer;

    public ServerManager(Context context) {
        // blockingGet waits for the IO thread and returns the emitted "success", so the log reads
        // "and server create success". Address resolution and building still run off the calling
        // thread.
        LogUtils.d("and server create " + Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                // Binding to loopback keeps the server reachable only from this device. Host and
                // port must stay in step with BASE_URL.
                InetAddress inetAddress = InetAddress.getByName("127.0.0.1");

                mServer = AndServer.serverBuilder(context)
                        .inetAddress(inetAddress)
                        .port(22278)
                        .timeout(10, TimeUnit.SECONDS)
                        .listener(new Server.ServerListener() {
                            @Override
                            public void onStarted() {
                                LogUtils.d("AndServer start");
                            }

                            @Override
                            public void onStopped() {

                            }

                            @Override
                            public void onException(Exception e) {
                                // Server failures are only logged here. They do not reach the
                                // caller of startServer.
                                LogUtils.e(e);
                            }
                        })
                        .build();
                // Emitting only after build() completes guarantees mServer is set when blockingGet
                // returns.
                emitter.onSuccess("success");
            }
        })
                .subscribeOn(Schedulers.io())
                .blockingGet()
        );
    }

    public void startServer() {
        // Guards against calling startup on a server that is already running.
        if (mServer != null && mServer.isRunning()) {
            LogUtils.d("The server is running");
        } else {
            if (mServer != null) {
                mServer.startup();
            }
        }
    }

    public void stopServer() {
        // Precondition: the constructor must have completed successfully, because mServer is used
        // here without a null check.
        if (mServer.isRunning()) {
            mServer.shutdown();
        } else {
            LogUtils.d("The server has not started yet");
        }
    }
}
