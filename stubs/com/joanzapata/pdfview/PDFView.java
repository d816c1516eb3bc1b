/*
 * Stand-in for joanzapata android-pdfview (com.joanzapata.pdfview.PDFView): the PDF renderer
 * can't run here, so this view opens the file, checks it is a PDF (%PDF- header), counts its
 * pages (/Type /Page objects) and draws one blank sheet per page, stacked vertically or side by
 * side. A missing file or one that is not a PDF fails on load, as a real viewer would.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Paint pagePaint = new Paint();
    private int pageCount;
    private boolean vertical;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(Color.WHITE);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** What to open and how; load() opens it. */
    public class Configurator {
        private final File file;
        private boolean swipeVertical;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            this.swipeVertical = swipeVertical;
            return this;
        }

        public void load() throws IOException {
            String text = new String(read(file), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) {
                throw new IOException(file + " is not a PDF");
            }
            int pages = 0;
            Matcher matcher = PAGE.matcher(text);
            while (matcher.find()) {
                pages++;
            }
            if (pages == 0) {
                throw new IOException(file + " has no pages");
            }
            pageCount = pages;
            vertical = swipeVertical;
            invalidate();
        }
    }

    private static byte[] read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int gap = 16;
        for (int i = 0; i < pageCount; i++) {
            if (vertical) {
                int height = getWidth() * 297 / 210;
                canvas.drawRect(gap, gap + i * (height + gap), getWidth() - gap, (i + 1) * (height + gap), pagePaint);
            } else {
                canvas.drawRect(gap + i * getWidth(), gap, (i + 1) * getWidth() - gap, getHeight() - gap, pagePaint);
            }
        }
    }
}
