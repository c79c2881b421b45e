import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class RIndexToXML {
    public static boolean debug = false;

    /**
     * The file is overwritten with the serialized document. If the writer cannot be created or
     * written, the IOException goes back to the caller, and the writer is closed.
     */
    public static void Save(Document doc, String Filename) throws IOException {

        File output = null;
        try {
            // create a file
            output = new File(Filename);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        // get ready to write the file
        XMLOutputter serializer = new XMLOutputter();
        try (FileWriter filewriter = new FileWriter(output)) {
            // write the file
            serializer.output(doc, filewriter);
        }
    }

    public static void Convert(String RIF, String RIFname) {
        // The XML name is the text before the first dot; for example "freq.txt.bak" becomes
        // "freq.xml".
        String[] split = RIFname.split("\\.");

        String XMLname = split[0] + ".xml";
        if (debug) System.out.println(XMLname);

        Element root = new Element("rIndex");
        Document doc = new Document(root);
        String[] values = RIF.split("\n");

        //skip the first line at index 0
        for (int i = 1; i < values.length; i++) {
            //Start Row
            if (debug)System.out.println(values[i]);
            // Each line after the first holds the keyword, then any names, with the frequency
            // last. For example, "java;ann;bob;3" gives keyword java, names ann and bob, and
            // frequency 3.
            String[] fields = values[i].split(";");
            //Start new keyword
            Element keyword = new Element("keyword");
            keyword.setAttribute("string", fields[0]);
            for (int yy = 1; yy < fields.length - 1; yy++) {

                keyword.addContent(new Element("name").setText(fields[yy]));
            }

            // On a line with no semicolon, the keyword text is also used as the frequency.
            keyword.addContent(new Element("frequency").setText(fields[fields.length-1]));
            //Finished
            root.addContent(keyword);
        }

        try {
            Save(doc, XMLname);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }
}
