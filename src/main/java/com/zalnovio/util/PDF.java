/*
 * Draws a one-page, letter-sized PDF and saves it under the app's private files directory, then
 * returns a content Uri for it. The constructor clears earlier PDFs and opens the page.
 * drawHeading then draws a fixed title and rule and sets the layout that writeLine uses.
 * writeLine, checkForWrap, writeLines and writeTheLine pass text along: newlines and
 * character-count wrapping split it, and each piece is drawn at the left margin after an optional
 * move down by lineHeight. The Paint, canvas and layout fields are shared state for the draw
 * calls, and writePDF must come last because it finishes the page and closes the document.
 */
package com.zalnovio.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Builds a single-page PDF by drawing text from top to bottom at a running vertical offset. The
 * page is finished, saved to disk and the document closed only by writePDF.
 */
public class PDF
{
    // Utility Constants
    public static final String BULLET = Character.toString('\u2022');
    public static final String DEGREE = Character.toString('\u00B0');
    public final static String PDF_DIR = "pdfFiles";

    // Instance Variables
    private Canvas canvas;
    private Context context;
    private PdfDocument document;
    private PdfDocument.Page page;
    private Paint paint;

    /**
     * When true, writeTheLine moves down by lineHeight before drawing; when false the text is
     * drawn on the same baseline as the previous line.
     */
    private boolean lineAdvance = true;
    private int leftMargin;
    /**
     * Wrap width in characters, as passed to WordUtils.wrap, not in points; drawHeading sets it to
     * 95.
     */
    private int maxLineSize;
    /**
     * Baseline y of the most recently drawn line, in page points, with y growing downward.
     */
    private int lineOffset;
    /**
     * Amount added to lineOffset for each advancing line; it stays 0 until setLineHeight is
     * called.
     */
    private int lineHeight;

    // Methods
    public void writeLine(String line, Boolean lineAdvance)
    {
        // The flag is stored, not restored, so it also governs later writeLine calls until it is
        // changed again.
        this.lineAdvance = lineAdvance;
        writeLine(line);
    }

    public void writeLine(String line)
    {
        // Explicit newlines are split first, and each piece then goes through wrapping on its own.
        if (line.contains("\n"))
        {
            writeLines(line);
        }
        else
        {
            checkForWrap(line);
        }
    }

    public PDF(Context context)
    {
        createPDF(context);
    }

    private void checkForWrap(String line)
    {
        // Worked case: with maxLineSize 95, a 120-character sentence comes back with a newline at
        // a space near column 95, so writeLines draws two lines. Each piece is checked again but
        // already fits, so the recursion stops. A single word longer than the width is not broken.
        String s = WordUtils.wrap(line, maxLineSize);
        if (s.contains("\n"))
        {
            writeLines(s);
        }
        else
        {
            writeTheLine(line);
        }
    }

    private void createPDF(Context context)
    {
        this.context = context;
        // Runs before the new document exists, so any file left by an earlier writePDF is removed
        // as soon as a new PDF object is built.
        deleteOldPdfs();

        document = new PdfDocument();
        int pageNumber = 1;
        // 612 x 792 points is US Letter at 72 points per inch; no other page is ever started.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(612, 792, pageNumber).create();
        page = document.startPage(pageInfo);
        canvas = page.getCanvas();

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setLinearText(true);
    }

    /*
     The first line uses the current lineAdvance setting; every following
     line always advances. The original setting is restored afterwards.
    */
    private void writeLines(String line)
    {
        String[] lines = line.split("\\n");
        Boolean firstLine = true;
        boolean savedLineAdvance = lineAdvance;

        for (String s : lines)
        {
            if (firstLine)
            {
                firstLine = false;
            }
            else
            {
                lineAdvance = true;
            }

            checkForWrap(s);
        }
        lineAdvance = savedLineAdvance;
    }

    private void writeTheLine(String line)
    {
        if (lineAdvance)
        {
            // The offset grows before drawing: after drawHeading sets 103 and lineHeight is set to
            // 20, the first advancing line lands on baseline 123.
            lineOffset = lineOffset + lineHeight;
            canvas.drawText(line, leftMargin, lineOffset, paint);
        }
        else
        {
            canvas.drawText(line, leftMargin, lineOffset, paint);
        }
    }

    // Utility Methods
    public void deleteOldPdfs()
    {
        File pdfDir = new File(this.context.getFilesDir(), PDF_DIR);
        if (pdfDir.exists())
        {
            File[] fileList = pdfDir.listFiles();
            for (File file : fileList)
            {
                file.delete();
            }
        }
    }

    public void drawHeading(String job)
    {
        // The title uses fixed page coordinates, independent of lineOffset; the smaller glyph at y
        // 60 sits above the 68 baseline like a superscript.
        paint.setTextSize(20);
        setBoldFont();
        canvas.drawText("Southwire ", 25, 68, paint);
        canvas.drawText("Re", 134, 68, paint);
        paint.setTextSize(16);
        canvas.drawText("3", 160, 60, paint);
        paint.setTextSize(20);
        canvas.drawText("\u2122", 170, 68, paint);
        canvas.drawText("Conduit Fill", 192, 68, paint);

        // A gray 1-point rule spans x 25 to 585 below the title, inside the 612-point page width.
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawLine(25, 77,585, 77, paint);

        // Paint is reset to filled, black, normal text before the body settings, because the rule
        // changed its style and colour.
        paint.setStyle(Paint.Style.FILL);
        setNormalFont();
        paint.setColor(Color.BLACK);
        setLineOffset(103);
        setMaxLineSize(95);
        setMargin(25);
        setTextSize(16);

        // Set Header
        setBoldFont();
        // An empty job draws nothing, and the bold typeface stays selected either way, so text
        // written next is still bold.
        if (job.length() > 0)
        {
            writeLine(job);
        }
    }

    public void drawRectangle(int x, int y, int x2, int y2)
    {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRect(x, y, x2, y2, paint);

        // Back to FILL so later drawText calls render filled glyphs; colour and stroke width stay
        // as they were set.
        paint.setStyle(Paint.Style.FILL);
    }

    public int getLineOffset()
    {
        return lineOffset;
    }

    public void setBoldFont()
    {
        // Each font setter loads its typeface from assets again on every call.
        Typeface custom_font = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/OpenSans-Bold.ttf");
        paint.setTypeface(custom_font);
    }

    public void setBoldItalicFont()
    {
        Typeface custom_font = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/OpenSans-BoldItalic.ttf");
        paint.setTypeface(custom_font);
    }

    public void setItalicFont()
    {
        Typeface custom_font = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/OpenSans-Italic.ttf");
        paint.setTypeface(custom_font);
    }

    public void setLineAdvance(boolean advance)
    {
        this.lineAdvance = advance;
    }

    public void setLineHeight(int lineHeight)
    {
        this.lineHeight = lineHeight;
    }

    public void setLineOffset(int lineOffset)
    {
        this.lineOffset = lineOffset;
    }

    public void setMargin(int margin)
    {
        this.leftMargin = margin;
    }

    public void setMaxLineSize(int maxSize)
    {
        this.maxLineSize = maxSize;
    }

    public void setNormalFont()
    {
        Typeface custom_font = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/OpenSans-Regular.ttf");
        paint.setTypeface(custom_font);
    }

    public void setTextSize(int size)
    {
        paint.setTextSize(size);
    }

    public Uri writePDF(String pdfFile)
    {
        Boolean isSuccess = false;
        Uri fileURL = null;

        // Finish the page
        document.finishPage(page);

        // Write the pdf file
        File pdfDir = new File(context.getFilesDir(), PDF_DIR);

        if (!pdfDir.exists())
        {
            // mkdir creates only the last directory level, under the app files directory.
            pdfDir.mkdir();
        }

        try
        {
            // The stream is closed by try-with-resources before isSuccess is set, so a failed
            // write or close leaves it false.
            try (FileOutputStream output = new FileOutputStream(pdfDir.getAbsoluteFile()+"/"+pdfFile))
            {
                document.writeTo(output);
            }
            isSuccess = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The document is closed whether or not the write worked, so this object cannot draw or
        // save again after writePDF.
        document.close();

        if (isSuccess)
        {
            File attachment = new File(pdfDir, pdfFile);
            if (attachment.exists() && attachment.canRead())
            {
                // Builds a content Uri through the app's FileProvider authority so the file can be
                // handed to other apps; on any failure the method returns null.
                fileURL = FileProvider.getUriForFile(this.context,
                        "com.zalnovio.fileprovider", attachment);
            }
            else
            {
                System.out.println("ATTACHMENT ERROR");
            }
        }

        return fileURL;
    }
}
