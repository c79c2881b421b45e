/*
 * Feeds TranscriptToXML.Convert transcripts with bracketed headers and parses the result with the
 * JDK's DOM parser, which throws on XML that is not well-formed. It then checks the message
 * elements and their From, To and Audio attributes.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** A chat transcript, as ChatPanel writes it, becomes well-formed XML. */
class TranscriptToXMLTest
{
	@Test
	void convertsPlainPrivateAndAudioMessages() throws Exception
	{
		// The platform line separator, used to join the transcript lines.
		String eol = System.getProperty("line.separator");
		String transcript = "[Ann Lee]" + eol + "hello all" + eol
			+ "[Bob Ray to Ann Lee in Private]" + eol + "psst" + eol
			+ "[Audio Cy Dee]" + eol + "say this" + eol;

		String xml = TranscriptToXML.Convert(transcript);

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new InputSource(new StringReader(xml)));
		NodeList messages = doc.getElementsByTagName("message");
		assertEquals(3, messages.getLength());
		Element plain = (Element) messages.item(0);
		assertEquals("Ann Lee", plain.getAttribute("From"));
		assertEquals("ALL", plain.getAttribute("To"));
		assertEquals("No", plain.getAttribute("Audio"));
		Element secret = (Element) messages.item(1);
		// From and To are trimmed for the private and audio messages, since the converter may keep
		// spaces next to the names; the plain message is compared as it is.
		assertEquals("Bob Ray", secret.getAttribute("From").trim());
		assertEquals("Ann Lee", secret.getAttribute("To").trim());
		Element audio = (Element) messages.item(2);
		assertEquals("Cy Dee", audio.getAttribute("From").trim());
		assertEquals("Yes", audio.getAttribute("Audio"));
		assertTrue(audio.getTextContent().contains("say this"));
	}

	@Test
	void aTranscriptWithoutANamedMessageLineIsWellFormed() throws Exception
	{
		String eol = System.getProperty("line.separator");
		// An empty bracket pair gives no message element, yet each of its two lines still becomes
		// a text element.
		String xml = TranscriptToXML.Convert("[]" + eol + "hello all" + eol);

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new InputSource(new StringReader(xml)));
		assertEquals(0, doc.getElementsByTagName("message").getLength());
		assertEquals(2, doc.getElementsByTagName("text").getLength());
	}
}
