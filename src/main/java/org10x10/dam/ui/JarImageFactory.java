/*
 * Loads the same piece images from classpath resources instead of files, with paths from
 * getPiecePath rooted at "/". getURL and createImageIcon are the steps a subclass can override; no
 * MediaTracker is used here.
 */
package org10x10.dam.ui;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;

public class JarImageFactory extends ImageFactory {

    public ImageIcon[] getPieceImages(Component component, int squareSize) {

        int size = selectImageSize(squareSize);

        String[] pn = getPieceNames();
        ImageIcon[] images = new ImageIcon[pn.length];
        for (int i = 0; i < pn.length; i++) {
            if (pn[i] != null) {
                String path = getPiecePath(i, size);
                images[i] = createImageIcon(getURL(path));
            }
        }

        return images;
    }

    protected URL getURL(String path) {
        return getClass().getResource("/" + path);
    }

    protected ImageIcon createImageIcon(URL url) {
        return new ImageIcon(url);
    }

    /**
     * Checks only the first piece name's image at size fs.
     */
    public boolean hasImageSize(int fs) {
       String path = "/"+getPiecePath(0, fs);
       return (getClass().getResource(path) != null);
    }

}
