/*
 * Holds one tip's title, content, resource id and step index.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

public class TipsInfo extends DbColumnEnableObj {

	public String title;

	public String content;

	public int resId;

	public int stepIndex;

}
