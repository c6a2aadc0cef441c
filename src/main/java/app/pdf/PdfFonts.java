package app.pdf;

import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.FontSelector;

/** The one font selector the PDF exports draw their text with (iText's Helvetica). */
public final class PdfFonts {
    static PdfFonts instance;

    public final FontSelector selector = new FontSelector();

    PdfFonts() {
        selector.addFont(new Font(Font.FontFamily.HELVETICA, 12));
    }

    public static synchronized PdfFonts getInstance() {
        if (instance == null) {
            instance = new PdfFonts();
        }
        return instance;
    }
}
