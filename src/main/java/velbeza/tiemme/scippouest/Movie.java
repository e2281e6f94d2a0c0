package velbeza.tiemme.scippouest;

/**
 * One row of the list screens: the image URL and the name.
 */
public class Movie extends itemModel {
}
