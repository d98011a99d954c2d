/*
 * Shows outdoor and indoor PM2.5 for one purifier, with a line chart of both over time. On
 * creation it reads the device MAC, device id and city from the launching intent, draws a
 * seven-point zero chart, then requests the hourly report. The outdoor reading comes from a
 * weather request for the city, and the indoor reading from the device cache, which is reread on
 * each device update while the activity is resumed. The hour and day buttons set reviewDataByHours
 * before fetching, and initChartView reads that flag to choose its label format, so the flag must
 * be set before any chart is built. Three helpers map a reading into four bands (up to 35, up to
 * 75, up to 115, and above 115) for level text and colour.
 */
package com.gizwits.airpurifier.activity.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import app.config.http.HttpConfig;
import app.config.http.YYResponseData;
import app.logic.controller.AirpurifierController;
import app.logic.controller.YYDeviceController;
import app.logic.controller.YYDeviceUpdateListener;
import app.logic.pojo.InDoorDataLine;
import app.logic.pojo.OutDoorDataLine;
import app.logic.pojo.PM25DataInfo;
import app.logic.pojo.WeatherInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import com.gizwits.framework.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.renderer.LineChartRenderer;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import org.ql.utils.QLDateUtils;
import org.ql.utils.network.QLHttpGet;
import org.ql.utils.network.QLHttpReply;
import org.ql.utils.network.QLHttpResult;

public class AirPurDetailActivity extends BaseActivity implements 
View.OnClickListener,
YYDeviceUpdateListener{
	
	/**
	 * Intent extra key for the city name; the MAC and device id arrive under fixed literal keys
	 * read in onCreate.
	 */
	public static final String kCityName="kCityName";
	private String currDeviceMac;
	private String currDid;
	private String currCityName;
	/**
	 * Level names indexed by band 0 to 3, filled in onCreate because getString needs the
	 * activity's resources; pm25_str_for_chart holds the same strings for the chart tags.
	 */
	private String[] pm25_str;
	private String[] pm25_str_for_chart;
	/**
	 * Text colours as fully opaque ARGB, indexed by the same band 0 to 3 as the level names.
	 */
	private final int[] pm25_color = new int[]{0xff00ff00, 0xffd2c12a,
			0xffff9900, 0xffff0000 };
	private LineChartView chart;
	private LineChartData lineData;
	/**
	 * True gives HH:mm labels and false gives MM.dd labels; initChartView reads it for every label
	 * it builds.
	 */
	private boolean reviewDataByHours=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_pur_detail);
		pm25_str = new String[]{getString(R.string.excellent), getString(R.string.good), getString(R.string.in), getString(R.string.difference) };
		pm25_str_for_chart = new String[]{ getString(R.string.excellent), getString(R.string.good),getString(R.string.in), getString(R.string.difference)};

		findViewById(R.id.ivBack).setOnClickListener(this);
		
		chart = (LineChartView) findViewById(R.id.chart);
		// Tapping a point moves the renderer's selected x value to that point's index, so the
		// highlighted column follows the touch; deselecting keeps the last selection.
		chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
			@Override
			public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
				AxisValue xVal = new AxisValue(value.getX());
				LineChartRenderer ren=(LineChartRenderer) chart.getChartRenderer();
				ren.setSelectXAxesValue(xVal);
			}

			@Override
			public void onValueDeselected() {
				
			}
		});
		
		findViewById(R.id.time_tx).setOnClickListener(this);
		findViewById(R.id.day_tx).setOnClickListener(this);
		
		Intent intent = getIntent();
		currDeviceMac = intent.getStringExtra("kCurrDeviceMacKey");
		currDid = intent.getStringExtra("kDIDKey");
		currCityName=intent.getStringExtra(kCityName);
		// The zero chart gives the view axes while the asynchronous hourly report loads, and the
		// report's chart replaces it when it arrives.
		initEmptyChartView(true);
		switchToReviewReportByHours();
		getWeatherReport(currCityName);
		updateInSidePM25();
		
		// Only writes today's date into the date label.
		queryPM25ReportByDate(QLDateUtils.getDateTimeNow());
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers for device callbacks only while visible; onPause clears the listener so
		// onDeviceUpdate stops updating views once the activity leaves the foreground.
		YYDeviceController.getShareInstance().setDeviceUpdateListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YYDeviceController.getShareInstance().setDeviceUpdateListener(null);
	}
	
	/**
	 * 获取地理位置的天气
	 * @param cityName
	 */
	private void getWeatherReport(String cityName){
		
		// Without a city no request is made, and the outdoor fields keep their layout text.
		if (cityName==null)return;
		
		String uid = YYDeviceController.getShareInstance().getGizUserUID();
		QLHttpGet httpGet=new QLHttpGet(this);
		HashMap map=new HashMap<String, String>();
		map.put("uid", uid);
		map.put("cityName", cityName);
		httpGet.setUrl(HttpConfig.getUrl("/adapi/MemberController/getMemberLocation.hn"));
		httpGet.setEntity(map);
		httpGet.startConnection(new QLHttpResult() {
			@Override
			public void reply(QLHttpReply reply) {
			
				// The reply is unwrapped from the server envelope and its source JSON is parsed as
				// WeatherInfo; a malformed body is logged and the outdoor fields stay unchanged.
				String replyString=reply.getReplyMsgAsString();
				YYResponseData yyData=YYResponseData.parseJsonString(replyString);
				if (yyData!=null) {
					try {
						String soucesStr=yyData.getSouceJsonString();
						WeatherInfo info=new Gson().fromJson(soucesStr, WeatherInfo.class);
						if (info!=null) {
							showWeatherInfo(info);
						}
						
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * 显示查询日期
	 */
	private void queryPM25ReportByDate(Date date){
		
		String dateStr=QLDateUtils.getTimeWithFormat(date, "yyyy-MM-dd");
		((TextView)findViewById(R.id.date_tx)).setText(dateStr);
		
	}

	private void showWeatherInfo(WeatherInfo info){
		int color;
		String desc;
		String outInfo="";
		int pm25 = 0;
		TextView pm_value1=(TextView) findViewById(R.id.pm_value1);
		TextView pm_level1=(TextView) findViewById(R.id.pm_level1);
		try {
			// A non-numeric reading leaves pm25 at 0, which gives the first colour and an empty
			// level text while the raw string is still shown.
			pm25=Integer.parseInt(info.getPm25());
		} catch (Exception e) {
			e.printStackTrace();
		}
		color=getPM25Color(pm25);
		pm_value1.setTextColor(color);
		pm_level1.setTextColor(color);
		outInfo=info.getPm25();
		desc = getPM25String(pm25);
		
		pm_value1.setText(outInfo);
		pm_level1.setText(desc);
	}
	/**
	 * 更新室内PM2.5信息
	 */
	private void updateInSidePM25() {
		
		WifiDevice dev = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
		if (dev==null)return;
		
		// Reads key pm25 with 0 as the default; a reading of 0 shows as "0" in the first colour
		// with no level text.
		int pm25 = dev.getIntValueForKey(null, "pm25", 0);
		int color = getPM25Color(pm25);
		String desc;
		desc=getPM25String(pm25);
		
		TextView out_pm_value=(TextView) findViewById(R.id.pm_value2);
		TextView out_pm_level=(TextView) findViewById(R.id.pm_level2);
		out_pm_value.setTextColor(color);
		out_pm_level.setTextColor(color);
		out_pm_value.setText(""+pm25);
		out_pm_level.setText(desc);
	}
	/**
	 * 初始化一个空白图表
	 * @param forHourly
	 */
	private void initEmptyChartView(boolean forHourly) {
		
		ArrayList<PM25DataInfo> infos=new ArrayList<PM25DataInfo>();
		
		Calendar cal = Calendar.getInstance();
		Date currTime=QLDateUtils.getDateTimeNow();
		cal.setTime(currTime);
		// Steps back 7 hours (7 days for the day view), and the loop adds one before each point,
		// so at 14:20 the hourly points run from 08:20 to 14:20.
		int field=forHourly?Calendar.HOUR_OF_DAY:Calendar.DAY_OF_MONTH;
		cal.add(field, -7);
		String dateFormat="yyyy-MM-dd HH:mm:ss";
		for (int i=0;i<7;i++){
			cal.add(field, 1);
			Date date=cal.getTime();
			
			String time=QLDateUtils.getTimeWithFormat(date, dateFormat);
			PM25DataInfo info=new PM25DataInfo();
			// Both readings are zero, so the chart shows flat lines whose tags read "0".
			info.setInPm25(0);
			info.setOutPm25(0);
			info.setTime(time);
			
			infos.add(info);
		}
		initChartView(infos);
	}

	/**
	 * 按小时查看
	 */
	private void switchToReviewReportByHours(){
		
		// The flag is set before the request so that the callback's chart uses HH:mm labels.
		reviewDataByHours=true;
		findViewById(R.id.time_tx).setBackgroundResource(R.drawable.green_rect);
		findViewById(R.id.day_tx).setBackgroundResource(R.drawable.gray_rect);
		
		showWaitDialog();
		// Type 0 asks for hourly data and type 1 for daily data. A null list keeps the current
		// chart, because initChartView returns early.
		AirpurifierController.getPM25Report(this, currCityName, currDid,0,new Listener<Void, List<PM25DataInfo>>() {
			
			@Override
			public void onCallBack(Void unused, List<PM25DataInfo> infos) {
				dismissWaitDialog();
				initChartView(infos);
			}
		});
	}
	/**
	 * 按天查看
	 */
	private void switchToReviewReportByDay(){
		reviewDataByHours=false;
		findViewById(R.id.day_tx).setBackgroundResource(R.drawable.green_rect);
		findViewById(R.id.time_tx).setBackgroundResource(R.drawable.gray_rect);
		
		// Resets the date label to today.
		queryPM25ReportByDate(QLDateUtils.getDateTimeNow());
		
		showWaitDialog();
		AirpurifierController.getPM25Report(this, currCityName, currDid,1,new Listener<Void, List<PM25DataInfo>>() {
			
			@Override
			public void onCallBack(Void unused, List<PM25DataInfo> infos) {
				dismissWaitDialog();
				if (infos==null || infos.size()<1){//没有数据的情况,显示一个空白的图标
					initEmptyChartView(false);
				}else{
					initChartView(infos);
				}
			}
		});
	}
	
	
	/**
	 * 初始化图表控件信息
	 * @param infos
	 */
	private void initChartView(List<PM25DataInfo> infos){
		
		if (infos==null)return;

		//不可缩放
		chart.setZoomEnabled(false);
		chart.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
		chart.setContainerScrollEnabled(false, ContainerScrollType.VERTICAL);
		chart.getChartComputator().setOffsetRawX(true);
		
		//最大标尺
		int lineMaxValue = 0;
		//初始化数据
		List<PointValue> outValues;
		List<PointValue> inValues;
		List<AxisValue> timeNodeValues;
		List<AxisValue> PM25NodeValues;
		outValues = new ArrayList<PointValue>();
		inValues=new ArrayList<PointValue>();
		timeNodeValues=new ArrayList<AxisValue>();
		PM25NodeValues=new ArrayList<AxisValue>();
		int i = 0;
		for (PM25DataInfo info:infos) {
			PointValue outValue = new PointValue();
			PointValue inValue = new PointValue();
			String time="";
			if (info.getTime()!=null) {
				String dateStr=info.getTime();
				Date date = QLDateUtils.createDateTimeFromString(dateStr, "yyyy-MM-dd HH:mm:ss");
				String format;
				if (reviewDataByHours) {
					format="HH:mm";
				}else{
					format="MM.dd";
				}
				time = QLDateUtils.getTimeWithFormat(date,format);
			}
			
			// A reading above 200 is drawn at 200 and its tag gets a plus. For example, an outdoor
			// 260 plots at 200 with the tag "200+" followed by the top band's name.
			int inPM25 = info.getInPm25()>200?200:info.getInPm25();
			int outPM25 = info.getOutPm25()>200?200:info.getOutPm25();
			
			lineMaxValue = Math.max(outPM25,Math.max(inPM25, lineMaxValue));
			
			// The x coordinate is the list index, so points are evenly spaced whatever the gaps
			// between their timestamps; the AxisValue added below labels the same index.
			outValue.set(i, outPM25);
			outValue.setLabel(time);
			outValue.setTxtTag(outPM25+(info.getOutPm25()>200?"+":"")+getPM25StringForChart(outPM25));

			inValue.set(i, inPM25);
			inValue.setLabel(time);
			inValue.setTxtTag(inPM25+(info.getInPm25()>200?"+":"")+getPM25StringForChart(inPM25));

			outValues.add(outValue);
			inValues.add(inValue);
			
			AxisValue nodeValue=new AxisValue(i);
			nodeValue.setLabel(time);
			timeNodeValues.add(nodeValue);
			
			i++;
		}
		
		// With a floor of 201 the y axis always reaches 200: (201+49)/50 = 5 labels, at 0, 50,
		// 100, 150 and 200.
		lineMaxValue=Math.max(lineMaxValue, 201);
		// The thresholds match getPM25Color's band limits, and the level chosen feeds the indoor
		// line's gradient.
		int colorLevel=1;
		if (lineMaxValue>115){
			colorLevel=4;
		}else if(lineMaxValue>75){
			colorLevel=3;
		}else if (lineMaxValue>35){
			colorLevel=2;
		}else{
			colorLevel=1;
		}
		
		int axisCount=(lineMaxValue+50-1)/50;
		for (int iCount=0; iCount<axisCount; iCount++){
			AxisValue value = new AxisValue(iCount*50);
			value.setLabel(""+iCount*50);
			PM25NodeValues.add(value);
		}
		
		//画出虚线
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The dash pattern scales with screen density; at density 2.0 the dashes are 10 px with 4
		// px gaps.
		int spaceDpi = (int) (dm.density*2);
		int lengthDpi = (int) (dm.density*5);
		float intervals[] = new float[]{lengthDpi, spaceDpi};
		DashPathEffect effect=new DashPathEffect(intervals, 1);
		
		//室内
		InDoorDataLine inDoorDataLine=new InDoorDataLine(inValues);
		inDoorDataLine.setContext(this);
		inDoorDataLine
		.setColor(ChartUtils.COLOR_GREEN)
		.setCubic(true)
		;
		inDoorDataLine.setHasLabels(false);
		inDoorDataLine.setFilled(true);
		inDoorDataLine.setPointRadius(0);
		inDoorDataLine.setHasLines(true);
		inDoorDataLine.setGradual(true);
		inDoorDataLine.setGradualFill(true);
		inDoorDataLine.setStrokeWidth(2);
		//填充
		inDoorDataLine.setAreaTransparency(178);
		inDoorDataLine.setSelectedLabelDirection(0);
		inDoorDataLine.setGradualColorLevel(colorLevel);
		inDoorDataLine.setUsingDefaultColor(false);
		
		OutDoorDataLine outDoorDL=new OutDoorDataLine(outValues);
		outDoorDL.setContext(this);
		outDoorDL
		.setColor(ChartUtils.COLOR_GRAY)
		.setCubic(true)
		;
		outDoorDL.setFilled(true);
		outDoorDL.setPathEffect(effect);
		//线上的点
		outDoorDL.setPointRadius(0);
		outDoorDL.setHasLines(true);
		outDoorDL.setGradual(false);
		outDoorDL.setGradualFill(true);
		outDoorDL.setStrokeWidth(2);
		//填充
		outDoorDL.setAreaTransparency(112);
		outDoorDL.setSelectedLabelDirection(1);
		Bitmap tagBg = BitmapFactory.decodeResource(getResources(), R.drawable.tab_gray);
		outDoorDL.setSelectedLableBackgroud(tagBg);
		
		
		List<Line> lines=new ArrayList<Line>();
		lines.add(outDoorDL);
		lines.add(inDoorDataLine);
		
		Axis xAxis;
		Axis yAxis;
		
		xAxis = new Axis(timeNodeValues);
		xAxis.setHasLines(true);
		xAxis.setTextSize(14);
		//设置在外侧
		xAxis.setInside(false);
		
		yAxis=new Axis(PM25NodeValues);
		yAxis.setHasLines(true);
		yAxis.setTextSize(14);
		yAxis.setInside(true);
		yAxis.setHasSeparationLine(true);
		yAxis.setAutoGenerated(false);
		
		lineData = new LineChartData(lines);
		
		lineData.setAxisXBottom(xAxis);
		lineData.setAxisYLeft(yAxis);
		
		chart.setLineChartData(lineData);
		
		LineChartRenderer ren=(LineChartRenderer) chart.getChartRenderer();
		ren.setShowSelectedLine(true);
		
		// Automatic viewport calculation is off, so the two viewports set below alone fix the
		// visible range.
		chart.setViewportCalculationEnabled(false);
		
		
		int xMaxValue;
		// At most eight x units show at once, anchored at the right. With 7 points xMaxValue is 8
		// and the window spans 0 to 8; with 24 points it is 25 and the window spans 17 to 25. The
		// top is lineMaxValue+20, which is 221 at the 201 floor.
		xMaxValue=Math.max(8, infos.size()+1);
		Viewport maxViewport=new Viewport(0, lineMaxValue+20, xMaxValue, 0);
		Viewport currViewport=new Viewport(xMaxValue-8, lineMaxValue+20, xMaxValue, 0);
		
		chart.setMaximumViewport(maxViewport);
		chart.setCurrentViewport(currViewport);
		
		//选中最后一个
		int valueIndex;
		// Preselects the newest point, which is the last in the list.
		valueIndex=infos.size()-1;
		AxisValue selValue=new AxisValue(valueIndex);
		ren.setSelectXAxesValue(selValue);
		chart.setZoomEnabled(false);
	}

	/**
	 * A value below 1 gives empty text, so zero points show only their number. Otherwise the bands
	 * end at 35, 75 and 115; for example, 80 gives index 2.
	 */
	private String getPM25StringForChart(int pm25){
		int levelIndex=0;
		if (pm25 < 1) {
			return "";
		}else if (pm25 <= 35) {
			levelIndex=0;
		}else if (pm25 <= 75) {
			levelIndex=1;
		}else if (pm25 <= 115) {
			levelIndex=2;
		}else{
			levelIndex=3;
		}
		return pm25_str_for_chart[levelIndex];
	}
	/**
	 * Uses the same bands as the chart version, for the outdoor and indoor level fields.
	 */
	private String getPM25String(int pm25){
		int levelIndex=0;
		if (pm25 < 1) {
			return "";
		}else if (pm25 <= 35) {
			levelIndex=0;
		}else if (pm25 <= 75) {
			levelIndex=1;
		}else if (pm25 <= 115) {
			levelIndex=2;
		}else{
			levelIndex=3;
		}
		return pm25_str[levelIndex];
	}

	/**
	 * Has no empty case, so 0 or less takes the first band's colour.
	 */
	private int getPM25Color(int pm25){
		int levelIndex=0;
		if (pm25 <= 35) {
			levelIndex=0;
		}else if (pm25 <= 75) {
			levelIndex=1;
		}else if (pm25 <= 115) {
			levelIndex=2;
		}else{
			levelIndex=3;
		}
		return pm25_color[levelIndex];
	}
	
	@Override
	public void onClick(View v) {
		// Each press of the hour or day button fetches the report again and redraws the chart.
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.time_tx:
			switchToReviewReportByHours();
            break;
        case R.id.day_tx:
        	switchToReviewReportByDay();
			
		default:
			break;
		}
	}
	/**
	 * Adds 0.5 before truncating to round to the nearest pixel; 3 dp at density 1.5 gives 4.5 +
	 * 0.5 = 5.
	 */
	public int dp2px(float density,int dp){
		if (dp==0) {
			return 0;
		}
		return (int) (dp*density+0.5f);
	}

	@Override
	public void onDeviceListUpdate(List<WifiDevice> devices) {
		
	}

	@Override
	public void onDeviceUpdate(WifiDevice curDev, int statu) {
		// Ignores which device changed and rereads the indoor value for this activity's MAC and
		// id.
		updateInSidePM25();
	}
}
