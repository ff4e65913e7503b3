// Stand-in for the PDF renderer: Robolectric has no native code for android.graphics.pdf.PdfDocument
// (startPage throws "document is closed!"). This Robolectric shadow, registered in
// robolectric.properties, gives the page a Canvas that draws onto a white Bitmap of the page size,
// and writeTo writes that page as PNG bytes. It writes no PDF.
package shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.OutputStream;
import java.lang.reflect.Constructor;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private Bitmap page;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) throws ReflectiveOperationException {
        page = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Constructor<PdfDocument.Page> constructor =
                PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        constructor.setAccessible(true);
        return constructor.newInstance(new Canvas(page), pageInfo);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page finished) {
    }

    @Implementation
    protected void writeTo(OutputStream out) {
        page.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    @Implementation
    protected void close() {
    }
}
