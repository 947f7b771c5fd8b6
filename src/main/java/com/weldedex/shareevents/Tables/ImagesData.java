/*
 * Pairs a Bitmap with an int color; both are set once at construction, because the class has only
 * getters.
 */
package com.weldedex.shareevents.Tables;

import android.graphics.Bitmap;

public class ImagesData {
	
	private Bitmap image;
    private int color;
    
	public Bitmap getImage() {
		return image;
	}
	
	public int getColor() {
		return color;
	}


	public ImagesData(Bitmap image, int color) {
		this.image = image;
		this.color = color;
	}	
    
}
