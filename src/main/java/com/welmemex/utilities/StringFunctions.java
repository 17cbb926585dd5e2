package com.welmemex.utilities;

import java.awt.FontMetrics;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringFunctions {
    
    /** 
     *  Takes a String of text and breaks it at word boundaries into a number
     *  of lines, starting a new line once the measured width reaches width
     *  using the FontMetrics provided.
     * 
     * @param src input text
     * @param width maximum width of block of text
     * @param fm the font metrics of the typeface to be used. Example: g.getFontMetrics(f);
     * @return the text broken into rows
     */
    public static String[] formatLines(String src, int width, FontMetrics fm) {

        List<String> lines  = new ArrayList<String>();
        BreakIterator boundary = BreakIterator.getWordInstance();
        boundary.setText(src);
        int start = boundary.first();
        int end = boundary.next();

        String newLine  = "";
        while (end != BreakIterator.DONE) {
            String word = src.substring(start,end);
            Integer newWidth = fm.stringWidth(newLine+word);
            // Words, spaces and punctuation are kept as written, so HTML tags stay whole.
            // Reaching width exactly also starts a new line.
            if(newWidth >= width && newLine.length() > 0) {
                    lines.add(newLine.trim());
                    // The word that overflowed begins the next line, so no word is dropped or
                    // split.
                    newLine = word;
            } else {
                    newLine += word;
            }	
            start = end;
            end = boundary.next();
        }
        // Flushes the last partial line, which never triggers the width test.
        if(newLine.length() > 0) {
            lines.add(newLine.trim());
        }
        return lines.toArray(new String[lines.size()]);
    }
    
    /**
     * Splits the text at line breaks and wraps each part with formatLines.
     */
    public static String[] formatLinesContainingNL(String src, int width, FontMetrics fm) {
        // Runs of CR and LF count as one break, so blank lines vanish. A leading break yields an
        // empty first element.
        String[] inputLines = src.split("[\\r\\n]+");
        List<String> linesArray = new ArrayList<String>();
        for(String inputLine : inputLines) {
            String[] splitLines = formatLines(inputLine,width,fm);
            linesArray.addAll(Arrays.asList(splitLines));
        }
        
        return linesArray.toArray(new String[linesArray.size()]);
    }
    
    /**
     * Returns a string containing the passed character repeated the supplied number of times.
     * @param c - the char you want repeated
     * @param number - the number of times you wish to repeat
     * @return the repeated characters
     */
    public static String repeat(char c, int number) {
    StringBuilder mystringbuf = new StringBuilder();
    // Zero or a negative number gives an empty string.
    for(int i=0; i<number; i++) {
      mystringbuf.append(c);
    }
    return mystringbuf.toString();
    }
    
    /**
     * 
     * @param strArray the array to search
     * @param str the String to look for
     * @return True if array contains String str
     */
    public static boolean arrayContains(String[] strArray, String str) 
    {
        for (String s: strArray) 
        {
            // Elements are dereferenced, so a null element throws, while a null str simply never
            // matches.
            if (s.equals(str))
              return true;
        }
        return false;
    }	

}
