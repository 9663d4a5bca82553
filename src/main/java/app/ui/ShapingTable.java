/*
 * Builds the lookup data that ArabicShaper uses. letterMap sends Latin letters and a few
 * punctuation marks to Arabic code points. glyphs, indexed by code point minus 0x600, holds each
 * letter's isolated, initial, medial and final characters together with a joining type. The
 * constructor fills letterMap first and then keys most glyph entries through it, so the two must
 * stay in step, while a few letters are keyed by code point directly. A later assignment to a slot
 * replaces the earlier one.
 */
package app.ui;

public final class ShapingTable {
    /**
     * The 256 slots cover code points 0x600 to 0x6FF, the range shapeArabic checks before
     * indexing.
     */
    public Glyph[] glyphs;
    /**
     * Indexed by a char below 256; slots never mapped hold 0.
     */
    public char[] letterMap;
    public char[] positionMap;

    /**
     * A non-static inner class, so each instance is tied to the ShapingTable that creates it.
     */
    public final class Glyph {
        public char initialForm;
        public char medialForm;
        public char finalForm;
        /**
         * Read by shapeArabic for the letter before the current one: after 3 the next letter takes
         * its finalForm and this letter's output is rewritten to initialForm or medialForm; after
         * 2 the rewrite still happens but the next letter stays isolated; after 1 neither happens.
         */
        public int joiningType;
        public char isolatedForm;

        /**
         * Arguments come in isolated, initial, medial, final order, which differs from the field
         * order above.
         */
        public Glyph(char isolatedForm, char initial, char medial, char finalForm, int joiningType) {
            this.isolatedForm = isolatedForm;
            this.initialForm = initial;
            this.medialForm = medial;
            this.finalForm = finalForm;
            this.joiningType = joiningType;
        }
    }

    public ShapingTable() {
        glyphs = new Glyph[256];
        letterMap = new char[256];
        positionMap = new char[256];

        for (int i = 0; i < letterMap.length; i++) {
            letterMap[i] = 0;
        }
        for (int j = 0; j < positionMap.length; j++) {
            positionMap[j] = 0;
        }

        // letter
        letterMap['A'] = '\u0627';
        // Upper and lower case share a code point, so both spellings select the same glyph entry
        // below.
        letterMap['a'] = '\u0627';
        letterMap['B'] = '\u0628';
        letterMap['b'] = '\u0628';
        // 'C' and 'K' map to the same code point, as do 'V' and 'W' further down, so each pair
        // shares one glyph entry.
        letterMap['C'] = '\u0643';
        letterMap['c'] = '\u0643';
        letterMap['D'] = '\u062f';
        letterMap['d'] = '\u062f';
        letterMap['E'] = '\u06d5';
        letterMap['e'] = '\u06d5';
        letterMap['F'] = '\u0641';
        letterMap['f'] = '\u0641';
        letterMap['G'] = '\u06af';
        letterMap['g'] = '\u06af';
        letterMap['H'] = '\u06be';
        letterMap['h'] = '\u06be';
        letterMap['I'] = '\u0649';
        letterMap['i'] = '\u0649';
        letterMap['J'] = '\u062c';
        letterMap['j'] = '\u062c';
        letterMap['K'] = '\u0643';
        letterMap['k'] = '\u0643';
        letterMap['L'] = '\u0644';
        letterMap['l'] = '\u0644';
        letterMap['M'] = '\u0645';
        letterMap['m'] = '\u0645';
        letterMap['N'] = '\u0646';
        letterMap['n'] = '\u0646';
        letterMap['O'] = '\u0648';
        letterMap['o'] = '\u0648';
        letterMap['P'] = '\u067e';
        letterMap['p'] = '\u067e';
        letterMap['Q'] = '\u0642';
        letterMap['q'] = '\u0642';
        letterMap['R'] = '\u0631';
        letterMap['r'] = '\u0631';
        letterMap['S'] = '\u0633';
        letterMap['s'] = '\u0633';
        letterMap['T'] = '\u062a';
        letterMap['t'] = '\u062a';
        letterMap['U'] = '\u06c7';
        letterMap['u'] = '\u06c7';
        letterMap['V'] = '\u06cb';
        letterMap['v'] = '\u06cb';
        letterMap['W'] = '\u06cb';
        letterMap['w'] = '\u06cb';
        letterMap['X'] = '\u062e';
        letterMap['x'] = '\u062e';
        letterMap['Y'] = '\u064a';
        letterMap['y'] = '\u064a';
        letterMap['Z'] = '\u0632';
        letterMap['z'] = '\u0632';
        // These accented Latin-1 letters also fall below 256, so they fit the array.
        letterMap['\u00c9'] = '\u06d0';
        letterMap['\u00e9'] = '\u06d0';
        letterMap['\u00d6'] = '\u06c6';
        letterMap['\u00f6'] = '\u06c6';
        letterMap['\u00dc'] = '\u06c8';
        letterMap['\u00fc'] = '\u06c8';
        letterMap[';'] = '\u061b'; // item list separator
        letterMap['?'] = '\u061f';
        letterMap[','] = '\u060c'; // sentence separator


        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = null;
        }

        // the glyph mapping
        Glyph alef = null, bah = null, pei = null, teh = null, jay = null, khah = null;
        Glyph dal = null, rah = null, zain = null, sheen = null;
        Glyph feh = null, qaf = null, kaf = null, gaf = null, lam = null, meem = null, noon = null;
        Glyph heh = null, teh_marbuta = null, yeh = null;

        // For type 1 entries the initial and medial forms equal the isolated form, and a letter
        // after one of them starts isolated with no rewrite.
        alef = new Glyph((char)0xfe8d, (char)0xfe8d, (char)0xfe8d, (char)0xfe8e, 1);
        // Every key used as letterMap[...] - 0x600 must be mapped above, because an unmapped key
        // gives 0 and a negative index.
        glyphs[letterMap['a'] - 0x600] = alef;

        Glyph ae = new Glyph((char)0xfee9, (char)0xfee9, (char)0xfee9, (char)0xfeea, 1);
        glyphs[letterMap['e'] - 0x600] = ae;

        bah = new Glyph((char)0xfe8f, (char)0xfe91, (char)0xfe92, (char)0xfe90, 3);
        glyphs[letterMap['b'] - 0x600] = bah;

        pei = new Glyph((char)0xfb56, (char)0xfb58, (char)0xfb59, (char)0xfb57, 3);
        glyphs[letterMap['p'] - 0x600] = pei;

        teh = new Glyph((char)0xfe95, (char)0xfe97, (char)0xfe98, (char)0xfe96, 3);
        glyphs[letterMap['t'] - 0x600] = teh;

        jay = new Glyph((char)0xfe9d, (char)0xfe9f, (char)0xfea0, (char)0xfe9e, 3);
        glyphs[letterMap['j'] - 0x600] = jay;

        // No letterMap entry produces 0x686, so this slot is keyed by its code point; the same
        // holds for the other directly keyed letters below.
        char ch_code = 0x686;
        Glyph charGlyph = new Glyph((char)0xfb7a, (char)0xfb7c, (char)0xfb7d, (char)0xfb7b, 3);
        glyphs[ch_code - 0x600] = charGlyph;

        khah = new Glyph((char)0xfea5, (char)0xfea7, (char)0xfea8, (char)0xfea6, 3);
        glyphs[letterMap['x'] - 0x600] = khah;

        // Type 2 entries repeat the isolated form as initial and the final form as medial, so the
        // rewrite shapeArabic applies gives back the same character, while the next letter still
        // starts isolated.
        dal = new Glyph((char)0xfea9, (char)0xfea9, (char)0xfeaa, (char)0xfeaa, 2);
        glyphs[letterMap['d'] - 0x600] = dal;

        rah = new Glyph((char)0xfead, (char)0xfead, (char)0xfeae, (char)0xfeae, 2);
        glyphs[letterMap['r'] - 0x600] = rah;

        zain = new Glyph((char)0xfeaf, (char)0xfeaf, (char)0xfeb0, (char)0xfeb0, 2);
        glyphs[letterMap['z'] - 0x600] = zain;

        char jay_code = 0x698;
        Glyph jayGlyph = new Glyph((char)0xfb8a, (char)0xfb8a, (char)0xfb8b, (char)0xfb8b, 2);
        glyphs[jay_code - 0x600] = jayGlyph;

        sheen = new Glyph((char)0xfeb1, (char)0xfeb3, (char)0xfeb4, (char)0xfeb2, 3);
        glyphs[letterMap['s'] - 0x600] = sheen;

        char sheen_code = 0x634;
        Glyph sheenGlyph = new Glyph((char)0xfeb5, (char)0xfeb7, (char)0xfeb8, (char)0xfeb6, 3);
        glyphs[sheen_code - 0x600] = sheenGlyph;

        char sad_code = 0x63a;
        Glyph sadGlyph = new Glyph((char)0xfecd, (char)0xfecf, (char)0xfed0, (char)0xfece, 3);
        glyphs[sad_code - 0x600] = sadGlyph;

        feh = new Glyph((char)0xfed1, (char)0xfed3, (char)0xfed4, (char)0xfed2, 3);
        glyphs[letterMap['f'] - 0x600] = feh;

        qaf = new Glyph((char)0xfed5, (char)0xfed7, (char)0xfed8, (char)0xfed6, 3);
        glyphs[letterMap['q'] - 0x600] = qaf;

        kaf = new Glyph((char)0xfed9, (char)0xfedb, (char)0xfedc, (char)0xfeda, 3);
        glyphs[letterMap['k'] - 0x600] = kaf;

        gaf = new Glyph((char)0xfb92, (char)0xfb94, (char)0xfb95, (char)0xfb93, 3);
        glyphs[letterMap['g'] - 0x600] = gaf;

        char learning_kaf_code = 0x6AD;
        Glyph learning_kaf = new Glyph((char)0xfbd3, (char)0xfbd5, (char)0xfbd6, (char)0xfbd4, 3);
        glyphs[learning_kaf_code - 0x600] = learning_kaf;

        lam = new Glyph((char)0xfedd, (char)0xfedf, (char)0xfee0, (char)0xfede, 3);
        glyphs[letterMap['l'] - 0x600] = lam;

        meem = new Glyph((char)0xfee1, (char)0xfee3, (char)0xfee4, (char)0xfee2, 3);
        glyphs[letterMap['m'] - 0x600] = meem;

        noon = new Glyph((char)0xfee5, (char)0xfee7, (char)0xfee8, (char)0xfee6, 3);
        glyphs[letterMap['n'] - 0x600] = noon;

        heh = new Glyph((char)0xfeeb, (char)0xfeeb, (char)0xfeec, (char)0xfeec, 3);
        glyphs[letterMap['h'] - 0x600] = heh;

        // replaces the entry just set for 'h'
        Glyph aeHeGlyph = new Glyph((char)0xfbaa, (char)0xfbaa, (char)0xfbad, (char)0xfbad, 3);
        glyphs[letterMap['h'] - 0x600] = aeHeGlyph;

        teh_marbuta = new Glyph((char)0xfeed, (char)0xfeed, (char)0xfeee, (char)0xfeee, 2);
        glyphs[letterMap['o'] - 0x600] = teh_marbuta;

        Glyph WO_CODE = new Glyph((char)0xfbd7, (char)0xfbd7, (char)0xfbd8, (char)0xfbd8, 2);
        glyphs[letterMap['u'] - 0x600] = WO_CODE;

        Glyph letter_OE = new Glyph((char)0xfbd9, (char)0xfbd9, (char)0xfbda, (char)0xfbda, 2);
        glyphs[letterMap['\u00d6'] - 0x600] = letter_OE;

        Glyph letter_UE = new Glyph((char)0xfbdb, (char)0xfbdb, (char)0xfbdc, (char)0xfbdc, 2);
        glyphs[letterMap['\u00fc'] - 0x600] = letter_UE;

        Glyph letter_YU = new Glyph((char)0xfbde, (char)0xfbde, (char)0xfbdf, (char)0xfbdf, 2);
        // This entry goes to the slot shared by 'v' and 'w', so both spellings produce it.
        glyphs[letterMap['w'] - 0x600] = letter_YU;

        Glyph letter_E = new Glyph((char)0xfbe4, (char)0xfbe6, (char)0xfbe7, (char)0xfbe5, 3);
        glyphs[letterMap['\u00e9'] - 0x600] = letter_E;

        Glyph letter_YA = new Glyph((char)0xfeef, (char)0xfbe8, (char)0xfbe9, (char)0xfef0, 3);
        glyphs[letterMap['i'] - 0x600] = letter_YA;

        yeh = new Glyph((char)0xfef1, (char)0xfef3, (char)0xfef4, (char)0xfef2, 3);
        glyphs[letterMap['y'] - 0x600] = yeh;

        // 0x626 is not produced by any letterMap entry, so only text that already holds that code
        // point reaches this slot.
        char maksura_code = 0x626;
        Glyph maksura = new Glyph((char)0xfe8b, (char)0xfe8b, (char)0xfe8c, (char)0xfe8a, 3);
        glyphs[maksura_code - 0x600] = maksura;
    }
}
