/*
 * Describes one section entry with a name, id, item count, logo resource and background colour;
 * each new instance takes its id from a static counter shared by all instances.
 */
package app.logic.adapter;

public class YYSectionItem {
	/**
	 * Incremented once per constructor call, so ids start at 1; e.g. the third instance created
	 * gets id 3.
	 */
	static int _countIdx = 0;
	
	int id;
	String name;
	int itemCount;
	int logoResId;
	int backgroudColor;
	

	public static YYSectionItem createItem(String itemName) {
		YYSectionItem ret = new YYSectionItem();
		ret.setName(itemName);
		return ret;
	}
	
	public static YYSectionItem createItem(String itemName, int id){
		YYSectionItem ret = new YYSectionItem();
		ret.setName(itemName);
		// The constructor has already advanced the counter, so the id it assigned is overwritten
		// but still used up.
		ret.setId(id);
		return ret;
	}
	
	
	
	public YYSectionItem() {
        super();
        _countIdx++;
       
        id = _countIdx;
    }



    public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getItemCount() {
		return itemCount;
	}
	public void setItemCount(int count) {
		this.itemCount = count;
	}

	public int getLogoResId() {
		return logoResId;
	}

	public void setLogoResId(int logoResId) {
		this.logoResId = logoResId;
	}

	public int getBackgroudColor() {
		return backgroudColor;
	}

	public void setBackgroudColor(int color) {
		this.backgroudColor = color;
	}
}
