/*
 * Holds a category's id, display name and icon name in public fields.
 */
package app.phrases;

public class Category {

    public int id;

    public String name;

    public String iconName;

    public Category(int id, String name, String iconName) {
        this.id = id;
        this.name = name;
        this.iconName = iconName;
    }
}
