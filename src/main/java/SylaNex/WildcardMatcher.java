/*
 * Matches a whole string against a wildcard pattern. '*' matches any run, '?' matches one
 * character, and '[...]' matches a set of single characters or ranges, while '\' makes the next
 * character literal. The scan advances pattern and string together. '*' retries the rest of the
 * pattern at each later string position by recursion. Literal comparisons can fold case.
 */
package SylaNex;

class WildcardMatcher {
   public static boolean matches(String str, String wildcard) {
      return matchesAt(str.toCharArray(), 0, wildcard.toCharArray(), 0);
   }

   public static boolean matches(String str, String wildcard, boolean caseInsensitive) {
      return matchesAt(str.toCharArray(), 0, wildcard.toCharArray(), 0, caseInsensitive);
   }

   public static boolean matches(char[] str, char[] wildcard) {
      return matchesAt(str, 0, wildcard, 0);
   }

   public static boolean matchesAt(char[] str, int s, char[] wildcard, int w) {
      return matchesAt(str, s, wildcard, w, false);
   }

   public static boolean matchesAt(char[] str, int s, char[] wildcard, int w, boolean caseInsensitive) {
      outer:
      while(true) {
         if (wildcard.length != w) {
            // Once the string is used up, only '*' can still match.
            if (str.length == s && wildcard[w] != '*') {
               return false;
            }

            if (wildcard[w] == '*') {
               ++w;
               // A trailing '*' matches the rest of the string.
               if (wildcard.length == w) {
                  return true;
               }

               // Tries the remaining pattern from each position through the string's end. "*.txt"
               // against "a.txt" fails at 0 and matches at 1.
               while(!matchesAt(str, s, wildcard, w, caseInsensitive)) {
                  if (str.length == s) {
                     return false;
                  }

                  ++s;
               }

               return true;
            }

            if (wildcard[w] == '?') {
               ++w;
               // The check above guarantees a character exists for '?'.
               ++s;
               continue;
            }

            if (wildcard[w] != '[') {
               if (wildcard[w] == '\\') {
                  ++w;
                  // A backslash at the pattern's end never matches.
                  if (wildcard.length == w) {
                     return false;
                  }
               }

               char patternChar = wildcard[w];
               char strChar = str[s];
               if (caseInsensitive) {
                  patternChar = Character.toUpperCase(patternChar);
                  strChar = Character.toUpperCase(strChar);
               }

               if (patternChar != strChar) {
                  return false;
               }

               ++w;
               ++s;
               continue;
            }

            // Set entries are single characters or ranges written either way round, so [a-c] and
            // [c-a] both match 'b'.
            ++w;

            while(wildcard.length != w && wildcard[w] != ']') {
               if (wildcard[w] != str[s]) {
                  if (wildcard.length == w + 1 || wildcard[w + 1] != '-') {
                     ++w;
                     continue;
                  }

                  // A '-' with no upper end fails the match.
                  if (wildcard.length <= w + 2) {
                     return false;
                  }

                  char high = wildcard[w + 2];
                  // The character is outside the range in either order, so low, '-' and high are
                  // skipped.
                  if ((wildcard[w] > str[s] || high < str[s]) && (wildcard[w] < str[s] || high > str[s])) {
                     ++w;
                     w += 2;
                     continue;
                  }
               }

               // On a match, skips to the closing ']'. An unterminated set steps back so the ++w
               // below lands on the pattern's end.
               while(wildcard.length == w || wildcard[w] != ']') {
                  if (wildcard.length == w) {
                     --w;
                     break;
                  }

                  ++w;
               }

               ++w;
               ++s;
               continue outer;
            }

            // No entry in the set matched.
            return false;
         }

         // The pattern is used up; it matches only if the string is too.
         return str.length == s;
      }
   }
}
