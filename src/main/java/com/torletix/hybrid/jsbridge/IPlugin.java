/*
 * Plugin lifecycle contract: an init step given a CommandDelegate, then a dispose step.
 */
package com.torletix.hybrid.jsbridge;

import androidx.annotation.NonNull;

public interface IPlugin {

    void init(@NonNull CommandDelegate delegate);

    void dispose();
}
