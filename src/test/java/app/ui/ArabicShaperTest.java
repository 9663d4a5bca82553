/*
 * Checks that shapeArabic replaces Arabic letters with presentation forms chosen by whether their
 * neighbours join them, turns lam followed by alef into one ligature, maps null and empty input to
 * an empty string, and leaves other characters unchanged.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Arabic-script letters take the form their neighbours ask for.
 */
public class ArabicShaperTest {

    @Test
    public void joiningForms() {
        // beh alone, then initial + final, then initial + medial + final
        assertEquals("\ufe8f", ArabicShaper.shapeArabic("\u0628"));
        // Two behs: the first takes the initial form and the last takes the final form.
        assertEquals("\ufe91\ufe90", ArabicShaper.shapeArabic("\u0628\u0628"));
        assertEquals("\ufe91\ufe92\ufe90", ArabicShaper.shapeArabic("\u0628\u0628\u0628"));
        // dal does not join the letter after it
        assertEquals("\ufea9\ufe8f", ArabicShaper.shapeArabic("\u062f\u0628"));
        // Dal joins the beh before it, which becomes initial while dal becomes final; the beh
        // after dal stands isolated.
        assertEquals("\ufe91\ufeaa\ufe8f", ArabicShaper.shapeArabic("\u0628\u062f\u0628"));
        // a space or a Latin letter breaks the joining
        assertEquals("\ufe8f \ufe8f", ArabicShaper.shapeArabic("\u0628 \u0628"));
        // A Latin letter breaks joining just as a space does.
        assertEquals("\ufe8fA\ufe8f", ArabicShaper.shapeArabic("\u0628A\u0628"));
    }

    @Test
    public void lamAlefLigatures() {
        // isolated lam + alef, and final lam + alef; a space follows a ligature
        assertEquals("\ufefb ", ArabicShaper.shapeArabic("\u0644\u0627"));
        assertEquals("\ufe91\ufefc ", ArabicShaper.shapeArabic("\u0628\u0644\u0627"));
        // The added space comes at the end of the string, not straight after the ligature. The beh
        // is isolated because nothing joins it from before.
        assertEquals("\ufefb\ufe8f ", ArabicShaper.shapeArabic("\u0644\u0627\u0628"));
    }

    @Test
    public void otherTextPassesThrough() {
        // Null input gives an empty string rather than an exception.
        assertEquals("", ArabicShaper.shapeArabic(null));
        assertEquals("", ArabicShaper.shapeArabic(""));
        assertEquals("A1/C2 3.", ArabicShaper.shapeArabic("A1/C2 3."));
    }
}
