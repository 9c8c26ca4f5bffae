/*
 * Checks that an XMLProcessor subclass's task is applied to the document's elements and that save
 * writes the changed document back to the file it was loaded from.
 */
package dorteLin.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLProcessorTest {

    /**
     * Upper-cases an element's own text; dom4j's getText leaves out the text of child elements.
     */
    static class UpperCaser extends XMLProcessor {
        UpperCaser(String path) throws DocumentException {
            super(path);
        }

        @Override
        public void task(Element element) {
            element.setText(element.getText().toUpperCase());
        }
    }

    @Test
    void processedElementsAreSavedBack(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.xml");
        Files.writeString(file, "<list><item>ab</item><item>c<sub>d</sub></item></list>");
        UpperCaser processor = new UpperCaser(file.toString());
        processor.process();
        processor.save();

        List<String> texts = new ArrayList<>();
        // Reads the saved file afresh through a new processor, so the check sees what save wrote.
        for (Element e : new XMLProcessor(file.toString()).doc.getRootElement().elements())
            texts.add(e.getText());
        // The second item reads "C": its own text only, without its sub element's "d".
        assertEquals(List.of("AB", "C"), texts);

        // file is a field read by save, so changing it changes where save writes.
        processor.file = dir.toFile(); // a folder can't be written as a file
        assertThrows(IOException.class, processor::save);
    }
}
