// Stand-in for Fresco (com.facebook.drawee): what loads an image view's picture
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
