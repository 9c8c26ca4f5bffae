/*
 * Wraps a MessageDigest to hash strings and present the digest as hex text, a long or raw bytes.
 * Each hashString call resets the shared digest first, so earlier calls on the same instance leave
 * no trace in the result.
 */
package dorteLin.util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hasher
{
    private MessageDigest hasher;

    private Hasher(MessageDigest hasher)
    {
        this.hasher = hasher;
    }

    public static Hasher getInstance(String algorithm) throws NoSuchAlgorithmException
    {
        return new Hasher(MessageDigest.getInstance(algorithm));
    }
    
    /**
     * Returns null instead of throwing when MD5 is unavailable.
     */
    public static Hasher md5()
    {
        try
        {
            return new Hasher(MessageDigest.getInstance("MD5"));
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public HashCode hashString(String data)
    {
        return hashString(data, Charset.forName("UTF8"));
    }

    public HashCode hashString(String data, Charset charset)
    {
        hasher.reset();
        hasher.update(data.getBytes(charset));
        byte[] digest = hasher.digest();
        return new HashCode(digest);
    }

    public static class HashCode
    {
        private ByteBuffer digest;

        private HashCode(byte[] digest)
        {
            this.digest = ByteBuffer.wrap(digest);
        }

        public String asString()
        {
            StringBuffer buf = new StringBuffer(32);
            byte[] array = digest.array();
            for(int i = 0; i < array.length; i++)
            {
                // Setting bit 8 keeps two hex digits per byte; for example, 0x0A becomes "10a" and
                // then "0a".
                buf.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return buf.toString();
        }
        
        public long asLong()
        {
            // Reads the first eight digest bytes big-endian, the ByteBuffer default.
            return digest.getLong(0);
        }

        public byte[] asBytes()
        {
            return digest.array();
        }
    }

}
