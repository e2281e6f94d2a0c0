/*
 * Declares an empty adapter class with no fields or methods.
 */
package velbeza.tiemme.scippouest;

public class SliderAdapter {
}
