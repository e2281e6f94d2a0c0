package velbeza.tiemme.scippouest;

/**
 * An image file name and a name: one card of the detail screens' strip.
 */
public class itemModel {
    private String image;
    private String name;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
