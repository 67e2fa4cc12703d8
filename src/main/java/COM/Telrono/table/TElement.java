package COM.Telrono.table;

/** One cell of the table: its row, its column and its text. */
public class TElement
{
	/**
	 * There are no setters, so row, column and data keep the values given to the constructor.
	 */
	private int row;
	private int column;
	private String data;

	public TElement (int row, int column, String data)
	{
		this.row 	= row;
		this.column = column;
		this.data 	= data;
	}

	public int getRow ()
	{
		return row;
	}

	public int getColumn ()
	{
		return column;
	}

	public String getData ()
	{
		return data;
	}
}
