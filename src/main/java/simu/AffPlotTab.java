/*
 * Shows a one-shot calculation as a table. affiche runs applet.params.calcul on the inputs,
 * creates and styles the Table on the first call (later calls clear it), then adds one column per
 * name in aff.params[0] that matches an output label. Columns follow the order of aff.params[0].
 */
package simu;

import COM.Telrono.table.Table;

import java.awt.Color;
import java.util.Vector;

public class AffPlotTab implements TypeAffichage
{
  SimuApplet applet;
  Table table;

  public AffPlotTab(SimuApplet applet) {
    this.applet = applet;
  }

  public void affiche(ListeValeurs in,Affichage aff,Vector outp,boolean premiere_appel)
  throws SimuException
  {
    ListeValeurs res = applet.params.calcul(in);
    if(premiere_appel) {
      table = new Table();
      applet.add("Center", table);
      table.setSize(400, 300);
      table.showHorizontalSeparator(true);
      table.showVerticalSeparator(true);
      table.setHiliteMode(Table.HILITE_ROW);
      table.setClickMode(Table.DOUBLE_CLICK);
      table.setColors(Color.black,
                new Color(1.0F,1.0F,0.6F),
                Color.black,
                Color.white,
                Color.black,
                new Color(0.6F,1.0F,0.6F));
    }
    else table.clearAll();

    String[] toutes = aff.params[0];
    for(int i=0; i<toutes.length; i++) {
      String nom = toutes[i];
      for(int j=0; j<outp.size(); j++) {
        ParamOut o = (ParamOut)outp.elementAt(j);
        if(nom.equals(o.label)) {
          Object obj = res.lire(o.label);
          // ListeValeurs turns repeated values of a name into a Vector, so only outputs that were
          // added more than once become columns; single values are skipped.
          if(obj instanceof Vector) {
            Vector v = (Vector) obj;
            String[] ss = new String[v.size()];
            for(int k=0; k<v.size(); k++) ss[k]=v.elementAt(k).toString();
            table.addColumn(o.label, ss);
          }
        }
      }
    }
  }

  /**
   * Nothing to stop, since no thread is started.
   */
  public void stop()
  {
  }

}
