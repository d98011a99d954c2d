/*
 * Holds one filter installation record: a did, a filter type and three timestamp strings. The
 * timestamps are expected in the yyyy-MM-dd HH:mm:ss pattern. isValid parses the expiry text and
 * compares it with the current time. The three display getters reformat their timestamp to
 * yyyy/MM/dd and drop the time of day.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

import java.util.Date;

import org.ql.utils.QLDateUtils;

public class WaterFilterInstallHistoryInfo extends DbColumnEnableObj {

	String create_time;

	String did;

	int filterType;

	String expired_date;
	
	String install_time;
	
	
	/**
	 * A missing or unparsable expiry counts as invalid. The record is valid only while now is
	 * strictly before the expiry, so a record whose expiry equals the current instant is already
	 * invalid.
	 */
	public boolean isValid(){
		Date expiredDate = QLDateUtils.createDateTimeFromString(expired_date, "yyyy-MM-dd HH:mm:ss");
		if(expiredDate == null){
			return false;
		}
		Date today = QLDateUtils.getDateTimeNow();
		return today.getTime() < expiredDate.getTime();
	}
	
	/**
	 * This returns an empty string, not null, when create_time cannot be parsed in the expected
	 * pattern. For example, "2024-05-01 10:00:00" would become "2024/05/01".
	 */
	public String getCreateTimeYYYYMMDD(){
		Date createDate = QLDateUtils.createDateTimeFromString(create_time, "yyyy-MM-dd HH:mm:ss");
		if(createDate != null){
			return QLDateUtils.getTimeWithFormat(createDate, "yyyy/MM/dd");
		}
		return "";
	}
	
	/**
	 * This uses the same parse-and-reformat steps as getCreateTimeYYYYMMDD, applied to
	 * expired_date.
	 */
	public String getExpiredTimeYYYYMMDD(){
		Date expiredDate = QLDateUtils.createDateTimeFromString(expired_date, "yyyy-MM-dd HH:mm:ss");
		if(expiredDate != null){
			return QLDateUtils.getTimeWithFormat(expiredDate, "yyyy/MM/dd");
		}
		return "";
	}
	
	/**
	 * This uses the same steps again for install_time, and returns "" when that text does not
	 * parse.
	 */
	public String getInstallTimeYYYYMMDD(){
		Date installDate = QLDateUtils.createDateTimeFromString(install_time, "yyyy-MM-dd HH:mm:ss");
		if(installDate != null){
			return QLDateUtils.getTimeWithFormat(installDate, "yyyy/MM/dd");
		}
		return "";
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public int getFilterType() {
		return filterType;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	public String getExpired_date() {
		return expired_date;
	}

	public void setExpired_date(String expired_date) {
		this.expired_date = expired_date;
	}
	
	public String getInstall_time() {
		return install_time;
	}

	public void setInstall_time(String install_time) {
		this.install_time = install_time;
	}

}
