package dorteLin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
	 * @throws DocumentException when the file can't be read or parsed
	 */
	public XMLProcessor(String fileDirectory) throws DocumentException{
		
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
		
		file = new File(fileDirectory);
		doc = reader.read(file);
            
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
	
	/**
	 * @throws IOException when the file can't be written
	 */
	public void save() throws IOException{
		//save files back
		try(FileOutputStream fos = new FileOutputStream(file)){
			
			XMLWriter writer = new XMLWriter( fos );
			
			writer.write(doc);
			writer.flush();
			
		}
	}
    
}
