package app.logic.data;

/**
 * One question and its answer of the FAQ assets.
 */
public class QAItem {

    private String title;

    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
