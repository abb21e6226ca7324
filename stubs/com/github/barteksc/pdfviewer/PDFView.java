// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer): not served by the registry; plain stand-in:
// renders nothing, only reads the document off the main thread and reports its page count (and first page size)
// to the listeners, via android.graphics.pdf.PdfRenderer, else by counting the PDF's page objects, else 0.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnPageChangeListener pageChangeListener;
        private OnRenderListener renderListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            renderListener = listener;
            return this;
        }

        /** Accepted; nothing is drawn by the stand-in. */
        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            if (stream == null) return;
            final Handler main = new Handler(Looper.getMainLooper());
            final File cacheDir = getContext().getCacheDir();
            new Thread(() -> {
                final byte[] data;
                try {
                    data = readAll(stream);
                } catch (IOException e) {
                    return; // unreadable document: no callbacks, as on a load error
                }
                final float[] size = new float[2];
                final int pages = countPages(data, cacheDir, size);
                main.post(() -> {
                    if (renderListener != null) renderListener.onInitiallyRendered(pages, size[0], size[1]);
                    if (pageChangeListener != null) pageChangeListener.onPageChanged(0, pages);
                });
            }, "PDFView-load").start();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static int countPages(byte[] data, File cacheDir, float[] firstPageSize) {
        File file = null;
        try {
            file = File.createTempFile("pdfview", ".pdf", cacheDir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                int count = renderer.getPageCount();
                if (count > 0) {
                    try (PdfRenderer.Page page = renderer.openPage(0)) {
                        firstPageSize[0] = page.getWidth();
                        firstPageSize[1] = page.getHeight();
                    }
                    return count;
                }
            }
        } catch (Throwable ignored) {
            // PdfRenderer unavailable (e.g. off-device) or document it cannot open
        } finally {
            if (file != null) file.delete();
        }
        // fallback: count page objects ("/Type /Page", not "/Pages") in the raw document
        Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(new String(data, StandardCharsets.ISO_8859_1));
        int count = 0;
        while (m.find()) count++;
        return count;
    }
}
