package com.midatra.dekulik.entity;

/**
 * One item of the lists: the name and category shown in its row, the URL of its image (null when
 * it has none) and the drawable resource of its bundled icon.
 */
public class ContentEntity {

    private String name;
    private String category;
    /**
     * Kept as given; per the class comment, null means the item has no image.
     */
    private String contentImange;
    private int resIcon;

    /**
     * Nothing is checked or copied: a null name or category is kept as given.
     */
    public ContentEntity(String name, String category, String contentImange, int resIcon) {
        this.name = name;
        this.category = category;
        this.contentImange = contentImange;
        this.resIcon = resIcon;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getContentImange() {
        return contentImange;
    }

    public int getResIcon() {
        return resIcon;
    }
}
