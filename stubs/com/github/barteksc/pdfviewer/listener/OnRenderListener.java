// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer): not served by the registry; first-render callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
