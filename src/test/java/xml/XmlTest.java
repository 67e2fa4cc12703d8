/*
 * Reads XML text through Parser_XML into an XMLTree rooted at the top node passed in, then walks
 * it with getNode, first_child, next_brother and getChildrenAt. DOC mixes a declaration, an
 * internal DOCTYPE, a comment, both quote styles, an empty element and entities. The tests check
 * what survives parsing, that writeTree's output reads back the same, and that the JDK parser
 * accepts that output.
 */
package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;

public class XmlTest {

	static XMLTree parse(String doc) {
		// The empty top node is filled in place by parse; afterwards top.tag is the document's
		// root element.
		XMLTree top = new XMLTree(null, "", null, "");
		// The bytes and the declared charset are both ISO-8859-1, so é stays one byte each way.
		new Parser_XML(new ByteArrayInputStream(doc.getBytes(StandardCharsets.ISO_8859_1)), "ISO-8859-1",
				System.out, top).parse(0);
		return top;
	}

	static final String DOC = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
			+ "<!DOCTYPE DEADOC system \"x.dtd\" [ <!ENTITY amp \"&#38;\"> ] >\n"
			+ "<DEADOC>\n<!-- aide -->\n<LISTE n=\"2\">\n"
			+ "<P label=\"mu\" unit='s'>Moyenne &lt;m&gt; &amp;lt; &amp;amp; &eacute;</P>\n"
			+ "<P label=\"npts\"/>\n"
			+ "</LISTE>\n</DEADOC>\n";

	@Test
	public void readsTagsAttributesAndEntitiesAndSkipsCommentsAndDoctype() {
		XMLTree top = parse(DOC);
		assertEquals("DEADOC", top.tag);
		XMLTree liste = top.getNode("LISTE");
		assertEquals(1, top.getChildrenCount());
		assertEquals("2", liste.getAttVal("n"));
		assertEquals(2, liste.getChildrenCount());
		XMLTree mu = liste.first_child;
		assertEquals("mu", mu.getAttVal("label"));
		assertEquals("s", mu.getAttVal("unit"));
		// &lt; and &gt; become < and >, &amp;lt; becomes the text &lt;, and &eacute; becomes é.
		// The comment adds no child, so LISTE has two children.
		assertEquals("Moyenne <m> &lt; &amp; é", mu.val);
		assertEquals("npts", liste.getChildrenAt(1).getAttVal("label"));
		// getChildrenAt past the last child gives null, as getAttVal does for an absent attribute.
		assertNull(liste.getChildrenAt(2));
		assertNull(mu.getAttVal("titre"));
	}

	@Test
	public void attributesInSingleQuotesLoseTheirQuotes() {
		// Quotes of the other kind inside a value are kept.
		XMLTree top = parse("<A x='1' y=\"a b\" z='c \"d\"'/>");
		assertEquals("1", top.getAttVal("x"));
		assertEquals("a b", top.getAttVal("y"));
		assertEquals("c \"d\"", top.getAttVal("z"));
	}

	@Test
	public void theTreeWrittenOutReadsBackTheSame() throws Exception {
		XMLTree top = parse(DOC);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// writeTree takes the root tag name. Values must be escaped again in its output for the
		// second parse to give the same text.
		top.writeTree(out, "DEADOC");
		XMLTree again = parse(out.toString(StandardCharsets.ISO_8859_1));
		XMLTree mu = again.getNode("LISTE").first_child;
		assertEquals("Moyenne <m> &lt; &amp; é", mu.val);
		assertEquals("s", mu.getAttVal("unit"));
		assertEquals("npts", mu.next_brother.getAttVal("label"));
		DocumentBuilderFactory jdk = DocumentBuilderFactory.newInstance();
		// Loading of the external DTD x.dtd is turned off, so the JDK parser does not look for
		// that file.
		jdk.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		assertEquals("DEADOC", jdk.newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray()))
				.getDocumentElement().getTagName());
	}
}
