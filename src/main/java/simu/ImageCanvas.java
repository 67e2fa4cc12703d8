/*
 * Draws a w by h grey-level image from a double array, pacing updates to at most one per delai
 * milliseconds. updateImage packs the values into pix; on the first call it wraps pix in an
 * animated MemoryImageSource, and later calls use newPixels so the same image refreshes.
 */
package simu;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

public class ImageCanvas extends Canvas
{
	Image image;
	Dimension size;
	int w;
	int h;
	int[] pix;
	long delai=100;
	long time1;
	MemoryImageSource source;
	
	public ImageCanvas(int w,int h) {
		image = null;
		this.w = w;
		this.h = h;
		setSize(w,h);
		size = new Dimension(w,h);
		pix = new int[w*h];
		time1 = System.currentTimeMillis();
		source = null;
	}
	
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}
	public synchronized Dimension getMinimumSize() {
		return size;
	}

  public void paint(Graphics g)
  {
  	if(image!=null)
    	g.drawImage(image,0,0,null);
    // Border drawn even before any image exists.
    g.drawRect(0,0,w-1,h-1);
  }
  public void update(Graphics g)
  {
  	paint(g);
  }

  public void updateImage(double[][] val) throws SimuException
  {
  	if(val.length!=w)
  		throw new SimuException("Longueur image "+val.length+" != "+w);
  	if(val[0].length!=h)
  		throw new SimuException("Largeur image "+val[0].length+" != "+h);
  		
  	int n=0;
  	// val is indexed x first, while pix is filled row by row (index y*w+x), matching the source's
  	// scan width w.
  	for(int y=0; y<h; y++) {
  		for(int x=0; x<w; x++) {
  			int val2=(int)Math.round(val[x][y]);
  			// The rounded value goes into all three channels; for example, 128 gives 0xFF808080.
  			pix[n++]=0xFF000000 |val2<<16 |val2<<8 |val2;
  		}
  	}
  	verifDelai();
  	if(source==null) {
  		source = new MemoryImageSource(w,h,pix,0,w);
  		source.setAnimated(true);
  		image = createImage(source);
  	} else {
  		source.newPixels();
  	}
		repaint();
	}

  /**
   * Sleeps for whatever remains of delai since the previous update: an update 30 ms after the last
   * one waits 70 ms.
   */
  protected void verifDelai() {
		long time2 = System.currentTimeMillis();
		if((time2-time1)<delai) {
			try {
				Thread.currentThread().sleep(delai-(time2-time1));
			} catch(InterruptedException e) {
			}
		}
		time1 = System.currentTimeMillis();
	}
}
