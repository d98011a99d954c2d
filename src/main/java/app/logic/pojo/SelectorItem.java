/*
 * Wraps any object for a pick list. createItem sets the title and the bound object, and selection
 * starts as false. Anything that renders items through toString shows the title.
 */
package app.logic.pojo;

/**
 * A selectable row: its title, the bound object and the selection state.
 */
public class SelectorItem<T> {

    private String title;

    private T bindItem;

    private boolean selected;

    public static <T> SelectorItem<T> createItem(String title, T item) {
        SelectorItem<T> selectorItem = new SelectorItem<T>();
        selectorItem.title = title;
        selectorItem.bindItem = item;
        return selectorItem;
    }

    public T getBindItem() {
        return bindItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // This returns null when the item was created with a null title.
        return title;
    }
}
