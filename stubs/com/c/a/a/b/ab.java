// Stand-in for the Facebook helper library's story object (type, image, title, description),
// as built by ac.
package com.c.a.a.b;

public class ab {
    private final String type;
    private final String image;
    private final String title;
    private final String description;

    ab(String type, String image, String title, String description) {
        this.type = type;
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
