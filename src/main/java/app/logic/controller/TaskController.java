/*
 * Keeps a device's timed tasks in step between the Gizwits cloud scheduler REST API and a local
 * SQLite table of ScheduleSet rows, and also sends one smart-mode request to the app's own
 * backend. Each ScheduleSet pairs a start Schedule and a stop Schedule. Create and update calls
 * serialize each half with a Gson that leaves out id fields, send it, then write the
 * server-assigned id into both the Schedule and the set before updating the row by its local id.
 * getAllSchedules fetches the raw list, which asyScheduleDatas groups by remark to rebuild the
 * local table. Scheduler requests read the user token from the YYDeviceController shared instance,
 * and results reach callers only through Listener callbacks fired from the HTTP replies.
 */
package app.logic.controller;

import android.content.Context;
import android.text.TextUtils;

import app.config.http.HttpConfig;
import app.config.http.YYResponseData;
import app.utils.common.Listener;
import app.utils.db.sqlite.DbUtils;
import app.utils.db.sqlite.WhereBuilder;

import com.gizwits.framework.entity.Schedule;
import com.gizwits.framework.entity.ScheduleSet;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.ql.utils.network.QLHttpDelete;
import org.ql.utils.network.QLHttpGet;
import org.ql.utils.network.QLHttpPost;
import org.ql.utils.network.QLHttpPut;
import org.ql.utils.network.QLHttpReply;
import org.ql.utils.network.QLHttpResult;

/**
 * Holds only static helpers and no instance state, so every method takes the Context and the
 * target device id or ScheduleSet as arguments.
 */
public class TaskController {

	/** Gizwits 应用 id */
	private static final String GIZ_APP_ID = "YOUR_GIZWITS_APP_ID";

	/**
	 * Sends a GET to the backend's setSmartMode endpoint with the uid, the device id and two
	 * threshold/flag pairs. The reply body is never read, so the listener gets (null, null) once
	 * the request completes, whatever the server answered.
	 */
	public static void disableSmartPM25Settings(Context context,
			String did, final Listener<Void, Void> callback) {
		QLHttpGet http = new QLHttpGet(context);
		http.setUrl(HttpConfig.getUrl("adapi/SmartModeController/setSmartMode.hn"));
		// The uid comes from the shared device controller, so it must already be signed in with
		// the cloud for this value to be set.
		String uid = YYDeviceController.getShareInstance().getGizUserUID();
		Map<String,Object> entity = new HashMap<String, Object>();
		entity.put("uid", uid);
		entity.put("did", did);
		
		// Each threshold is paired with an is_ flag. Both flags are sent as 0, and the threshold
		// numbers are passed through unchanged.
		entity.put("pm_low_close",1);
		entity.put("is_pm_low_close", 0);
		
		entity.put("pm_high_on", 2);
		entity.put("is_pm_high_on", 0);
		http.setEntity(entity);
		http.startConnection(new QLHttpResult() {

			@Override
			public void reply(QLHttpReply data) {
				
				// This is the only signal the caller receives. It carries no success or failure
				// value.
				if(callback != null){
					callback.onCallBack(null, null);
				}
			}

		});
	}
	
	/**
	 * 移除定时任务.
	 * @param context 上下文
	 * @param did 设备did
	 * @param scheduleId 定时任务id
	 */
	public static void removeBadSchedule(Context context,String did,String scheduleId){
		// A null did or scheduleId returns before any request is built. Empty strings are not
		// caught here and would produce a URL with an empty path segment.
		if(did == null || scheduleId == null){
			return;
		}
		
		// Deletion addresses a single schedule by its server id under the device's scheduler
		// collection.
		String url = String.format("https://api.gizwits.com/app/devices/%s/scheduler/%s", did,scheduleId);
		String token = YYDeviceController.getShareInstance().getGizUserToken();
		
		QLHttpDelete del = new QLHttpDelete(context);
		del.setUrl(url);
		
		del.getHttpDelete().addHeader("X-Gizwits-Application-Id", GIZ_APP_ID);
		del.getHttpDelete().addHeader("X-Gizwits-User-token", token);
		
		// The reply is discarded and no callback is taken, so the caller cannot tell whether the
		// delete succeeded.
		del.startConnection(new QLHttpResult() {
			
			@Override
			public void reply(QLHttpReply data) {

				
			}
		});
	}
	
	/**
	 * 获取所有定时
	 * @param context
	 * @param did
	 */
	public static void getAllSchedules(Context context,String did,final Listener<Void, List<Schedule>> callback){
		
		// The token is read at call time, so a request made before login carries whatever token
		// the controller holds then.
		String token = YYDeviceController.getShareInstance().getGizUserToken();
		
		QLHttpGet get = new QLHttpGet(context);
		get.setUrl( String.format("https://api.gizwits.com/app/devices/%s/scheduler",did));
		get.getHttpGet().addHeader("X-Gizwits-Application-Id",
				GIZ_APP_ID);
		get.getHttpGet().addHeader("X-Gizwits-User-token", token);
		
		Map<String,Object> params = new HashMap<String,Object>();

		// Paging parameters ask for at most the first 60 schedules from offset 0. Any schedules
		// beyond that are not returned by this call.
		params.put("limit",60);
		params.put("skip",0);
		get.setEntity(params);
		
		// Caching is turned off so each call reflects the server's current list.
		get.setUseCache(false);
		get.startConnection(new QLHttpResult() {
			
			@Override
			public void reply(QLHttpReply data) {
				try {
					String sourceData = data.getReplyMsgAsString();

					// A null or empty body skips parsing and falls through to the (null, null)
					// callback below.
					if(sourceData != null && TextUtils.isEmpty(sourceData) == false){
						Type type = new TypeToken<List<Schedule>>() {}
								.getType();
						
						Gson gson = new Gson();
						// Gson maps the JSON array straight onto Schedule objects. Malformed JSON
						// throws, is caught, and also ends in the null callback.
						List<Schedule> d = gson.fromJson(sourceData, type);
						
						if(callback != null){
							callback.onCallBack(null, d);
						}

						// Returning here keeps the success path from also reaching the null
						// callback after the catch.
						return;
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(callback != null){
					callback.onCallBack(null, null);
				}
			}
		});
		
	}
	
	/** 移除一个定时字段. 
	 * @param context 上下文
	 * @param set 定时载体对象
	 * @param callback 回调函数
	 */
	public static void removeScheduleSet(final Context context,final ScheduleSet set,final Listener<Void, Boolean> callback){
		// A DELETE URL is built only for the halves that are present, so a set with neither half
		// sends nothing and never calls back.
		String startUrl = null;
		String stopUrl = null;
		
		if(set.getStartSchedule() != null){
			String scheduleId = set.getStartSchedule().getId();
			startUrl = String.format("https://api.gizwits.com/app/devices/%s/scheduler/%s", set.getDid(),scheduleId);
		}
		
		if(set.getStopSchedule() != null){
			String scheduleId = set.getStopSchedule().getId();
			stopUrl = String.format("https://api.gizwits.com/app/devices/%s/scheduler/%s", set.getDid(),scheduleId);
		}
		
		String token = YYDeviceController.getShareInstance().getGizUserToken();
		// The two deletes are independent requests. With both halves present the listener is
		// called twice, and it receives true on each reply without the body being checked.
		if(startUrl != null){
			QLHttpDelete del = new QLHttpDelete(context);
			del.setUrl(startUrl);
			
			del.getHttpDelete().addHeader("X-Gizwits-Application-Id", GIZ_APP_ID);
			del.getHttpDelete().addHeader("X-Gizwits-User-token", token);
			
			
			del.startConnection(new QLHttpResult() {
				
				@Override
				public void reply(QLHttpReply data) {
					if(callback != null){
						callback.onCallBack(null, true);
					}
					
					
				}
			});
		}
		
		if(stopUrl != null){
			QLHttpDelete del = new QLHttpDelete(context);
			del.setUrl(stopUrl);
			
			del.getHttpDelete().addHeader("X-Gizwits-Application-Id", GIZ_APP_ID);
			del.getHttpDelete().addHeader("X-Gizwits-User-token", token);
			
			del.startConnection(new QLHttpResult() {
				
				@Override
				public void reply(QLHttpReply data) {
					if(callback != null){
						callback.onCallBack(null, true);
					}

				}
			});
		}
		
	}
	
	/** 向服务器中添加一个定时器.
	 * @param context 上下文
	 * @param set 定时载体对象
	 * @throws UnsupportedEncodingException
	 */
	public static void addScheduleSet(final Context context,ScheduleSet set,final Listener<Void, Boolean> callbakc) throws UnsupportedEncodingException{
		String token = YYDeviceController.getShareInstance().getGizUserToken();
		
		//排除属性
		final Gson gson = new GsonBuilder()
        .addSerializationExclusionStrategy(new ExclusionStrategy() {
            public boolean shouldSkipField(FieldAttributes f) {
            	if ("id".equals(f.getName())) {
                    return true;
                }
            	if ("_id".equals(f.getName())) {
                    return true;
                }
                if ("startTaskId".equals(f.getName())) {
                    return true;
                }
                if ("stopTaskId".equals(f.getName())) {
                    return true;
                }
                return false;
            }

            public boolean shouldSkipClass(Class<?> clazz) {
            	
                return false;
            }
        })
		.create();
		
		QLHttpPost postStart = null;
		if(set.getStartSchedule() != null){
			
			String source = gson.toJson(set.getStartSchedule());
			
			if(!TextUtils.isEmpty(source)){
				
				String regex ="\n";
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(source);
				if(m.groupCount() > 0){
					return;
				}
			}
			// The body is encoded as UTF-8, the charset that the Content-Type header names.
			StringEntity entity = new StringEntity(source, "UTF-8");
			
			// A new schedule is POSTed to the device's scheduler collection URL. The id is unknown
			// until the reply arrives.
			postStart = new QLHttpPost(context);
			postStart.setUrl(String.format("https://api.gizwits.com/app/devices/%s/scheduler",set.getDid()));
			postStart.getHttpPost().addHeader("X-Gizwits-Application-Id",
					GIZ_APP_ID);
			postStart.getHttpPost().addHeader("X-Gizwits-User-token", token);
			// setHeader replaces any Content-Type already on the request, unlike addHeader, which
			// is used for the Gizwits headers above.
			postStart.getHttpPost().setHeader("Content-Type",
					"application/json; charset=utf-8");
			postStart.getHttpPost().setEntity(entity);
			postStart.setUseCache(false);
		}
		
		QLHttpPost postStop = null;
		if(set.getStopSchedule() != null){
			
			String source = gson.toJson(set.getStopSchedule());
			
			if(!TextUtils.isEmpty(source)){
				String regex ="\n";
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(source);
				if(m.groupCount() > 0){
					return;
				}
			}
			
			StringEntity entity = new StringEntity(source, "UTF-8");
			
			postStop = new QLHttpPost(context);
			postStop.setUrl(String.format("https://api.gizwits.com/app/devices/%s/scheduler",set.getDid()));
			postStop.getHttpPost().addHeader("X-Gizwits-Application-Id",
					GIZ_APP_ID);
			postStop.getHttpPost().addHeader("X-Gizwits-User-token", token);
			postStop.getHttpPost().setHeader("Content-Type",
					"application/json; charset=utf-8");
			postStop.getHttpPost().setEntity(entity);
			postStop.setUseCache(false);
		}
		
		
		
		
		
		// Both requests are fully built before either starts. Each one reports to the same
		// listener, so a set with both halves produces two callbacks, in whatever order the
		// replies arrive.
		if(postStart != null){
			final ScheduleSet target = set;
			postStart.startConnection(new QLHttpResult() {
				
				@Override
				public void reply(QLHttpReply data) {
					// The reply is parsed twice: first by YYResponseData, then its source JSON is
					// read again as a flat string map to pull out the new id.
					YYResponseData responseData = YYResponseData.parseJsonString(data.getReplyMsgAsString());
					boolean code = false;
					if(responseData != null){
						
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<Map<String,String>>(){}.getType();
							Map<String, String> arrMap = gson.fromJson(responseData.getSouceJsonString(), type);
							// Success requires an id key in the reply. A missing id, a null
							// responseData, or a parse exception all lead to the false callback
							// below.
							if(arrMap != null && arrMap.get("id")!=null){
								String value = arrMap.get("id");
								// The id is stored on the Schedule and mirrored in the set's
								// startTaskId, so later updates can choose PUT over POST and the
								// local row keeps the id.
								target.getStartSchedule().setId(value);
								target.setStartTaskId(value);
								
								DbUtils pDb = DbUtils.create(context);
								WhereBuilder builder = WhereBuilder.b();
								builder.and("id", "=", target.getId());
								// The local row is matched on the set's own local id, not on did
								// or groupName.
								pDb.update(target, "id=?", Integer.valueOf(target.getId()));
								code = true;
								
								if(callbakc != null){
									callbakc.onCallBack(null, code);
								}
								
								// Returning after the success callback keeps the false callback at
								// the end from firing as well.
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					if(callbakc != null){
						callbakc.onCallBack(null, code);
					}
					
				}
			});
		}
		if(postStop != null){
			// The stop reply writes its id into the stop half and stopTaskId, then saves the same
			// row, so each reply persists whatever the set holds at that moment.
			final ScheduleSet target = set;
			postStop.startConnection(new QLHttpResult() {
				
				@Override
				public void reply(QLHttpReply data) {
					YYResponseData responseData = YYResponseData.parseJsonString(data.getReplyMsgAsString());
					boolean code = false;
					if(responseData != null){
						
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<Map<String,String>>(){}.getType();
							Map<String, String> arrMap = gson.fromJson(responseData.getSouceJsonString(), type);
							if(arrMap != null && arrMap.get("id")!=null){
								String value = arrMap.get("id");
								target.getStopSchedule().setId(value);
								target.setStopTaskId(value);
								
								DbUtils pDb = DbUtils.create(context);
								WhereBuilder builder = WhereBuilder.b();
								builder.and("id", "=", target.getId());
								
								pDb.update(target, "id=?", Integer.valueOf(target.getId()));
								code = true;
								
								if(callbakc != null){
									callbakc.onCallBack(null, code);
								}
								
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					if(callbakc != null){
						callbakc.onCallBack(null, code);
					}
					
				}
			});
		}
	}
	
	/**将定时任务同步到服务器并且更新本地数据表.
	 * @param context 上下文
	 * @param set 定时载体
	 * @throws UnsupportedEncodingException
	 */
	public static void updateScheduleSet(final Context context,final ScheduleSet set,final Listener<Void, Boolean> callback) throws UnsupportedEncodingException{
		
		String token = YYDeviceController.getShareInstance().getGizUserToken();
		StringEntity entity;

		//排除属性
		Gson gson = new GsonBuilder()
	        .addSerializationExclusionStrategy(new ExclusionStrategy() {
	            public boolean shouldSkipField(FieldAttributes f) {
	            	if ("id".equals(f.getName())) {
	                    return true;
	                }
	            	if ("_id".equals(f.getName())) {
	                    return true;
	                }
	                if ("startTaskId".equals(f.getName())) {
	                    return true;
	                }
	                if ("stopTaskId".equals(f.getName())) {
	                    return true;
	                }
	                return false;
	            }
	
	            public boolean shouldSkipClass(Class<?> clazz) {
	            	
	                return false;
	            }
	        })
		.create();
		
		// Each half picks its own action. If the half exists and has no id, it is POSTed as new.
		// If it exists with an id, it is PUT to that id. If it is null and a delete id is
		// recorded, that id is DELETEd.
		if(set.getStartSchedule() != null){
			
			// An empty id means the server has never accepted this half, so it is created instead
			// of updated.
			if(TextUtils.isEmpty(set.getStartSchedule().getId())){
				String source = gson.toJson(set.getStartSchedule());
				
				if(!TextUtils.isEmpty(source)){
					
					String regex ="\n";
					Pattern p = Pattern.compile(regex);
					Matcher m = p.matcher(source);
					if(m.groupCount() > 0){
						return;
					}
				}
				entity = new StringEntity(source, "UTF-8");
				QLHttpPost post = new QLHttpPost(context);
				post.setUrl(String.format("https://api.gizwits.com/app/devices/%s/scheduler",set.getDid()));
				post.getHttpPost().addHeader("X-Gizwits-Application-Id",
						GIZ_APP_ID);
				post.getHttpPost().addHeader("X-Gizwits-User-token", token);
				post.getHttpPost().setHeader("Content-Type",
						"application/json; charset=utf-8");
				post.getHttpPost().setEntity(entity);
				post.setUseCache(false);
				
				post.startConnection(new QLHttpResult() {
					
					@Override
					public void reply(QLHttpReply data) {
						YYResponseData responseData = YYResponseData.parseJsonString(data.getReplyMsgAsString());
						if(responseData != null){
							
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<Map<String,String>>(){}.getType();
								Map<String, String> arrMap = gson.fromJson(responseData.getSouceJsonString(), type);
								// Success requires the reply to carry an id, which is then copied
								// into the Schedule and the set's task id before the row is saved.
								if(arrMap != null && arrMap.get("id")!=null){
									String value = arrMap.get("id");
									set.getStartSchedule().setId(value);
									set.setStartTaskId(value);
									DbUtils pDb = DbUtils.create(context);
									WhereBuilder builder = WhereBuilder.b();
									builder.and("id", "=", set.getId());
									pDb.update(set, "id=?", Integer.valueOf(set.getId()));
									
									if(callback != null){
										callback.onCallBack(null, true);
									}
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if(callback != null){
							callback.onCallBack(null, false);
						}
					}
				});
			}
			else {
				
				// The id is left out of the JSON by the exclusion strategy, so the PUT identifies
				// the schedule only through the URL path.
				String source = gson.toJson(set.getStartSchedule());
				
				entity = new StringEntity(source, "UTF-8");
				QLHttpPut put  = new QLHttpPut(context);
				put.setUrl(String.format("https://api.gizwits.com/app/devices/%s/scheduler/%s", set.getDid(),set.getStartSchedule().getId()));
				put.getHttpPut().addHeader("X-Gizwits-Application-Id",
						GIZ_APP_ID);
				put.getHttpPut().addHeader("X-Gizwits-User-token", token);
				put.getHttpPut().setHeader("Content-Type",
						"application/json; charset=utf-8");
				put.getHttpPut().setEntity(entity);
				put.setUseCache(false);
				
				put.startConnection(new QLHttpResult() {
					
					@Override
					public void reply(QLHttpReply data) {
						YYResponseData responseData = YYResponseData.parseJsonString(data.getReplyMsgAsString());
						if(responseData != null){
							
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<Map<String,String>>(){}.getType();
								Map<String, String> arrMap = gson.fromJson(responseData.getSouceJsonString(), type);
								// For a PUT the reply must still contain an id to count as
								// success. Otherwise the listener gets false, even though the
								// request was sent.
								if(arrMap != null && arrMap.get("id")!=null){
									String value = arrMap.get("id");
									set.getStartSchedule().setId(value);
									set.setStartTaskId(value);
									
									DbUtils pDb = DbUtils.create(context);
									WhereBuilder builder = WhereBuilder.b();
									builder.and("id", "=", set.getId());
									pDb.update(set, "id=?", Integer.valueOf(set.getId()));
									
									if(callback != null){
										callback.onCallBack(null, true);
									}
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if(callback != null){
							callback.onCallBack(null, false);
						}
					}
				});
			}
		}
		else {
			// A removed start half is cleaned up on the server only when its old id was kept in
			// delStartScheduleId.
			if(!TextUtils.isEmpty(set.getDelStartScheduleId())){
				String delStartScheduleId = set.getDelStartScheduleId();
				String url = String.format("https://api.gizwits.com/app/devices/%s/scheduler/%s", set.getDid(),delStartScheduleId);
				if(url != null){
					QLHttpDelete del = new QLHttpDelete(context);
					del.setUrl(url);
					
					del.getHttpDelete().addHeader("X-Gizwits-Application-Id", GIZ_APP_ID);
					del.getHttpDelete().addHeader("X-Gizwits-User-token", token);
					
					del.startConnection(new QLHttpResult() {
						
						@Override
						public void reply(QLHttpReply data) {

							// The delete reports true on any reply, without inspecting the
							// response.
							if(callback != null){
								callback.onCallBack(null, true);
							}
						}
					});
				}
			}
		}
		
		// The stop half is handled independently of the start half, so one call can send up to two
		// requests and fire the listener up to twice.
		if(set.getStopSchedule() != null){
			
			if(TextUtils.isEmpty(set.getStopSchedule().getId())){
				String source = gson.toJson(set.getStopSchedule());
				
				if(!TextUtils.isEmpty(source)){
					
					String regex ="\n";
					Pattern p = Pattern.compile(regex);
					Matcher m = p.matcher(source);
					if(m.groupCount() > 0){
						return;
					}
				}
				entity = new StringEntity(source, "UTF-8");
				QLHttpPost post = new QLHttpPost(context);
				post.setUrl(String.format("https://api.gizwits.com/app/devices/%s/scheduler",set.getDid()));
				post.getHttpPost().addHeader("X-Gizwits-Application-Id",
						GIZ_APP_ID);
				post.getHttpPost().addHeader("X-Gizwits-User-token", token);
				post.getHttpPost().setHeader("Content-Type",
						"application/json; charset=utf-8");
				post.getHttpPost().setEntity(entity);
				post.setUseCache(false);
				
				post.startConnection(new QLHttpResult() {
					
					@Override
					public void reply(QLHttpReply data) {
						YYResponseData responseData = YYResponseData.parseJsonString(data.getReplyMsgAsString());
						if(responseData != null){
							
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<Map<String,String>>(){}.getType();
								Map<String, String> arrMap = gson.fromJson(responseData.getSouceJsonString(), type);
								if(arrMap != null && arrMap.get("id")!=null){
									String value = arrMap.get("id");
									set.getStopSchedule().setId(value);
									set.setStopTaskId(value);
									DbUtils pDb = DbUtils.create(context);
									WhereBuilder builder = WhereBuilder.b();
									builder.and("id", "=", set.getId());
									pDb.update(set, "id=?", Integer.valueOf(set.getId()));
									
									if(callback != null){
										callback.onCallBack(null, true);
									}
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if(callback != null){
							callback.onCallBack(null, false);
						}
					}
				});
			}
			else {
				// For example, a stop schedule with id "abc" is PUT to .../scheduler/abc with its
				// id and task-id fields left out of the body.
				String source = gson.toJson(set.getStopSchedule());
				
				entity = new StringEntity(source, "UTF-8");
				QLHttpPut put  = new QLHttpPut(context);
				put.setUrl(String.format("https://api.gizwits.com/app/devices/%s/scheduler/%s", set.getDid(),set.getStopSchedule().getId()));
				put.getHttpPut().addHeader("X-Gizwits-Application-Id",
						GIZ_APP_ID);
				put.getHttpPut().addHeader("X-Gizwits-User-token", token);
				put.getHttpPut().setHeader("Content-Type",
						"application/json; charset=utf-8");
				put.getHttpPut().setEntity(entity);
				put.setUseCache(false);
				
				put.startConnection(new QLHttpResult() {
					
					@Override
					public void reply(QLHttpReply data) {
						YYResponseData responseData = YYResponseData.parseJsonString(data.getReplyMsgAsString());
						if(responseData != null){
							
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<Map<String,String>>(){}.getType();
								Map<String, String> arrMap = gson.fromJson(responseData.getSouceJsonString(), type);
								if(arrMap != null && arrMap.get("id")!=null){
									String value = arrMap.get("id");
									set.getStopSchedule().setId(value);
									set.setStopTaskId(value);
									
									DbUtils pDb = DbUtils.create(context);
									WhereBuilder builder = WhereBuilder.b();
									builder.and("id", "=", set.getId());
									pDb.update(set, "id=?", Integer.valueOf(set.getId()));
									
									if(callback != null){
										callback.onCallBack(null, true);
									}
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if(callback != null){
							callback.onCallBack(null, false);
						}
					}
				});
			}
		}
		else {
			// A removed stop half is deleted on the server only when its old id was kept in
			// delStopScheduleId.
			if(!TextUtils.isEmpty(set.getDelStopScheduleId())){
				String delStopScheduleId = set.getDelStopScheduleId();
				String url = String.format("https://api.gizwits.com/app/devices/%s/scheduler/%s", set.getDid(),delStopScheduleId);
				if(url != null){
					QLHttpDelete del = new QLHttpDelete(context);
					del.setUrl(url);
					
					del.getHttpDelete().addHeader("X-Gizwits-Application-Id", GIZ_APP_ID);
					del.getHttpDelete().addHeader("X-Gizwits-User-token", token);
					
					del.startConnection(new QLHttpResult() {
						
						@Override
						public void reply(QLHttpReply data) {

							// As with the start delete, true is reported regardless of the reply.
							if(callback != null){
								callback.onCallBack(null, true);
							}
						}
					});
				}
			}
		}
		
	}
	
	/** 获取所有定时任务 按照创建时间进行排序
	 * @param context 上下文
	 * @param sourceData 原生的定时
	 */
	public static List<ScheduleSet> asyScheduleDatas(Context context,String did,String mac,List<Schedule> sourceData){
		DbUtils dataBase = DbUtils
				.create(context);
		
		ArrayList<ScheduleSet> result = new ArrayList<ScheduleSet>();
		// The caller's list is sorted in place by ascending creation time. The inner loop below
		// relies on this order.
		Collections.sort(sourceData, new Comparator<Schedule>() {

			@Override
			public int compare(Schedule lhs, Schedule rhs) {
				return Long.compare(lhs.getCreateTime(), rhs.getCreateTime());
			}
		});
		// Schedules with a null or empty remark are dropped. Only the distinct remarks are used
		// afterwards, as group names.
		Map<String, Schedule> scheduleMap = new HashMap<String, Schedule>();
		for (Schedule schedule : sourceData) {
			
			String key = schedule.getRemark();
			if(key != null && TextUtils.isEmpty(key) == false){
				scheduleMap.put(key, schedule);
			}
		}
		// Groups are visited in HashMap key order, which also sets the order of the returned list.
		Set<String> scheduleKeys = scheduleMap.keySet();
		
		ArrayList<ScheduleSet> addScheduleSetList = new ArrayList<ScheduleSet>();
		
		String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
		// For this one product key the whole ScheduleSet table is cleared, rows of other devices
		// included. For any other product only this did's rows are removed.
		if(TextUtils.equals("0403d8612e3c4fb18ac2fe3d1ae052f3", productKey)){
			List<ScheduleSet> schedules = dataBase.queryAll(ScheduleSet.class);
			if(schedules != null && schedules.size()>0){
				
				dataBase.deleteAll(ScheduleSet.class);
			}
		}
		else {
			// For every other product, this device's stored rows are removed first and rebuilt
			// from the server list.
			dataBase.delete(ScheduleSet.class, "did = ?", did);
		}
		
		// One ScheduleSet is built per remark, carrying the did and mac passed in.
		for (String key : scheduleKeys) {
			ScheduleSet model = new ScheduleSet();
			model.setGroupName(key);
			model.setDid(did);
			model.setMac(mac);
			String groupName = key;
			
			boolean isStartTaskEnable = false;
			boolean isChangeTaskEnable = false;
			// Because sourceData is sorted by creation time, a later schedule overwrites an
			// earlier one. For example, if group "A" has power-on schedules created at 100 and
			// 200, the one created at 200 becomes the start half.
			for (Schedule schedule : sourceData) {
				
				
				if(schedule.getRemark() != null && schedule.getRemark().equals(groupName)){
					
					// The power attribute decides the half: true fills the start schedule, false
					// fills the stop schedule.
					if(schedule.getAttrs().getPower() == true){
						model.setStartSchedule(schedule);
						model.setStartTaskId(schedule.getId());
						isStartTaskEnable = schedule.isEnable();
					}
					else {
						model.setStopSchedule(schedule);
						model.setStopTaskId(schedule.getId());
						isChangeTaskEnable  = schedule.isEnable();
					}
				}
			}
			
			// The set counts as enabled only when both halves are enabled. A missing half leaves
			// its flag false.
			boolean isEnable = isStartTaskEnable && isChangeTaskEnable;
			model.setEnable(isEnable);
			// Groups missing either half are neither returned nor stored. Since the rows were
			// deleted above, such groups disappear from the local table.
			if(model.getStartSchedule() != null && model.getStopSchedule() != null){
				addScheduleSetList.add(model);
				
				
				// The existing-row lookup and the update match on groupName alone, so a row with
				// the same group name under another did would be overwritten.
				List<ScheduleSet> temps = dataBase.queryList(ScheduleSet.class, "groupName = ?", groupName);
				
				if(temps != null && temps.size() > 0){
					dataBase.update(model, "groupName = ?", groupName);
				}
				else {
					dataBase.insert(model);
				}
			}

			
		}
		

		
		// Only complete pairs are returned. Their task ids come from the server list, while their
		// local ids come from the database calls above.
		return addScheduleSetList;
	}
}
