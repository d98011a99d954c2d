/*
 * Holds one guide entry: the page name, the guide image name, a tag and a showAways flag. The
 * class is Serializable, so instances can be passed as serialized objects.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

import java.io.Serializable;

public class UserGuideInfo extends DbColumnEnableObj implements Serializable {
	/**
	 * A fixed value keeps serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = 212312L;

	String pageName;

	String guideImgName;

	String tag;
	
	/**
	 * Starts false until it is set.
	 */
	boolean showAways = false;

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getGuideImgName() {
		return guideImgName;
	}

	public void setGuideImgName(String guideImgName) {
		this.guideImgName = guideImgName;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isShowAways() {
		return showAways;
	}

	public void setShowAways(boolean showAways) {
		this.showAways = showAways;
	}

}
