package dorteLin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * XMLProcessor is a template for processing after an XML has been loaded into the 
 * XMLProcessor.doc object. A subclass to customize operations should be 
 * created, overriding task(Element).
 */
public class XMLProcessor {
	
	public Document doc;
	public File file;
	
	
	/**
	 * On a parse failure doc stays null and process or save will fail later.
	 */
	public XMLProcessor(String fileDirectory){
		
		SAXReader reader = new SAXReader();
		doc = null;
		
		// do not resolve external entities or DTDs
		try {
			// Turning off external entities and DTD loading keeps parsing from fetching outside
			// files.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		try {
			
			file = new File(fileDirectory);
			doc = reader.read(file);
			
		} catch (DocumentException e) {
			e.printStackTrace();
		}
            
	}
	
	public void process(){
		
		// Only direct children of the root are passed to task, not deeper elements.
		Iterator<?> i = doc.getRootElement().elements().iterator();
		
		while(i.hasNext()){
			Element element = (Element) i.next();
			task(element);
		}
		
	}
	
	/**
	 * Does nothing here; subclasses override it to work on each element.
	 */
	public void task(Element element){
		
	}
	
	public void save(){
		//save files back
		try{
			
			// The stream is flushed but never closed, so the file handle stays open.
			FileOutputStream fos = new FileOutputStream(file);
			XMLWriter writer = new XMLWriter( fos );
			
			writer.write(doc);
			writer.flush();
			
		}catch(Exception e){e.printStackTrace();}
	}
    
}
