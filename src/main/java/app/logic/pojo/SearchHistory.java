/*
 * A local table row with id marked as the key column. The fields are public and written directly;
 * only city also has a getter.
 */
package app.logic.pojo;

import app.utils.db.sqlite.Column;
import app.utils.db.sqlite.DbColumnEnableObj;

/**
 * A map search keyword kept locally.
 */
public class SearchHistory extends DbColumnEnableObj {

    @Column(id = true)
    public int id;

    public String keyword;

    public String city;

    public String uid;

    public long searchDateTime;

    public String getCity() {
        return city;
    }
}
