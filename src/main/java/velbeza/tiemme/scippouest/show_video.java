package velbeza.tiemme.scippouest;

/**
 * Plays the video at the "lien" extra: a WebView opens it, as show_pdf opens a document.
 */
public class show_video extends show_pdf {
}
