package xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Vector;

/**
 * Reconstruction de l'arbre XML
 * @see Parser
 */
public class Parser_XML extends Parser {

	// Tableau de correspondance entre entites XML et les caracteres correspondants
	static final String[][] const_ent = {
		{"&lt;","<"}, {"&gt;",">"}, {"&quot;","\""}, {"&apos;","'"},
		{"&agrave;","à"}, {"&acirc;","â"}, {"&ccedil;","ç"}, {"&egrave;","è"},
		{"&eacute;","é"}, {"&ecirc;","ê"}, {"&icirc;","î"}, {"&amp;","&"}
	};

	private String last_tag = "";
	private String last_data = "";
	private Vector last_attr;
	private XMLTree tree;

	public Parser_XML(URL u, OutputStream o, XMLTree t) {
		super(u, o);
		tree = t;
	}
	public Parser_XML(InputStream i, OutputStream o, XMLTree t) {
		super(i, o);
		tree = t;
	}
	/**
	 * Creation d'un parser avec passage du flux d'entree sous forme d'un InputStream
	 * et du flux de sortie et de l'arbre contenant le
	 * document <code>t</code>
	 * (pour d'eventuels messages d'erreur par exemple).
	 * @param i le flux d'entree contenant les donnees a analyser.
	 * @param enc le codage des caracteres utilise dans le fichier.
	 * @param o le flux de sortie des messages.
	 * @param t l'arbre XML contenant le document.
	 */
	public Parser_XML(InputStream i, String enc, OutputStream o, XMLTree t) {
		super(i, enc, o);
		tree = t;
	}

	public void error(int code, String s) {
		System.err.println("Error : " + s); }

	public void open_tag(String s, int pos) {
		last_tag = s.toUpperCase();
		// The first opened tag fills the supplied empty root node; every later tag becomes a child
		// of the current node and the current node.
		if (tree.tag.equals("")) {
			tree.tag = s;
			tree.attr = null;
		} else tree = tree.addChild(s, last_attr, "");
		// Attributes are collected after open_tag creates the node, and attribute() attaches them
		// to the current node directly.
		last_attr = null;
	}
	public void close_tag(String s) {
		// Only the data read just before the close is stored, so text placed before child elements
		// is lost.
		if (tree.tag.equalsIgnoreCase(s)) tree.val = last_data;
		if (tree.father == null) {
			// Closing the root stops parsing, so any text after it is ignored.
			stop_parsing = true;
		} else tree = tree.father;
		last_data = "";
		last_tag = "";
		last_attr = null;
	}
	public void data_in_tag(String s) {
		last_data = substEntities(s); }

	public void attribute(String att, String val) {
		if (last_attr == null)
		{ last_attr = new Vector(); tree.attr = last_attr; }
		Attribute a = new Attribute();
		a.name = att.toLowerCase();
		a.val = substEntities(val);
		last_attr.addElement(a);
	}
	/**
	 * "&amp;" is replaced last so that "&amp;lt;" becomes "&lt;" and not "<".
	 */
	private String substEntities(String s) {
		String result = new String(s);
		int i = 0, pos;
		for (i=0; i<const_ent.length; i++) {
			pos = result.indexOf(const_ent[i][0]);
			while (pos != -1) {
				// The search goes on after the replacement, so a replaced text is never decoded
				// twice: "&amp;amp;" gives "&amp;".
				result = result.substring(0, pos) + const_ent[i][1] +
				result.substring(pos+const_ent[i][0].length());
				pos = result.indexOf(const_ent[i][0], pos+const_ent[i][1].length());
			}
		}
		return result;
	}
} //class Parser_XML
