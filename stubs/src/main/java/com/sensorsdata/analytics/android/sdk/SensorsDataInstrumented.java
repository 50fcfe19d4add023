// Stand-in for the Sensors Analytics SDK's SensorsDataInstrumented marker annotation (not served here).
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SensorsDataInstrumented {
}
