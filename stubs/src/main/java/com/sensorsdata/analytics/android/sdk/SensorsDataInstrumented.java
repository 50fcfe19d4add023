// Stand-in for the Sensors Analytics SDK's marker of instrumented methods (the served SDK lacks the fragment hooks the code calls).
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SensorsDataInstrumented {
}
