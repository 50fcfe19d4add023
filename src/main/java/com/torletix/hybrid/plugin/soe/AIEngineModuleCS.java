package com.torletix.hybrid.plugin.soe;

import android.content.Context;

/**
 * The second evaluation engine of the voice plugin: its chivox* calls only log (see RCVoicePlugin),
 * so it holds no engine; destory releases nothing.
 */
public class AIEngineModuleCS {
    public Context context;

    public AIEngineModuleCS(Context context) {
        this.context = context;
    }

    public void destory() {
    }
}
