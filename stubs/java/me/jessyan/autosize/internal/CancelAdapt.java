// Stand-in for AndroidAutoSize (me.jessyan.autosize): marks a screen that keeps the system density;
// no density adaptation runs here, so the marker changes nothing.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
