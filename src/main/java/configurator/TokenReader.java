/*
 * Splits character input into string tokens with a table-driven scanner. Each input character is
 * mapped through a character-class table, and the current state plus that class select the next
 * state from a transition table built when the class loads. nextToken extends the match while
 * transitions exist and remembers the last accepting position. It then skips the match, returns
 * its text, or returns it without its first and last characters, always passed through unescape.
 * fillBuffer refills the shared buffer on demand, moving the unfinished token to the front and
 * growing the array when the scan reaches its end.
 */
package configurator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

class TokenReader
{
   private static final int NO_STATE = -1;
   private static final int BUFFER_SIZE = 16384;
   public static final int INITIAL_STATE = 0;


   /**
    * Tokenizes the file named by the first argument, or standard input when there is none, and
    * prints one token per line. The existence and readability checks run before opening so the
    * error message can name the path. Any IOException is reported by printing its message.
    */
   private static void main(String[] args)
   {
      try
      {
         InputStream stream;
         if(args.length > 0)
         {
            File file = new File(args[0]);
            if(file.exists() == false)
            {
               throw new IOException(fileErrorMessages[0] +args[0]);
            }
            if(file.canRead() == false)
            {
               throw new IOException(fileErrorMessages[1] +args[0]);
            }
            stream = new FileInputStream(file);
         }
         else
            stream = System.in;

         TokenReader reader = new TokenReader(stream);
         String token;
         while((token = reader.nextToken()) != null)
            System.out.println(token);
      }
      catch(IOException e)
      {
         System.out.println(e.getMessage());
      }
   }

   // Unescape any escaped sequences appearing in the string.
   private static String unescape(String s)
   {
      // A backslash followed by another character is dropped and that character is kept as
      // written, so a\"b becomes a"b and a\\b becomes a\b. A backslash in the last position has
      // nothing after it and is kept.
      StringBuffer buf = new StringBuffer(s.length());
      for(int k = 0; k < s.length(); k++)
      {
         if(s.charAt(k) == '\\' && k + 1 < s.length())
            k++;

         buf.append(s.charAt(k));
      }
      return buf.toString();
   }

   private static final String CHAR_CLASS_SOURCE = decodeString(decodeChars(""));

//---------------------------
//--- State Transition info 
//---------------------------

   private static final String transitionSource = decodeString(decodeChars(""));

   // Return decoded char transitions.
   private static int[] buildTransitions()
   {
      // The 36 entries are expanded by fillRuns from the run-length encoded transition string.
      int[] states = new int[36];
      fillRuns(transitionSource, 0, states);
      return states;
   }

   private char[] charClassMap = charClasses;

   private static final int STATE_IDLE = 0;
   private static final int STATE_READING = 1;
   private static final int STATE_QUOTED = 2;
   private static final int STATE_ESCAPED = 3;
 
   private static int fillRuns(String buf, int bufStart, int[] array)
   {
      // The string is read as pairs of characters: a repeat count, then the value plus one. For
      // example, a pair with codes 3 and 5 writes 4, 4, 4. The return value is the index after the
      // last slot written.
      int in = 0;
      int out = bufStart;
      int count;
      int value;
      
      int bufLen = buf.length();
      while(in < bufLen)
      {
         count = buf.charAt(in++);
         value = (int)buf.charAt(in++) - 1;
         do
            array[out++] = value;
         while(--count > 0);
      }
      return out;
   }

   private static char[] buildCharClasses(String buf)
   {
      // With 65536 entries, every char value can index the table directly. Only the first 26
      // source characters, which are 13 runs, are expanded. All later entries stay 0, so those
      // characters share class 0.
      char[] res = new char[65536];
      int k = 0;
      int j = 0;
      int c;
      char value;
      int classPoint = 26;
      
      while(j < classPoint)
      {
         c = buf.charAt(j++);
         value = buf.charAt(j++);
         do
            res[k++] = value;
         while(--c > 0);
      }
      return res;
   }

   // Return decoded character classes.
   private static final char[] charClasses = buildCharClasses(CHAR_CLASS_SOURCE);

   private static final int[] transitions = buildTransitions();


   private char[] buffer = new char[BUFFER_SIZE];
   private boolean endOfInput;
   private int tokenStart;
   private int tokenMark;
   private int tokenEnd;
   private int scanEnd;
   private Reader reader;
   private int currentState;
   private int lexState = INITIAL_STATE;
   private int bufferLimit;

   /**
    * Returns true when the reader reports end of stream, and false after appending at least the
    * characters that were read.
    */
   private boolean fillBuffer() throws IOException
   {
      int n;
    
      // All offsets are shifted by tokenStart so that they still point at the same characters
      // after the move.
      if(tokenStart > 0)
      {
         // Data found before the token start is no longer
         // needed and can safely be overwritten.
         System.arraycopy(buffer,tokenStart,buffer,0,bufferLimit - tokenStart);
         bufferLimit -= tokenStart;
         scanEnd -= tokenStart;
         tokenEnd -= tokenStart;
         tokenMark -= tokenStart;
         tokenStart = 0;
      }

      // The scan position may have reached the end of the buffer
      // while the current token is not finished yet.

      if(scanEnd >= buffer.length)
      {
         // Make a larger buffer to hold the buffer contents.
         // Reading will continue in the next execution of the
         // read loop.
          
         char[] tmp = new char[scanEnd * 2];
         System.arraycopy(buffer,0,tmp,0,buffer.length);
         buffer = tmp;
      }
      
      // Reads into the free tail of the buffer, starting at bufferLimit.
      n = reader.read(buffer,bufferLimit,buffer.length - bufferLimit);
       
      if(n < 0)
         return true;

      bufferLimit += n;
      return false;
   }


   TokenReader(Reader reader)
   {
      this.reader = reader;
   }


   TokenReader(InputStream in)
   {
      this(new InputStreamReader(in));
   }
   

   private final void setLexState(int lexState)
   {
      this.lexState = lexState;
   }


   // Returns the text of the current read token.
   private final String currentText()
   {
      return new String(buffer,tokenStart,tokenEnd - tokenStart);
   }


   // Return the length of the current read token.
   private final int tokenLength()
   {
      return tokenEnd - tokenStart;
   }


   /**
    * An index outside errorMessages falls back to message 0. The method always ends by throwing an
    * Error, never by returning.
    */
   private void fail(int message)
   {
      String msg;
      try
      {
         msg = errorMessages[message];
      }
      catch(ArrayIndexOutOfBoundsException e)
      {
         msg = errorMessages[0];
      }
      throw new Error(msg);
   }


   /**
    * Shortens the current token by i characters. A count larger than the token length calls
    * fail(3).
    */
   private void pushBack(int i)
   {
      if(i > tokenLength())
         fail(3);
      tokenEnd -= i;
   }


   /**
    * The buffer fields are copied into locals for the scan loop. They are reloaded after each
    * fillBuffer call, because that call may replace the array and shift every offset.
    */
   public String nextToken() throws IOException
   {
      char[] locBuffer = buffer;
      int locBufferLimit = bufferLimit;
      int start;
      char[] locMap = charClassMap;
      int[] locTrans = transitions;
      int[] locState = stateOffsets;
      byte[] locAccept = acceptFlags;
      int c;
      int lastAccept;
      int nextState;
      int state;
      while(true)
      {
         // Each pass starts where the previous token ended.
         start = tokenEnd;
         lastAccept = NO_STATE;
         state = start;
         currentState = lexState;
         tokenStart = start;
         scanEnd = start;

         while(true)
         {
            if(state < locBufferLimit)
               c = locBuffer[state++];
            else if(endOfInput)
            {
               c = -1;
               break;
            }
            else
            {
               // The scan position and token start are stored in fields before refilling, so that
               // fillBuffer's shift also adjusts them; they are read back afterwards.
               scanEnd = state;
               tokenEnd = start;
               boolean atEnd = fillBuffer();

               locBuffer = buffer;
               locBufferLimit = bufferLimit;
               state = scanEnd;
               start = tokenEnd;

               if(atEnd)
               {
                  c = -1;
                  break;
               }
               else
                  c = locBuffer[state++];
            }
            
            // The row is chosen by the offset of the current state and the column by the
            // character's class. c is never -1 at this point, because end of input breaks out of
            // the loop first.
            nextState = locTrans[locState[currentState] + locMap[c]];

            if(nextState == NO_STATE)
               break;

            currentState = nextState;
            byte info = locAccept[currentState];

            // Bit 1 marks an accepting state. Recording the position here makes the scanner keep
            // the longest match, and bit 8 stops the scan at once.
            if((info & 1) == 1)
            {
               start = state;
               lastAccept = currentState;

               if((info & 8) == 8)
                  break;
            }
         }

         // Characters scanned past the last accepting position are not consumed; the next pass
         // scans them again.
         tokenEnd = start;
         
         // The accepting states in the first group are skipped and scanning continues. The group
         // for 8, 10, 12 and 13 strips one character from each end before unescaping.
         switch(lastAccept)
         {
            case 3:
            case 2:
            case 15:
            case 16:
            case 17:
               // No token found, fetch a new one
               break;

            case 0:
            case 9:
               return unescape(currentText());

            case 8:
            case 10:
            case 12:
            case 13:
               return unescape(currentText().substring(1, currentText().length() - 1));

            case 1:
            case 4:
               return unescape(currentText());

            default:
               // If no state accepted and nothing was consumed at end of input, the method returns
               // null. Any other failed match throws through fail(2).
               if(c == -1 && tokenStart == scanEnd)
               {
                  endOfInput = true;
                  return null;
               }
               else
               {
                  fail(2);
               }
         }
      }
   }


   private static final byte[] acceptFlags = {};
   private static final int[] stateOffsets = {};
   
   private static final String[] errorMessages =
   {
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))
   };
    
   private static String[] fileErrorMessages =
   {
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))
   };

   /**
    * Arrays of two or more characters are returned unchanged. A single character is XORed in
    * place.
    */
   private static char[] decodeChars(String text)
   {
      char[] chars = text.toCharArray();
      int length;
      do
      {
         length = chars.length;
         if(length >= 2)
            return chars;
      }
      while(length == 0);
      // A single character is XORed with a fixed key.
      chars[0] ^= 2;
      return chars;
   }

   // Each character is XORed with a key that cycles over five values.
   private static String decodeString(char[] chars)
   {
      int index = 0;
      do
      {
         int key;
         switch(index % 5)
         {
            case 0:
               key = 33;
               break;
            case 1:
               key = 20;
               break;
            case 2:
               key = 59;
               break;
            case 3:
               key = 50;
               break;
            default:
               key = 2;
               break;
         }
         chars[index] = (char)(chars[index] ^ key);
         index++;
      }
      while(index < chars.length);
      return new String(chars).intern();
   }
}
