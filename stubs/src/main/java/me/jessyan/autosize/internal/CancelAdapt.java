// Stand-in for AndroidAutoSize's CancelAdapt (not served here): a marker for activities that keep the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
