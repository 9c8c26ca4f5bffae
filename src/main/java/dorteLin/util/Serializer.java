/*
 * Saves objects to files with Java serialization, either plain or bzip2-compressed, and reads them
 * back. The save methods let I/O failures propagate to the caller. The load methods print the
 * failure and return null. A file written by saveZipped must be read with loadZipped, because the
 * layers differ.
 */
package dorteLin.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.itadaki.bzip2.BZip2InputStream;
import org.itadaki.bzip2.BZip2OutputStream;

public class Serializer {

	
	
	/**
	 * @throws IOException when the object can't be written to path
	 */
	public static void save(Object object, String path) throws IOException {
		// Errors while closing in the finally block are printed, not thrown, so an exception from
		// writeObject is the one that reaches the caller.
		ObjectOutputStream out = null;
		try{
			out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(object);
			out.close();
		}finally{
			try{
				if(out!=null){
					out.flush();
					out.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Returns null on any failure, such as a missing file, a bad stream or an unknown class.
	 */
	public static Object load(String path) {
		Object object = null;
		FileInputStream fin = null;
		ObjectInputStream in = null;
		try {
			fin = new FileInputStream(path);
			in = new ObjectInputStream(fin);
			object = in.readObject();
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			try{
				// Closing the object stream also closes fin, so fin is closed directly only when
				// the ObjectInputStream constructor failed.
				if(in != null)
					in.close();
				else if(fin != null)
					fin.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return object;
	}
	
	
	/**
	 * fileName is not used; the archive is written to path.
	 * @throws IOException when the object can't be written to path
	 */
	public static void saveZipped(Object object, String path, String fileName) throws IOException {
		ObjectOutputStream out = null;
		BZip2OutputStream zout = null;
		try{
			
			// The object stream writes into the bzip2 stream, which writes into the file;
			// loadZipped unwraps them in the reverse order.
			zout = new BZip2OutputStream(new FileOutputStream(path));
			out = new ObjectOutputStream(zout);
			out.writeObject(object);
			
			out.close();
		}finally{
			try{
				if(out!=null){
					out.flush();
					out.close();
				}
				if(zout!=null){
					zout.flush();
					zout.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Like load, returns null after printing the stack trace on any failure.
	 */
	public static Object loadZipped(String path) {
		Object object = null;
		BZip2InputStream zin = null;
		ObjectInputStream in = null;
		try {
			
			zin = new BZip2InputStream(new FileInputStream(path),false);
			in = new ObjectInputStream(zin);
			object = in.readObject();
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			try{
				if(zin!=null)
					zin.close();
				if(in != null)
					in.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return object;

	}

	
}
