/*
 * Application hook that builds and starts the local mock HTTP server during app creation, only
 * when the environment config reports mock mode. The other lifecycle callbacks do nothing.
 */
package com.torletix.weparent.modulemockserver;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.torletix.base.init.IApplicationDelegate;

import h.config.ApplicationLifecycle;
import h.config.EnvConfig;

@Keep
public class MockServerApp implements IApplicationDelegate, ApplicationLifecycle {

    /**
     * Stays null unless mock mode was on when onCreate ran.
     */
    private ServerManager manager;

    @Override
    public void onCreate(@NonNull Application app) {
        if (EnvConfig.INSTANCE.isMock()) {
            manager = new ServerManager(app);
            manager.startServer();
        }
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
