/*
 * A ptolemy Plot that can draw an image from the applet's document base behind the data, and, when
 * zooming is on, crops and places that image to follow the visible axis ranges. The constructor
 * loads the image and records the data range it covers: the display's xdebut to xfin and ydebut to
 * yfin, each widened by 5% on both sides. Every range change, zoom or fill calls setImage, which
 * turns the current axis limits into a pixel rectangle of the original image plus blank margins,
 * and passes the crop from ZoomImage.ajusterImage to setBackgroundImage.
 */
package simu;

import java.applet.Applet;
import java.awt.Image;

import ptolemy.plot.Plot;

public class SimuPlot extends Plot {

	Applet applet;
	String fond;
	boolean zooming;
	int x,y,l,h,tailleX,tailleY,px,py,tx,ty;
	//Taille de l'image Orginale a tracer dans la zone du plot
	double echX0,echY0,minX0,maxX0,minY0,maxY0,interminx,intermaxx,interminy,intermaxy,echX,echY,diffminx,diffmaxx,diffminy,diffmaxy;
	//Les échelles etc.... doubles car l'image peut etre trop grande
	Image img;

  public SimuPlot(Applet applet, Affichage aff) {
  	super();
		this.applet = applet;
		this.fond = aff.fond;
		this.zooming = aff.zooming;
			setTitle("SimuPlot");
			setPointsPersistence(0);
			setMarksStyle("points");
			if (fond != null) {
				// The image path is resolved against the applet's document base; the size loops
				// below poll until AWT reports the dimensions.
				img = this.applet.getImage(this.applet.getDocumentBase(),fond);
				// The wait for the size ends if the image fails to load.
				tailleY = img.getHeight(this);
				while(tailleY < 1 && (checkImage(img, this) & ERROR) == 0) tailleY = img.getHeight(this);
				tailleX = img.getWidth(this);
				while(tailleX < 1 && (checkImage(img, this) & ERROR) == 0) tailleX = img.getWidth(this);
				setBackgroundImage(img);
			}
			if (zooming) {
				if (aff.xdebut==null)
				System.err.println("xdebut n'a pas été initialisé + zooming = bug");
				interminx = new Double(aff.xdebut).doubleValue();
				intermaxx = new Double(aff.xfin).doubleValue();
				// Example: xdebut 0 and xfin 10 give an image range of -0.5 to 10.5. A
				// 400-pixel-wide image then gives echX0 = 400/11, about 36.4 pixels per unit.
				minX0 = interminx - (intermaxx - interminx) * 0.05;
				maxX0 = intermaxx + (intermaxx - interminx) * 0.05;
				interminy = new Double(aff.ydebut).doubleValue();
				intermaxy = new Double(aff.yfin).doubleValue();
				minY0 = interminy - (intermaxy - interminy) * 0.05;
				maxY0 = intermaxy + (intermaxy - interminy) * 0.05;
				echX0 = tailleX / (maxX0 - minX0);
			}
	}
	public void addPoint(int dataset, double x, double y, boolean connected) {
		super.addPoint(dataset, x, y, connected);
	}

	public void setXRange(double xMin, double xMax) {
		super.setXRange(xMin,xMax);
		if (zooming) setImage();

	}
  public void setImage() {
		// A 646 by 501 area is assumed while _yscale is 1; otherwise the actual plot rectangle is
		// used.
		int l1=646,l2=501;
		px = 0;
		py = 0;
		tx = 0;
		ty = 0;
		diffminx=0;
		diffmaxx=0;
		diffminy=0;
		diffmaxy=0;
		if(_yscale != 1) {
			l1 = _lrx-_ulx;
			l2 = _lry-_uly;
		}
	  // Pixel position of _xMin inside the image. When it is 0 or less, the view starts left of
	  // the image, so the crop starts at 0 and px becomes the blank margin on the left.
	  double debut = (_xMin - minX0) * echX0;
    double taille = (_xMax - minX0) * echX0 - debut;
    diffminx = minX0 - _xMin;
    diffmaxx = _xMax - maxX0;
    if (diffmaxx > 0) taille = tailleX - debut;
    if (diffminx > 0) taille = taille + debut;
    if (debut <= 0) {
  		echX = l1 / (_xMax - _xMin);
  		if (diffminx < 0) diffminx=0;
  		if (diffmaxx < 0) diffmaxx=0;
      px = (int)((minX0 - _xMin) * echX);
      tx = (int)((diffminx + diffmaxx) * echX);
      debut = 0;
    }
		if ((_xMax > maxX0) && (debut > 0)) {
			tx = (int)((_xMax - maxX0) * l1 / (_xMax - _xMin));
		}
    if (taille < 1) taille = 1;
    if (taille > tailleX) taille = tailleX;
    x = (int) debut;
    l = (int) taille;
    echY0 = tailleY / (maxY0-minY0);
	  // Image rows count from the top, so the offset is measured down from maxY0.
	  double debuty = (maxY0- _yMax) * echY0;
    double taille2 = (maxY0 - _yMin) * echY0 - debuty;
    diffminy = minY0 - _yMin;
    diffmaxy = _yMax - maxY0;
    if (diffminy > 0) taille2 = tailleY-debuty;
    if (diffmaxy > 0) taille2 = taille2+debuty;
    if (debuty <= 0) {
  		echY = l2 / (_yMax - _yMin);
  		if (diffminy < 0) diffminy = 0;
  		if (diffmaxy < 0) diffmaxy = 0;
      py = (int)((_yMax - maxY0) * echY);
      ty = (int)((diffmaxy + diffminy) * echY);
      debuty = 0;
    }
		if ((_yMin < minY0) && (debuty > 0)) ty = (int)((minY0 - _yMin) * l2 / (_yMax - _yMin));
    if (taille2 < 1) taille2 = 1;
    if (taille2 > tailleY) taille2 = tailleY;
    y = (int) debuty;
    h = (int) taille2;
    Image img2;
    // When the view lies entirely outside the image range, no image is drawn and all offsets are
    // zero.
    if ((_xMin > maxX0) || (_xMax < minX0) || (_yMin > maxY0) || (_yMax < minY0)) {
      img2 = null;
      px = 0;
      py = 0;
      tx=0;
      ty=0;
    } else {
      img2 = ZoomImage.ajusterImage(img,x,y,l,h,applet,tailleX,tailleY);
    }
	  // The background is updated only when _yscale differs from 1.
	  if (_yscale !=1) setBackgroundImage(img2,px,py,tx,ty);
	}

	public void setYRange(double yMin, double yMax) {
		super.setYRange(yMin,yMax);
		if (zooming) setImage();
	}

	public synchronized void zoom(double left, double top, double width, double height) {
		super.zoom(left, top, width, height);
		if (zooming) setImage();
	}

	public synchronized void fillPlot() {
		super.fillPlot();
		if (zooming) setImage();
	}


}
