/*
 * Holds a version number and its suffix as two public strings.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

public class AppUpdateInfo extends DbColumnEnableObj {

    public String Edition_num; //版本号
    public String Edition_add;  //版本后缀
}
