/*
 * Describes one menu entry: a label, an icon given either as a name or as a resource id, an
 * enabled flag, an optional activity name and an arbitrary bound object. Each new instance takes a
 * menuId from a static counter, so items created in one process get ids 1, 2, 3 in creation order.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

public class MenuItemInfo extends DbColumnEnableObj {

    String name;
    String leftIconName;
    int leftIconResId;
    boolean enable;
    int menuId;

    /**
     * Sets only the icon name; leftIconResId stays 0, and enable stays false until setEnable is
     * called.
     */
    public static MenuItemInfo createMenuItem(String name, String leftIconName) {
        MenuItemInfo menuItemInfo = new MenuItemInfo();
        menuItemInfo.setName(name);
        menuItemInfo.setLeftIconName(leftIconName);
        return menuItemInfo;
    }

    /**
     * This variant leaves leftIconName null.
     */
    public static MenuItemInfo createMenuItem(String name, int leftIconResId) {
        MenuItemInfo menuItemInfo = new MenuItemInfo();
        menuItemInfo.setName(name);
        menuItemInfo.setLeftIconResId(leftIconResId);
        return menuItemInfo;
    }


    /**
     * Shared by every instance and never reset, so ids keep rising across all menus built in the
     * process.
     */
    static int _count;
    /**
     * The counter is incremented before it is assigned, so the first item gets 1, not 0. setMenuId
     * later replaces an id without changing the counter.
     */
    public MenuItemInfo() {
        _count++;
        menuId = _count ;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeftIconName() {
        return leftIconName;
    }

    public void setLeftIconName(String leftIconName) {
        this.leftIconName = leftIconName;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getBindActivityName() {
        return bindActivityName;
    }

    public void setBindActivityName(String bindActivityName) {
        this.bindActivityName = bindActivityName;
    }

    String bindActivityName;
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getLeftIconResId() {
        return leftIconResId;
    }

    public void setLeftIconResId(int leftIconResId) {
        this.leftIconResId = leftIconResId;
    }

    /**
     * Stored as Object, so the caller must cast it back to the type it stored.
     */
    Object bindData;

    public Object getBindData() {
        return bindData;
    }

    public void setBindData(Object bindData) {
        this.bindData = bindData;
    }
}
