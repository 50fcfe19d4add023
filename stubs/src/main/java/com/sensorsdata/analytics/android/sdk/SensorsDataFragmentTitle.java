// Stand-in for the Sensors Analytics SDK's @SensorsDataFragmentTitle (analytics page title, not served here).
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SensorsDataFragmentTitle {
    String title() default "";
}
