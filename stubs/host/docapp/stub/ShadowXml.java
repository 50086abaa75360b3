/*
 * Host stand-in: Android's android.util.Xml.parse runs on the native Expat library, which Robolectric
 * doesn't have. This shadow (registered in robolectric.properties) parses with the JDK's SAX parser instead,
 * namespace-aware as Android's is, so the app's android.sax handlers get the same events.
 */
package docapp.stub;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Implements(Xml.class)
public class ShadowXml
{
	@Implementation
	protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler) throws IOException, SAXException
	{
		try
		{
			SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(contentHandler);
			InputSource source = new InputSource(in);
			source.setEncoding(encoding.name().replace('_', '-'));
			reader.parse(source);
		}
		catch(ParserConfigurationException e)
		{
			throw new SAXException(e);
		}
	}
}
