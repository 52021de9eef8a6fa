/*
 * Strips trailing newline characters one at a time; null comes back as null, and text made only of
 * newlines becomes empty.
 */
package net.rensarel.app.util;

public class TextTrimmer {

   public static CharSequence trimTrailingNewlines(CharSequence text) {
      if (text != null) {
         while (text.length()>0 && text.charAt(text.length()-1) == '\n') {
            text = text.subSequence(0, text.length()-1);
         }
      }
      return text;
   }

}
