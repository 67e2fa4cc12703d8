package xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;

/**
 * Parser d'un fichier de donnees et detection des symboles lexicaux.
 */
public class Parser {

	URL file_url = null;
	PrintWriter sortie = null;

	InputStreamReader is = null;

	/**
	 * Set by a subclass to end the read loop early, once the root element closes.
	 */
	boolean stop_parsing = false;

	/**
	 * Creation d'un parser avec passage du flux d'entree sous forme d'une URL
	 * et du flux de sortie
	 * (pour d'eventuels messages d'erreur par exemple).
	 * @param u l'URL du fichier contenant les donnees a analyser.
	 * @param o le flux de sortie des messages.
	 */
	public Parser(URL u, OutputStream o) {
		file_url = u;
		if (o != null) sortie = new PrintWriter(o, true);
	}

	/**
	 * Creation d'un parser avec passage du flux d'entree sous forme d'un InputStream
	 * et du flux de sortie
	 * (pour d'eventuels messages d'erreur par exemple).
	 * @param i le flux d'entree contenant les donnees a analyser.
	 * @param o le flux de sortie des messages.
	 */
	public Parser(InputStream i, OutputStream o) {
		is = new InputStreamReader(i);
		if (o != null) sortie = new PrintWriter(o, true);
	}

	/**
	 * Creation d'un parser avec passage du flux d'entree sous forme d'un InputStream
	 * et du flux de sortie
	 * (pour d'eventuels messages d'erreur par exemple).
	 * @param i le flux d'entree contenant les donnees a analyser.
	 * @param enc le codage des caracteres utilise dans le fichier.
	 * @param o le flux de sortie des messages.
	 */
	public Parser(InputStream i, String enc, OutputStream o) {

		try {
			is = new InputStreamReader(i, enc);
		} catch(UnsupportedEncodingException e) {
			// On failure is stays null and parse later reports that the stream cannot be opened.
			System.err.println("UnsupportedEncodingException: " + e.getMessage());
		}

		if (o != null) sortie = new PrintWriter(o, true);
	}

	/**
	 * Affiche un message d'erreur.
	 * @param code le type d'erreur (a definir selon vos besoins).
	 * @param s la chaine decrivant l'erreur.
	 */
	public void error(int code, String s) {
		System.err.println("Error :\n" + s); }

	/**
	 * Action a effectuer en utilisant le texte lu dans une balise ouvrante.
	 * @param s le nom de la balise.
	 * @param pos la position de la balise DANS le fichier.
	 */
	public void open_tag(String s, int pos) {
		// sortie is null when no output stream was given, so these default handlers then throw.
		sortie.println("Open tag " + s); }

	/**
	 * Action a effectuer apres lecture d'une balise fermante.
	 * @param s le nom de la balise fermee.
	 */
	public void close_tag(String s) {
		sortie.println("Close tag " + s); }

	/**
	 * Utiliser les donnees recuperees ici.
	 * @param s la chaine contenant le texte situe entre les balises.
	 */
	public void data_in_tag(String s) {
		sortie.println("Data in tag:"); sortie.println(s); }

	/**
	 * Utiliser les donnees recuperees ici.
	 * @param att (clef) et val (valeur) d'un attribut situe dans la balise ouvrante.
	 */
	public void attribute(String att, String val) {
		sortie.println("Attribute: "); sortie.println(att+" = "+val); }

// automate
	/**
	 * Lecture/parcours du document et detection des differents symboles lexicaux.
	 * @param org emplacement dans le flux a partir duquel on commence la lecture,
	 * zero par defaut.
	 */
	public void parse(int org) {

		boolean end = false, in_tag = false, in_comment = false, in_doctype = false,
				in_att = false, in_att_name = false, in_att_val = false, in_quotes = false,
				tag_closed = false, auto_closed_tag = false;

		// quote holds the delimiter of the current quoted value, '"' or '\''.
		int current_tag_pos = 0, quote = '"';

		String current_tag="", current_content="", current_att="", current_val="";

// ouverture du fichier
		if (is == null) // si l'InputStream n'a pas ete precise, on utilise l'URL
			try {
				is = new InputStreamReader(file_url.openStream()); }
		catch (Exception e) {
			System.err.println("Error in opening the input file");
			System.err.println("exception: " + e.getMessage());
			e.printStackTrace();
		}

// bufferisation du flux d'entree
		if (is == null) {
			System.err.println("Error in opening the input stream");
			if (file_url!=null)System.err.println("for the file: " + file_url.toString());
		} else {
			int n = 0, pos = 0;
			BufferedReader in = new BufferedReader(is, 4000);

// saut eventuel
			if (org != 0)
				try {
					// Skips org-1 characters, so reading resumes at position org counted from 1;
					// pos still starts from zero.
					in.skip(org-1); }
			catch (IOException e) {
				System.err.println("Error in skipping bytes");
				System.err.println("IOException: " + e.getMessage());
				e.printStackTrace();
				return;
			}

			while (!end && !stop_parsing) {

				try {
					n = in.read();
					pos++;
				} catch(Exception e) {
					System.err.println("Error reading a character");
					System.err.println("exception: " + e.getMessage());
					e.printStackTrace();
					n = -1;
					end = true;
				}

				// The last text after the final tag is never passed to data_in_tag.
				if (n == -1) { // we have read the whole file
					end = true;
					continue;
				}

				if (!in_comment && n == '<') { // a new tag is starting
					// A second '<' inside a tag is reported and ignored; the tag keeps reading.
					if (in_tag) {error(1, "<< ???"); continue;}
					current_tag_pos = pos;
					// new tag => we finish the content of the previous tag
					if (!in_doctype) {
						current_content = current_content.trim();
						if (!current_content.equals("")) {
							data_in_tag(current_content);
							current_content = ""; }
					}
					in_tag = true;
					in_att = false;
					current_att = "";
					current_val = "";
					in_att_name = false;
					in_att_val = false;
					current_tag = "";
					tag_closed = false;
					auto_closed_tag = false;
					continue;
				}

				if (n == '>') {
					if (!in_comment && !in_tag) {
						if (in_doctype) {in_doctype = false; current_content=""; continue;}
						error(2, "> ???"); continue;
					}
					if (!in_comment) { // !in_comment && in_tag
						in_tag = false;
						if (!in_doctype) {
							if (current_tag.startsWith("/")) { // this is a closing tag
								close_tag(current_tag.substring(1));
								continue;
							}
							// current_att equals "/" when a space precedes the slash, as in <br
							// />, so the space-separated slash also marks an auto-closed tag.
							if (current_tag.endsWith("/") || current_att.equals("/")) {
								auto_closed_tag = true; // this is an auto-closed tag
							}
							if (current_tag.endsWith("/"))
								current_tag=current_tag.substring(0, current_tag.length()-1);
							// tag_closed means open_tag already fired mid-tag because an attribute
							// ended on a space or '/', so it must not fire twice.
							if (!tag_closed)
								open_tag(current_tag, current_tag_pos); // opening tag
							current_att = current_att.trim();
							current_val = current_val.trim();
							if (!current_att.equals("") && !current_att.equals("/"))
								attribute(current_att, current_val);

							if (auto_closed_tag)
								close_tag(current_tag);
						}
						continue;
					}
					// Inside a comment every '>' arrives here; only one following "--" or "?" ends
					// it, because current_tag keeps growing with the comment text.
					if (!current_tag.endsWith("--") && !current_tag.endsWith("?"))
						continue;
					// end of comment ( <!-- ... --> or <? ... ?> )
					in_comment = false;
					in_tag = false;
					continue;
				}

				if (in_tag) {
					if (in_att_val && !in_quotes && n == '/') {
						// a '/' outside quotes ends the current value of attribute
						if (!tag_closed)
							open_tag(current_tag, current_tag_pos); // opening tag

						tag_closed = true;
						attribute(current_att.trim(), current_val.trim());

						in_att_name = true;
						in_att_val = false;
						current_att = "";
						current_val = "";
					}

					// an opening quote sets the delimiter before the value is read
					if (in_att_val && !in_quotes && (n=='"' || n=='\'')) quote = n;
					if (!in_att) {
						if (n!=32) current_tag+=(char)n; // we remove spaces in tags
					} else if (in_att_name) current_att+=(char)n;
					else if (in_att_val && n != quote) current_val+=(char)n;

					// Once the tag text is exactly "!--" or "?xml", everything up to the matching
					// end is skipped; longer tag names never match later.
					if (current_tag.equals("!--") || current_tag.equals("?xml")) {
						in_comment=true;
					} else if (current_tag.equals("!DOCTYPE")) {
						// in_tag is cleared so the DOCTYPE body, including its internal subset,
						// collects as content and is discarded at the next '>' outside a tag.
						in_doctype = true; in_tag = false; }

					if (!in_comment && !in_att && !in_doctype && (n==32)) {
						// the name of the tag is over, attributes start
						in_att = true;
						in_att_name = true;
						in_att_val = false;
					}

					if (in_att && ((in_quotes && n == quote) ||
							(!in_quotes && (n=='"' || n=='\'')))) { // start or end of a quoted value
						in_quotes = !in_quotes;
						quote = n;
					}

					if (in_att_name && n=='=') {
						// end of the name of an attribute
						current_att=current_att.substring(0, current_att.length()-1);
						in_att_name = false;
						in_att_val = true;
					}

					if (in_att_val && !in_quotes && (n==32)) {
						// a space outside quotes ends the current value of attribute
						if (!tag_closed)
							open_tag(current_tag, current_tag_pos); // opening tag
						tag_closed = true;
						attribute(current_att.trim(), current_val.trim());
						in_att_name = true;
						in_att_val = false;
						current_att = "";
						current_val = "";
					}
					continue;
				}

				// we store the data between the tags, without leading line breaks
				if ((n!='\n' && n!='\r') || !current_content.equals(""))
					current_content+=(char)n;
			}

			// Closes the reader so a second parse call on the same object fails to read.
			try { is.close(); } catch(Exception e) {}
		}
	}

}
