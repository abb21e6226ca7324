// Stand-in for AndroidAutoSize (me.jessyan.autosize): not served by the registry; plain marker interface (no density adaptation engine here).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
