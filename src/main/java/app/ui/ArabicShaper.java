/*
 * Turns a string of Arabic letters into positional presentation characters using the shared
 * ShapingTable. Each letter's form is chosen from the joining type of the letter before it, and
 * that earlier output is rewritten when the two connect. A lam followed by alef is folded into one
 * character, and such output gets a trailing space.
 */
package app.ui;

import android.text.TextUtils;

public final class ArabicShaper {
	public static ShapingTable shapingTable = new ShapingTable();
	
	public static String shapeArabic(String text)	{
		String result;
		String toSearch = "";
		if (TextUtils.isEmpty(text)) {
			return toSearch;
		}
		ShapingTable glyphMapper = shapingTable;
		
		// lam, needed for the lam-alef ligatures
		ShapingTable.Glyph searchedGlyph = glyphMapper.glyphs[glyphMapper.letterMap['l']-1536];
		int length = text.length();
		char[] resultContent = new char[length];
		
		char letter = 0, lastLetter = 0, searchedIsolatedForm = 0, toBeChought= 0;
		
		// glypit walks the input, written counts the characters put out
		int lasties = 1, glypit = 0, written = 0;
		
		for (glypit = 0; glypit < length; glypit++) {
			letter = text.charAt(glypit);
			
			// Characters outside 0x600 to 0x6FE, and letters in that range with no glyph, are
			// copied unchanged and reset lasties to 1, so the next letter starts unjoined.
			if ((letter >= 0x600) && (letter < 0x6FF)) {
				ShapingTable.Glyph glyph = glyphMapper.glyphs[letter - 0x600];
				if (glyph != null) {
					if (lasties == 1) {
						toBeChought = glyph.isolatedForm;
					} else if (lasties == 2) {
						toBeChought = glyph.isolatedForm;
					} else if (lasties == 3) {
						toBeChought = glyph.finalForm;
					}

					if (lasties != 1) {
						ShapingTable.Glyph lastglyph = glyphMapper.glyphs[lastLetter - 0x600];
						
						// searchedIsolatedForm holds the character written for the previous
						// letter; if that was lam's isolated or final form and this letter is
						// alef, the lam slot is replaced and nothing is written, so output can be
						// shorter than input.
						if (searchedIsolatedForm == searchedGlyph.isolatedForm && letter == glyphMapper.letterMap['a']) {
							resultContent[written-1] = (char)0xfefb;	
							lasties = 1;
							continue;
						}
						
						if (searchedIsolatedForm == searchedGlyph.finalForm && letter == glyphMapper.letterMap['a']) {
							resultContent[written-1] = (char)0xfefc;
							lasties = 1;
							continue;
						}
						
						// Example: for bah then alef, bah's isolatedForm is written first; since
						// bah's type is 3, alef gets its finalForm and the first slot is rewritten
						// to bah's initialForm.
						if (searchedIsolatedForm == lastglyph.isolatedForm) {
							resultContent[written-1] = lastglyph.initialForm;				
						} else if (searchedIsolatedForm == lastglyph.finalForm) {
							resultContent[written-1] = lastglyph.medialForm;
						}
					}
					lasties = glyph.joiningType;
				} else {
					lasties = 1;
					toBeChought = letter;
				}
			} else {
				lasties = 1;
				toBeChought = letter;
			}
			resultContent[written] = toBeChought;
			written++;
			lastLetter = letter;
			searchedIsolatedForm = toBeChought;
		}
		
		result =  new String(resultContent, 0, written);
		
		if(result.contains(String.valueOf((char)0xfefb)) || result.contains(String.valueOf((char)0xfefc))) {
			result = result + " ";
		}
		
		return result;
		
	}


}
