// Stand-in for the sortlistview library's row model (com.sortlistview.SortModel).
package com.sortlistview;

/**
 * One row of a SortAdapter: a name under a section key (sortLetters, a letter or a whole section
 * title). Rows are open (shown) unless set otherwise.
 */
public class SortModel {

    private String name;
    private String sortLetters;
    private boolean sectionOpen = true;
    private int sectionLeftIcon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSectionOpen() {
        return sectionOpen;
    }

    public void setSectionOpen(boolean sectionOpen) {
        this.sectionOpen = sectionOpen;
    }

    /** Drawable id of the section header's icon, 0 for none. */
    public int getSectionLeftIcon() {
        return sectionLeftIcon;
    }

    public void setSectionLeftIcon(int sectionLeftIcon) {
        this.sectionLeftIcon = sectionLeftIcon;
    }
}
