/*
 * Loads piece images for a square size, choosing the largest available image size that fits and
 * reading the files either from a given applet's code base or from the local path. ImageBoard
 * calls selectImageSize and getPieceImages; the order of pieceNames sets the image index each
 * piece value selects.
 */
package org10x10.dam.ui;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Builds the image icon array for the ImageBoard.
 * Images are loaded from images/{name}/{size}.gif
 */
public class ImageFactory {

    /**
     * The array order is the image index order; ImageBoard uses index 5 for cells without a field
     * number.
     */
    protected String[] pieceNames = {"ds", "ws", "zs", "wd", "zd", "ls"};
    /**
     * Must stay non-empty and ascending, since selectImageSize scans for the first larger entry
     * and reads the last entry.
     */
    protected int[] pieceSizes = {10, 15, 23, 35, 53, 80};
    Applet applet = null;

	
    public ImageFactory(Applet applet) {
		super();
		this.applet = applet;
    }
		
    public ImageFactory() {
		super();
	}

    /**
     * Returns a path to some image
     */
    public String getPiecePath(int img, int fs) {
        // For image 0 and size 35 this gives "images/ds/35.gif".
        return "images/" + getPieceNames()[img] + "/" + fs + ".gif";
    }

    /**
     * Returns the available piece image sizes
     */
    public int[] getPieceSizes() {
        return pieceSizes;
    }

    /**
     * Sets the piece sizes
     */
    public void setPieceSizes(int[] pieceSizes) {
        this.pieceSizes = pieceSizes;
    }


    /**
     * Loads all of the piece images for a given component
     */
    public ImageIcon[] getPieceImages(Component component, int squareSize) {
        int size = selectImageSize(squareSize);
        MediaTracker media = new MediaTracker(component);
        String[] pn = getPieceNames();
        Image[] images = new Image[pn.length];
        for (int i = 0; i < pn.length; i++) {
            if (pn[i] != null) {
                String path = getPiecePath(i, size);
                try {
                    // With an applet the path is resolved against its code base; without one the
                    // toolkit reads it as a local file name.
                    if (applet != null)
                         images[i] = applet.getImage(new URL(applet.getCodeBase(), path));
					else
						images[i] = Toolkit.getDefaultToolkit().getImage(path);
                    media.addImage(images[i], 0);
                } catch (Exception e) {
                    System.err.println("Board.loadImages: " + e);
                }

            } else {
                images[i] = null;
            }
        }

        try {
            // Blocks until every tracked image has loaded or failed, so the icons below are built
            // from finished images.
            media.waitForAll();
        } catch (Exception e) {
            System.err.println(e);
        }

        ImageIcon[] imageArray = new ImageIcon[pn.length];

        for (int i = 0; i < pn.length; i++) {
            imageArray[i] = new ImageIcon(images[i]);
        }

        return imageArray;
    }

    /**
     * Takes the entry just below the first size larger than c: 40 gives 35, 5 gives 10 because
     * nothing is smaller, and 100 gives 80 after the final clamp.
     */
    public int selectImageSize(int c) {
        int size = c;
        int[] sizes = getPieceSizes();
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i] > c) {
                if (i > 0) {
                    size = sizes[i - 1];
                } else {
                    size = sizes[0];
                }
                break;
            }
        }
        if (size > sizes[sizes.length - 1]) {
            size = sizes[sizes.length - 1];
        }
        return size;
    }

    String[] getPieceNames() {
        return pieceNames;
    }

    /**
     * Sets the image sizes
     */
    public void setImageSizes(int[] sizes) {
        pieceSizes = sizes;
    }
}
