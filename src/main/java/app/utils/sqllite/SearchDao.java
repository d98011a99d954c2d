package app.utils.sqllite;

import android.content.Context;
import android.text.TextUtils;

import app.logic.pojo.SearchHistory;
import app.utils.db.sqlite.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The address search history, kept as SearchHistory rows (the same history as the map picker's).
 */
public class SearchDao {

    private final DbUtils dbUtils;

    public SearchDao(Context context) {
        dbUtils = DbUtils.create(context);
    }

    /**
     * Adds the keyword unless it is empty or already kept.
     */
    public void insert(String keyword) {
        if (TextUtils.isEmpty(keyword) || dbUtils.queryFrist(SearchHistory.class, "keyword = ?", keyword) != null) {
            return;
        }
        SearchHistory history = new SearchHistory();
        history.keyword = keyword;
        history.searchDateTime = System.currentTimeMillis();
        dbUtils.insert(history);
    }

    public void deleteAll() {
        dbUtils.deleteAll(SearchHistory.class);
    }

    /**
     * The kept keywords, newest first.
     */
    public ArrayList<String> array_string_findall() {
        ArrayList<String> result = new ArrayList<>();
        List<SearchHistory> list = dbUtils.queryList(SearchHistory.class, "id > 0 order by searchDateTime desc");
        for (SearchHistory history : list) {
            result.add(history.keyword);
        }
        return result;
    }
}
