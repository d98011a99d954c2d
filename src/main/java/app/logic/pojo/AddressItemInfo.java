/*
 * Holds an entry's id, display name and parent id as strings; the accessors read and write these
 * fields with no checks or conversion.
 */
package app.logic.pojo;

/**
 * A province, city or district of the address picker.
 */
public class AddressItemInfo {

    private String item_id;

    private String item_name;

    private String item_paren_id;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_paren_id(String item_paren_id) {
        this.item_paren_id = item_paren_id;
    }
}
