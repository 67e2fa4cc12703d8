package COM.Telrono.table;

import java.awt.Color;
import java.awt.Graphics;

/**
 *  To create a three dimensional rectangular border with given width and
 *  height and at a given coordinates with given background.
 */
class ThreeDBorder
{
	/**
	 * The x-axis position of the upper left of the border.
	 */
	private int x = 0;
	/**
	 * The y-axis position of the upper left of the border.
	 */
	private int y = 0;
	/**
	 * The length of the border about the x-axis.
	 */
	private int width = 0;
	/**
	 * The length of the border about the y-axis.
	 */
	private int height = 0;
	/**
	 * The background color of the border.
	 */
	private Color backGround = null;
	/**
	 * The thickness betwen the center of the border and the outer boundaries
	 * of the border.
	 */
	private int borderThickness = 2;
	/**
	 * The ratio between the color of the border and the highlighted color.
	 */
	private static final double BRIGHTER_FACTOR = 0.25;
	/**
	 * The ratio between the shadow color and the color of the border.
	 */
	private static final double DARKER_FACTOR = 0.75;

	/**
	 * To create a three dimensional rectangular border with given width and
	 * height and at a given coordinates with given background.
	 * @param x The x-axis position of the upper left of the border.
	 * @param y The y-axis position of the upper left of the border.
	 * @param width The length of the border about the x-axis.
	 * @param height The length of the border about the y-axis.
	 * @param borderThickness The thickness betwen the center of the border and
	 * the outer boundaries of the border.
	 * @param backGround The background color of the border.
	 */
	public ThreeDBorder( int x, int y, int width, int height,
	                     int borderThickness, Color backGround )
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.backGround = backGround;
		this.borderThickness = borderThickness;
	}

	/**
	 * To set the size of the rectangular border with given width and
	 * height and at a given coordinates with given background.
	 * @param x The x-axis position of the upper left of the border.
	 * @param y The y-axis position of the upper left of the border.
	 * @param width The length of the border about the x-axis.
	 * @param height The length of the border about the y-axis.
	 */
	public void setSize( int x, int y, int width, int height )
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * To paint the border on the Graphics.
	 */
	void borderPaint( Graphics g )
	{
		Color bShade = null;
		Color bHiliteShade = null;

		if ( backGround != null ) {
			g.setColor( backGround );
			bHiliteShade = brighterShade( backGround );
			bShade = darkerShade( backGround );
			g.fillRect( x, y, width, height );
		}
		// Each pass draws one ring, inset by k: the light colour on the top and left edges, the
		// shadow on the bottom and right.
		for ( int k = 0; k < borderThickness; k++ ) {
			Color hilite = bHiliteShade;
			Color shade = bShade;
			g.setColor( hilite );
			g.drawLine( x + k, y + k, x + k, y + ( height - 1 - k ) );
			g.drawLine( x + k, y + k, x + ( width - 1 - k ), y + k );
			// A border only one pixel thick gets an extra darker shadow so the edge stays visible.
			if ( ( k == borderThickness - 1 ) && ( k == 0 ) )
				g.setColor( darkerShade( shade ) );
			else
				g.setColor( shade );
			g.drawLine( x + k, y + ( height - 1 - k ),
			            x + ( width - 1 - k ), y + ( height - 1 - k ) );
			g.drawLine( x + ( width - 1 - k ), y + k,
			            x + ( width - 1 - k ), y + ( height - 1 - k ) );
		}
	}

	/**
	 * To find a shade that is brighter than the present shade by a certain
	 * threshold.
	 * @param inputShade The input shade.
	 * @return Color The brighter shade.
	 */
	private Color brighterShade( Color inputShade )
	{
		// The factor of 0.25 means each channel is multiplied by 4 and capped at 255; for example,
		// 60 becomes 240 and 100 becomes 255.
		Color oColor = new Color( Math.min( (int) ( inputShade.getRed() *
		                                    ( 1 / BRIGHTER_FACTOR ) ), 255 ),
		                          Math.min( (int) ( inputShade.getGreen() *
		                                    ( 1 / BRIGHTER_FACTOR ) ), 255 ),
		                          Math.min( (int) ( inputShade.getBlue() *
		                                    ( 1 / BRIGHTER_FACTOR ) ), 255 ) );
		// If the colour cannot get brighter (for example, black or all channels at 255), white is
		// used so the highlight still differs.
		if ( oColor.equals( inputShade ) )
			oColor = Color.white;
		return oColor;
	}

	/**
	 * To find a shade that is darker than the present shade by a certain
	 * threshold.
	 * @param inputShade The input shade.
	 * @return Color The darker shade.
	 */
	private Color darkerShade( Color inputShade )
	{
		// Each channel is scaled by 0.75 and truncated; for example, 200 becomes 150.
		Color oColor = new Color( Math.max( (int) ( inputShade.getRed() *
		                                    DARKER_FACTOR ), 0 ),
		                          Math.max( (int) ( inputShade.getGreen() *
		                                    DARKER_FACTOR ), 0 ),
		                          Math.max( (int) ( inputShade.getBlue() *
		                                    DARKER_FACTOR ), 0 ) );
		// If scaling leaves the colour unchanged (black), black is returned.
		if ( oColor.equals( inputShade ) )
			oColor = Color.black;
		return oColor;
	}
}
