/*
 * One home section: content holds HTML or an image URL, and type picks which, as SectionAdapter
 * reads them.
 */
package com.weldevio.model;

public class Section {
    public String content;
    public int type;

    public Section(int firstPosition, String content, int type) {
        this.content = content;
        this.type = type;
    }

    public Section(int firstPosition, String content, int type, String backgroundColor) { this(firstPosition, content, type); }
}
