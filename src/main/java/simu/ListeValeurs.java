/*
 * Named value store in which adding a name again turns its entry into a Vector of all its values
 * in order, while vNoms keeps each name once, in first-added order. The typed readers accept
 * either a String, which they parse, or the matching boxed type.
 */
package simu;

import java.util.Hashtable;
import java.util.Vector;

public class ListeValeurs
{
  Hashtable valeurs;
  Vector vNoms;

  public ListeValeurs() {
    valeurs = new Hashtable();
    vNoms = new Vector();
  }
  public void ajouter(String nom,Object val) {
    // Example: ajouterDouble("x",1) then ajouterDouble("x",2) leaves a Vector [1.0, 2.0]; a value
    // that was already a Vector simply gets the new element appended.
    if(valeurs.containsKey(nom)) {
      Object o = valeurs.get(nom);
      if(o instanceof Vector)
        ((Vector)o).addElement(val);
      else {
        Vector v = new Vector();
        v.addElement(o);
        v.addElement(val);
        valeurs.put(nom,v);
      }
    } else {
      valeurs.put(nom,val);
      vNoms.addElement(nom);
    }
  }
  public void ajouterString(String nom,String val) {
    ajouter(nom, val);
  }
  public void ajouterDouble(String nom,double val) {
    ajouter(nom, new Double(val));
  }
  public void ajouterBooleen(String nom,boolean val) {
    ajouter(nom, new Boolean(val));
  }

  public Object lire(String nom) throws SimuException {
    Object o = valeurs.get(nom);
    // A missing name throws instead of returning null.
    if(o==null) throw new SimuException("ListeValeurs.lire: Aucune valeur pour ce nom: "+
                            nom);
    return o;
  }

  public String lireString(String nom) throws SimuException {
    // String.valueOf gives the text form of any stored object, including a Vector.
    return String.valueOf(lire(nom));
  }
  public double lireDouble(String nom) throws SimuException {
    Object o = lire(nom);
    if(o instanceof String) return new Double((String)o).doubleValue();
    return ((Double)o).doubleValue();
  }
  public int lireEntier(String nom) throws SimuException {
    Object o = lire(nom);
    if(o instanceof String) return new Integer((String)o).intValue();
    return ((Integer)o).intValue();
  }
  public boolean lireBooleen(String nom) throws SimuException {
    Object o = lire(nom);
    if(o instanceof String) return new Boolean((String)o).booleanValue();
    return ((Boolean)o).booleanValue();
  }
  public int taille() {
    return valeurs.size();
  }
  public Vector noms() {
  	// Returns the internal Vector itself, so changes to it change this list.
  	return vNoms;
  }
}
