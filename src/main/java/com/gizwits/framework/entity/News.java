/*
 * Models a news item with a title, creation time, id, content, numeric type and two read markers,
 * one text flag and one local boolean. The title and time each have two accessor pairs over the
 * same field, so setTitle and setNews_title are interchangeable, as are setDate and setCreateTime.
 */
package com.gizwits.framework.entity;

public class News {

	private String news_title;
	private String createTime;
	private String news_id;
	private String news_content;
	/**
	 * Text read flag; when it is non-null, isRead ignores the boolean and reports true only for
	 * the exact value "1".
	 */
	private String if_read;
	private boolean isRead;

	private int type;

	public News() {
	}

	public News(String news_title, String createTime, boolean isRead) {
		this.news_title = news_title;
		this.createTime = createTime;
		this.isRead = isRead;
	}

	public String getTitle() {
		return news_title;
	}

	public void setTitle(String news_title) {
		this.news_title = news_title;
	}

	public String getDate() {
		return createTime;
	}

	public void setDate(String createTime) {
		this.createTime = createTime;
	}

	public boolean isRead() {
		// a server-provided read flag takes precedence over the local one
		if (if_read != null) {
			// Any other non-null text, such as "0" or "true", yields false.
			return "1".equals(if_read);
		}
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public String getNews_title() {
		return news_title;
	}

	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_content() {
		return news_content;
	}

	public void setNews_content(String news_content) {
		this.news_content = news_content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
