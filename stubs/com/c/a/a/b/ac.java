// Stand-in for the Facebook helper library's story-object builder.
package com.c.a.a.b;

public class ac {
    private String type;
    private String image;
    private String title;
    private String description;

    public ac() {}

    /** Object type. */
    public ac a(String type) {
        this.type = type;
        return this;
    }

    /** Image (name or address). */
    public ac b(String image) {
        this.image = image;
        return this;
    }

    /** Title. */
    public ac c(String title) {
        this.title = title;
        return this;
    }

    /** Description. */
    public ac d(String description) {
        this.description = description;
        return this;
    }

    public ab a() {
        return new ab(type, image, title, description);
    }
}
