// Stand-in for AndroidAutoSize (me.jessyan.autosize): not served by the registry; plain interface the app implements (no density adaptation engine here).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
