/*
 * Static helpers that load images from the /res/ folder, sleep the calling thread, and tint an
 * image by ANDing every ARGB pixel with a mask. loadImage prints the failing path and returns null
 * when the resource can't be read.
 */
package com.tech.app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageUtils {
	private static final int[] alphaMasks = new int[] {
    	0xFFFFFFFF,
    	0xEEFFFFFF,
    	0xBBFFFFFF,
    	0xAAFFFFFF,
    	0xAAFFFFFF,
    	0x99FFFFFF,
    	0x88FFFFFF,
    	0x77FFFFFF,
    	0x66FFFFFF,
    	0x55FFFFFF,
    	0x44FFFFFF,
    	0x33FFFFFF,
    	0x22FFFFFF,
    	0x11FFFFFF,
    	0x00FFFFFF
    };
    
    public static final Image loadImage(String pathOrName) {
		try {
			return Image.createImage("/res/" + pathOrName);
		} catch (IOException e) {
			System.out.println("Image not found at path " + "/res/" + pathOrName);
			return null;
		}
	}
    
    public static final void pause(int time) {
        try {
            // An interrupt ends the pause early and is only logged.
            Thread.sleep(time);
        } catch (InterruptedException ex) {
            System.out.println("Interrupted Exception");
        }
    }
    
    public static Image maskImage(Image image, int mask) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        
        // Put the mask into the image data
        for (int i = 0; i < rgb.length; i++) {
            // The AND keeps only the bits set in the mask: with mask 0xBBAAAAAA, an opaque white
            // pixel 0xFFFFFFFF becomes 0xBBAAAAAA, a partly transparent gray.
            rgb[i] &= mask;
        }
        
        // Create the image from the pixel array
        return Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
    }
}
