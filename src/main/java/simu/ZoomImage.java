/*
 * Cuts the rectangle starting at posx, posy out of an image, using the applet to build the cropped
 * image, then stretches it to a new size by pixel replication.
 */
package simu;

import java.applet.Applet;
import java.awt.Image;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

public class ZoomImage {
	
	public static Image ajusterImage(Image image, int posx, int posy, 
			int width, int height, Applet applet, int newWidth, int newHeight){

    // Coupe l'image existante
    CropImageFilter filtreCoupe = new CropImageFilter(posx, posy, width, height);
    image = applet.createImage(new FilteredImageSource(image.getSource(), filtreCoupe));

    // Redimensionne l'image
    image = image.getScaledInstance(newWidth, newHeight, Image.SCALE_REPLICATE);

    return image;

	}

}
