package xml;

/**
 * Un attribut d'une balise XML: son nom et sa valeur.
 */
public class Attribute {

	/**
	 * Parser_XML stores name in lower case and val with entities replaced.
	 */
	public String name;
	public String val;
}
