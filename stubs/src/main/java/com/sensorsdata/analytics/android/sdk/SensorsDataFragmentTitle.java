// Stand-in for the Sensors Analytics SDK's page-title annotation (the served SDK lacks the fragment hooks the code calls).
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SensorsDataFragmentTitle {
    String title() default "";
}
