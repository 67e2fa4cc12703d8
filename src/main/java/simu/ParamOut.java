/*
 * Describes one simulation output: its type, such as "string" or "nombre", the label that keys
 * result lists, a title and a unit.
 */
package simu;

public class ParamOut
{
  public String type;
  public String label;
  public String titre;
  public String unit;

	public ParamOut() {
    type = null;
    label = null;
    titre = null;
    unit = null;
	}
	public ParamOut(String t,String l,String ti,String u) {
    type = t;
    label = l;
    titre = ti;
    unit = u;
	}
}
