package xml;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * L'arbre XML contient le document sous forme d'arbre. Il permet de repondre aux
 * differents types d'interrogations en parcourant une structure ad hoc.
 */
public class XMLTree {

	public String tag;
	public Vector attr;
	public String val;
	public XMLTree first_child, next_brother;
	public XMLTree father;

	// Tableau de correspondance entre entites XML et les caracteres correspondants

	static final String[][] const_ent = {{"amp", "&", "&#38;"}, {"lt", "<", "&#60;"}, {"gt",
			">", "&#62;"}, {"quot", "\"", "&#34;"}, {"apos", "'", "&#39;"}, {"agrave", "à", "&#224;"},
															{"acirc", "â", "&#226;"}, {"ccedil", "ç", "&#231;"}, {"egrave", "è", "&#232;"},
			{"eacute", "é", "&#233;"}, {"ecirc", "ê", "&#234;"}, {"icirc", "î", "&#238;"}};

	/**
	 * Les champs de l'arbre.
	 * @param fath le pere du noeud courant.
	 * @param t la balise XML.
	 * @param att un vecteur contenant les attributs de la balise XML.
	 * @param v les donnees contenues dans l'element XML.
	 */
	public XMLTree(XMLTree fath, String t, Vector att, String v) {
		tag = t;
		attr = att;
		val = v;
		first_child = null;
		next_brother = null;
		father = fath;
	}

	/**
	 * Ajoute un fils dans l'arbre.
	 * @param c le fils a ajouter, la methode gere elle-meme le positionnement
	 * du champ father.
	 */
	public void addChild(XMLTree c) {
		if (first_child == null)
			first_child = c;
		else {
			XMLTree brother = first_child;
			while (brother.next_brother != null)
				brother = brother.next_brother;
			brother.next_brother = c;
		}
		c.father = this;
	}

	/**
	 * Ajoute un fils dans l'arbre.
	 * @param t la balise XML.
	 * @param att vecteur contenant les attributs du noeud.
	 * @param v donnees contenues dans l'element XML.
	 * @return le nouveau noeud de l'arbre (fils du noeud courant).
	 */
	public XMLTree addChild(String t, Vector att, String v) {
		XMLTree c = new XMLTree(this, t, att, v);
		addChild(c);
		return c;
	}

	/**
	 * Ajoute un frere dans l'arbre.
	 * @param c le frere a ajouter, la methode gere elle-meme le positionnement
	 * du champ father.
	 */
	public void addBrother(XMLTree c) {
		// Inserts c right after this node, ahead of any existing later brothers, unlike addChild
		// which appends at the end.
		if (next_brother == null) next_brother = c;
		else {
			c.next_brother = next_brother;
			next_brother = c;
		}
		c.father = father;
	}

	/**
	 * Ajoute un frere dans l'arbre.
	 * @param t la balise XML.
	 * @param att vecteur contenant les attributs du noeud.
	 * @param v donnees contenues dans l'element XML.
	 * @return le nouveau noeud de l'arbre (frere du noeud courant).
	 */
	public XMLTree addBrother(String t, Vector att, String v) {
		XMLTree c = new XMLTree(father, t, att, v);
		addBrother(c);
		return c;
	}

	/**
	 * Cherche un noeud parmi les fils a partir de son champ tag.
	 * @param t la balise XML.
	 * @return le noeud correspondant a la balise fournie.
	 */
	public XMLTree getNode(String t) {
		XMLTree brother = first_child;
		while (brother != null && !brother.tag.equals(t))
			brother = brother.next_brother;
		return brother;
	}

	/**
	 * Renvoie le fils du noeud courant situe a la position donnee.
	 * @param pos la position du fils.
	 * @return un noeud de l'arbre.
	 */
	public XMLTree getChildrenAt(int pos) {
		// Returns null when pos is beyond the last child; a negative pos gives the first child.
		XMLTree brother = first_child;
		for (int i = 0; brother != null && i<pos; i++) brother = brother.next_brother;
		return brother;
	}

	/**
	 * Renvoie le nombre de fils de ce noeud.
	 * @return le nombre de fils.
	 */
	public int getChildrenCount() {
		int nb = 0;
		XMLTree brother = first_child;
		while (brother != null) { nb++; brother = brother.next_brother; }
		return nb;
	}

	/**
	 * Renvoie le nombre de feuilles de ce noeud.
	 * @return le nombre de feuilles.
	 */
	public int getLeavesCount() {
		// A node with no children counts zero leaves, not one.
		int nb = 0;
		XMLTree brother = first_child;
		while (brother != null) {
			if (brother.first_child != null) nb+=brother.getLeavesCount();
			else nb++;
			brother = brother.next_brother;
		}
		return nb;
	}

	/**
	 * Renvoie l'attribut dans l'arbre.
	 * @param att le nom de l'attribut.
	 * @return <code>null</code> si l'attribut n'existe pas ou la valeur de
	 * l'attribut (sous forme de chaine de caracteres).
	 */
	public String getAttVal(String att) {
		int i = 0;
		if (attr != null) {
			while (i<attr.size() && !((Attribute)(attr.elementAt(i))).name.equals(att))
				i++;
			if (i<attr.size()) return ((Attribute)(attr.elementAt(i))).val;
		}
		return null;
	}

	/**
	 * Ecrit dans le flux le document et les noeuds de l'arbre.
	 * @param o le flux d'ecriture.
	 * @param docType le type de document XML.
	 */
	public void writeTree(OutputStream o, String docType) {

		PrintWriter p = new PrintWriter(o);

		p.println("<?xml version=\"1.0\"?>");
		if (docType != null) {
			// Each entity is declared as a numeric character reference so readers of the DOCTYPE
			// can resolve the named entities used below.
			p.println("<!DOCTYPE "+docType+" SYSTEM \""+docType+".dtd\" [");
		for (int i=0; i<const_ent.length; i++)
		p.println("        <!ENTITY "+const_ent[i][0]+"    \""+const_ent[i][2]+"\">");
			p.println("] >");
		}

		writeTree(p);
		p.flush();
	}
	/**
	 * Fonction d'ecriture en recursif du document parcourant tout l'arbre.
	 * @param p le flux d'ecriture
	 **/
	private void writeTree(PrintWriter p) {
		int i = 0;

		p.print("<"+tag);
		if (attr != null)
			for (i=0; i<attr.size(); i++) {
				Attribute a = (Attribute)attr.elementAt(i);
				p.print(" "+a.name+"=\""+substEntities(a.val)+"\"");
			}
		// Text is written only for a childless node; val must not be null or this throws.
		if (!val.equals("") && first_child == null) p.print("> "+substEntities(val));
		else p.println(">");

		XMLTree brother = first_child;
		while (brother != null) {
			brother.writeTree(p);
			brother = brother.next_brother;
		}

		if (!val.equals("") && first_child == null) p.println(" </"+tag+">");
		else p.println("</"+tag+">");
	}
	private String substEntities(String s) {
		String result = new String("");
		int i = 0, j = 0;

		while (i<s.length()) {
			char c = s.charAt(i); boolean ok = false;
			// j overshoots by one on a match because the loop increments before testing ok, hence
			// j-1 below.
			for (j=0; j<const_ent.length && !ok; j++)
				if (const_ent[j][1].charAt(0) == c) ok = true;
			// Only the first character of each replacement is compared, all single characters
			// here.
			if (ok) result+="&"+const_ent[j-1][0]+";";
			else result+=c;
			i++;
		}

		return result;
	}
}
