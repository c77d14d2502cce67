package ru.selnedor.ktotut;

/**
 * One blog post as the list shows it. links is the post's url key.
 */
public class News {
    public final String title;
    public final String published;
    public final String img;
    public final String links;
    public final String text;

    public News(String title, String published, String img, String links, String text) {
        this.title = title;
        this.published = published;
        this.img = img;
        this.links = links;
        this.text = text;
    }
}
