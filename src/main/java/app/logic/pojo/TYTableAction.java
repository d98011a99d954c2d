/*
 * Holds one table action: an action type code, an interface name and a list of request parameters.
 * Each value has a plain get/set pair.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

import java.util.ArrayList;

public class TYTableAction extends DbColumnEnableObj {

	private int ActionType;

	private String Interface;

	/**
	 * The getter returns this list object itself, so changes a caller makes to it show up here.
	 */
	private ArrayList<String> RequestParams;

	public int getActionType() {
		return ActionType;
	}

	public void setActionType(int actionType) {
		ActionType = actionType;
	}

	public String getInterface() {
		return Interface;
	}

	/**
	 * The parameter is named interfaceName because interface is a reserved word in Java.
	 */
	public void setInterface(String interfaceName) {
		Interface = interfaceName;
	}

	public ArrayList<String> getRequestParams() {
		return RequestParams;
	}

	public void setRequestParams(ArrayList<String> requestParams) {
		RequestParams = requestParams;
	}



}
