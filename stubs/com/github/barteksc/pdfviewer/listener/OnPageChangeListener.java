// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer): not served by the registry; page-change callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
