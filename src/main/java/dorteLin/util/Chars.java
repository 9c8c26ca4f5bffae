/*
 * Builds, once at class load, the characters that code page 437 gives for bytes 0 to 254.
 */
package dorteLin.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class Chars {
	public static final char[] ASCII_CHARS;
	
	static {
	    final Charset oem = Charset.forName("Cp437");
	    final ByteBuffer b = ByteBuffer.allocate(255);
	    for (int i = 0; i < 255 ; i++) 
	        b.put((byte)i);
	    b.flip();
	    final CharBuffer c = oem.decode(b);
	    ASCII_CHARS = new char [c.length()];
	    for(int i = 0; i<ASCII_CHARS.length; i++)ASCII_CHARS[i] = c.get();
	}
	
	public static char ascii(int nr){
		// The index wraps modulo 255 and drops the sign, so 258 and -3 both give index 3.
		return ASCII_CHARS[Math.abs(nr%255)];
	}
}
