package simu;

/**
 * Description of one input of a simulation: type, name used as key, title, unit, how it is
 * acquired ("champ", "choix", "case" or "curseur"), its default value and, for "choix", the
 * values offered.
 */
public class ParamIn
{
  public String type;
  public String label;
  public String titre;
  public String unit;
  public String acquisition;
  /**
   * Used only when neither the values just read nor a preset give a value.
   */
  public String defaut;
  public String[] choix;
}
