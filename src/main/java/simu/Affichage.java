/*
 * Configuration record for one display: its type and title, (abscissa, ordinate) name pairs in
 * params, axis bounds kept as strings, optional sub-displays, and drawing flags read by the plot
 * views.
 */
package simu;

public class Affichage
{
  public String type;
  public String titre;


  public String[][] params;

  public String fond=null;
  public String xdebut=null, xfin=null;
  public String ydebut=null, yfin=null;
  public boolean zooming=false;

  public int imgdimx=100, imgdimy=100;

  public boolean connecter=false;


  public Affichage[] sousAff=null;


  public boolean boucle = false;
  public String points = "points";

  public boolean couleurs=true;

  public boolean histogramme=false;

  public boolean effacer=false;

  public boolean ajuster=false;

  public boolean recadrer=false;
}
