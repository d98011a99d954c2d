/*
 * Plots water temperature and pressure history on two scrollable line charts, switching between
 * day, week and month records with three tab buttons. initView sets up the touch and scroll
 * behavior of both charts. initData builds nine placeholder items and the label bitmaps, draws
 * both charts empty, and then selects the day tab. Each tab click marks its button selected and
 * asks WaterpurifilterController for records of the stored device id. The callback feeds the same
 * list to setChartView_temp and setChartView_pressure, which rebuild the points, axes and
 * viewports from scratch, so setDid must store the id before initData makes the first request.
 */
package app.logic.activity.deltawaterpurifiler.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYDeviceController;
import app.logic.fragment.BaseFragment;
import app.logic.pojo.DeltaDataLine;
import app.logic.pojo.TempAPresInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.renderer.LineChartRenderer;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class DeltaPressureAndTempFragment extends BaseFragment {
	@Bind(R.id.lineChartView_temp) LineChartView temp_ChartView;
	@Bind(R.id.lineChartView_pressure) LineChartView pressure_ChartView;
	@Bind(R.id.tab_item_day) Button tabDay;
	@Bind(R.id.tab_item_week) Button tabWeek;
	@Bind(R.id.tab_item_month) Button tabMonth;
	//用于存占位符号
	ArrayList<TempAPresInfo> emptyDatas;
	//数据源
	ArrayList<TempAPresInfo> dataByDay;
	ArrayList<TempAPresInfo> dataByWeek;
	ArrayList<TempAPresInfo> dataByMonth;
	
	/**
	 * Passed to the Y axis as its maximum label width, and also sets how many x positions the
	 * current viewport shows.
	 */
	final int countOfPage_temp =6;//温度轴默认分割5段
	/**
	 * Lowest allowed top for the Y axis; a larger data maximum raises it.
	 */
	final int max_top_temp = 35;//温度轴坐标默认最大上限
	final int countOfPage_pressure =6;//气压轴默认分割5段
	final int max_top_pressure = 100;//气压轴坐标默认最大上限

	/**
	 * Label backgrounds handed to each chart renderer through initDataLine; bitmaps holds top,
	 * then bottom.
	 */
	private Bitmap bitmap_top,bitmap_bottom;//分别存长按时图表上下两部分 背景
	private Bitmap  bitmaps[];
	
	String did;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_pat_layout;
	}

	public void setDid(String did){
		this.did = did;
	}
	
	@Override
	public void initView(View view) {
		initChartView(temp_ChartView);
		initChartView(pressure_ChartView);
	}
	
	@Override
	public void initData() {
		dataByDay = new ArrayList<>();
		dataByWeek = new ArrayList<>();
		dataByMonth = new ArrayList<>();
		emptyDatas = new ArrayList<>();
		for(int i = 0;i<9;i++){
			TempAPresInfo info = TempAPresInfo.craeteEmptyItem();
			emptyDatas.add(info);
		}
		bitmap_top = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.stat_img_numerical);
		bitmap_bottom = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.stat_img_numerical2);
		bitmaps = new Bitmap[2];
		bitmaps[0] = bitmap_top;
		bitmaps[1] = bitmap_bottom;
		setChartView_temp(null, temp_ChartView);
		setChartView_pressure(null, pressure_ChartView);
		// Goes through the click handler so the day tab gets its selected state and the first
		// request starts.
		onButtonClick(tabDay);//默认选中当前
	}
	
	/**
	 * 设置温度图表
	 * @param view 
	 */
	private void setChartView_temp(List<TempAPresInfo> datas,LineChartView view) {
		if(view==null){
			return;
		}
		List<TempAPresInfo> apresDtas = null;
		// Null or empty data falls back to the shared placeholders; real data is copied into a new
		// list.
		if(datas==null || datas.isEmpty()){
			apresDtas = emptyDatas;
		}else{
			apresDtas = new ArrayList<>();
			apresDtas.addAll(datas);
		}
		int maxY_temp = max_top_temp;
		//图表数据源
		List<Line> lines = new ArrayList<>();
		List<PointValue> values = new ArrayList<>();
		ArrayList<AxisValue> axisValues = new ArrayList<AxisValue>();
		int j=0;
		float maxValue = 0;
		// i counts down while j counts up, so the first item lands at the rightmost x. With three
		// items, item 0 sits at x 2, item 1 at x 1 and item 2 at x 0.
		for(int i=apresDtas.size()-1; i>=0;i--,j++){
			TempAPresInfo temp = apresDtas.get(j);
			PointValue point = new PointValue(i, (float) temp.getTemperature());
			// Placeholders get no point label and an empty axis label.
			if(!temp.isEmptyItem()){
				String labelString = "" + (int) point.getY();
				point.setLabel(labelString);
			}
			/** 设置管理图表的最大值 **/
			maxValue = Math.max(maxValue, point.getY());
			AxisValue xValue = new AxisValue(i);
			if(!temp.isEmptyItem()){
				xValue.setLabel(temp.getRemarks());
			}else{
				xValue.setLabel("");
			}
			axisValues.add(xValue);
			values.add(point);
		}
		DeltaDataLine dataLine_temp = initDataLine(values,Color.parseColor("#00feff"),view);
		lines.add(dataLine_temp);
		//显示数据信息
		LineChartData data = new LineChartData();
		Axis axisX = new Axis();
		axisX.setTextSize(8);
		axisX.setTextColor(Color.WHITE);
		axisX.setHasLines(false);
		axisX.setInside(false);	// 设置X轴上字体是在X轴的下方（false）或上方 （true）
		axisX.setValues(axisValues);
		//数据后台数据大于初始最大值时更新
		maxY_temp = (int) Math.max(max_top_temp, maxValue);
		Axis axisY = initYChartView(countOfPage_temp,maxY_temp,5);
		data.setAxisYLeft(axisY);
		data.setAxisXBottom(axisX);
		data.setLines(lines);
		data.setValueLabelsTextColor(Color.parseColor("#7e8a98"));
		view.setLineChartData(data);
		// Limits vertical scrolling to the range from 0 to the axis top; the horizontal extent
		// stays as the chart computed it.
		Viewport v = new Viewport(view.getMaximumViewport());
		v.top = maxY_temp;
		v.bottom = 0;
		view.setMaximumViewport(v);
		//设置图标默认 实现滚动
		Viewport v2 = new Viewport(view.getCurrentViewport());
		// Shows x from size minus 6 to size minus 1. With the nine placeholders that is x 3 to 8,
		// which holds items 0 to 5.
		v2.left = apresDtas.size()-countOfPage_temp;
		v2.right = apresDtas.size()-1;
		v2.top = maxY_temp;
		v2.bottom = 0;
		view.setCurrentViewport(v2);
	}
	
	/**
	 * 设置气压图表
	 * @param view 
	 */
	private void setChartView_pressure(List<TempAPresInfo> datas,LineChartView view) {
		// Mirrors setChartView_temp but plots pressure, draws a yellow line and steps the Y axis
		// by 20, with 100 as the lowest allowed top.
		if(view==null){
			return;
		}
		List<TempAPresInfo> apresDtas = null;
		if(datas==null || datas.isEmpty()){
			apresDtas = emptyDatas;
		}else{
			apresDtas = new ArrayList<>();
			apresDtas.addAll(datas);
		}
		int maxY_pressure = max_top_pressure;
		//图表数据源
		List<Line> lines = new ArrayList<>();
		List<PointValue> values = new ArrayList<>();
		ArrayList<AxisValue> axisValues = new ArrayList<AxisValue>();
		int j=0;
		float maxValue = 0;
		for(int i=apresDtas.size()-1; i>=0;i--,j++){
			TempAPresInfo pres = apresDtas.get(j);
			PointValue point = new PointValue(i, pres.getPressure());
			if(!pres.isEmptyItem()){
				String labelString = "" + (int) point.getY();
				point.setLabel(labelString);
			}
			/** 设置管理图表的最大值 **/
			maxValue = Math.max(maxValue, point.getY());
			AxisValue xValue = new AxisValue(i);
			if(!pres.isEmptyItem()){
				xValue.setLabel(pres.getRemarks());
			}else{
				xValue.setLabel("");
			}
			axisValues.add(xValue);
			values.add(point);
		}
		DeltaDataLine dataLine_temp = initDataLine(values,ChartUtils.COLOR_YELLOW,view);
		lines.add(dataLine_temp);
		LineChartData data = new LineChartData();
		Axis axisX = new Axis();
		axisX.setTextSize(8);
		axisX.setTextColor(Color.WHITE);
		axisX.setInside(false);	// 设置X轴上字体是在X轴的下方（false）或上方 （true）
		axisX.setValues(axisValues);
		//数据后台数据大于初始最大值时更新
		maxY_pressure = (int) Math.max(max_top_pressure, maxValue);
		Axis axisY = initPressureYChartView(countOfPage_pressure,maxY_pressure,20);
		data.setLines(lines);
		data.setAxisXBottom(axisX);
		data.setAxisYLeft(axisY);
		data.setValueLabelsTextColor(Color.parseColor("#7e8a98"));
		view.setLineChartData(data);
		Viewport v = new Viewport(view.getMaximumViewport());
		v.top = maxY_pressure;
		v.bottom = 0;
		view.setMaximumViewport(v);
		//设置图标默认 实现滚动
		Viewport v2 = new Viewport(view.getCurrentViewport());
		v2.left = apresDtas.size()-countOfPage_pressure;
		v2.right = apresDtas.size()-1;
		v2.top = maxY_pressure;
		v2.bottom = 0;
		view.setCurrentViewport(v2);
	}
	
	/**
	 * 配置图表默认信息
	 * @param view
	 */
	private void initChartView(LineChartView view){
		// Applied once to each chart from initView; data and viewports are replaced on every
		// redraw.
		view.setValueSelectionEnabled(true);//选择测试数据（是否选中点显示数值）
		view.setZoomEnabled(false);//设置图表的放大缩小功能
		view.setInteractive(true);//设置图表是否可以与用户互动
		view.setContainerScrollEnabled(true,ContainerScrollType.HORIZONTAL);//是否支持当内容在水平滚动时父布局也能滚动
		view.setValueTouchEnabled(true);// 是否允许点击数据集的项时，数据占有的圆形图标突出显示
		view.setZoomType(ZoomType.HORIZONTAL);//设置能够缩放的方式
	}
	
	/**
	 * 初始化Y轴
	 * @param countOfPage y轴标签最大字符数
	 * @param maxValue 最大值
	 * @param stepValue 刻度间隔
	 * @return
	 */
	private Axis initYChartView(int countOfPage,int maxValue,int stepValue){
		Axis axisY = new Axis().setHasLines(true);
		axisY.setMaxLabelChars(countOfPage); // y轴最大显示值得字符数
		List<AxisValue> yAxisValues = new ArrayList<AxisValue>();
		// After 0 the loop adds an extra 10 before the normal step, so a maximum of 35 with step 5
		// gives ticks 0, 15, 20, 25, 30, 35.
		for(int value = 0; value <= maxValue; value += stepValue){
			AxisValue axisValue = new AxisValue( value );
			axisValue.setLabel(""+value);
			yAxisValues.add(axisValue);
			// 0 之后跳过一段，避免底部刻度过密
			if(value==0){
				value += 10;
			}
		}
		axisY.setValues(yAxisValues);
		axisY.setTextSize(10);
		axisY.setTextColor(Color.WHITE);//设置Y轴字体颜色
		axisY.setName("");
		axisY.setInside(false);
		return axisY;
	}
	
	/**
	 * 初始化Y轴
	 * @param countOfPage y轴标签最大字符数
	 * @param maxValue 最大值
	 * @param stepValue 刻度间隔
	 * @return
	 */
	private Axis initPressureYChartView(int countOfPage,int maxValue,int stepValue){
		Axis axisY = new Axis().setHasLines(true);
		axisY.setMaxLabelChars(countOfPage); // y轴最大显示值得字符数
		List<AxisValue> yAxisValues = new ArrayList<AxisValue>();
		// Even steps from 0 up to the largest multiple not above the maximum: 100 gives 0, 20, 40,
		// 60, 80, 100, and 130 stops at 120.
		for(int value = 0; value <= maxValue; value += stepValue){
			AxisValue axisValue = new AxisValue( value );
			axisValue.setLabel(""+value);
			yAxisValues.add(axisValue);
		}
		axisY.setValues(yAxisValues);
		axisY.setTextSize(10);
		axisY.setTextColor(Color.WHITE);//设置Y轴字体颜色
		axisY.setName("");
		axisY.setInside(false);
		return axisY;
	}
	
	/**
	 * 配置DataLine
	 * @param values
	 * @param color
	 * @param view
	 * @return
	 */
	private DeltaDataLine initDataLine(List<PointValue> values,int color,LineChartView view){
		DeltaDataLine dataLine = new DeltaDataLine(values);
		dataLine.setContext(getActivity());
		dataLine.setColor(color);
		dataLine.setFilled(true);
		dataLine.setPointRadius(3);
		dataLine.setHasLines(true);//设置是否显示曲线
		dataLine.setHasLabels(false);
		// Labels stay hidden until a point is tapped, and then the selected value is drawn.
		dataLine.setHasLabelsOnlyForSelected(true);//设置点击显示数值
		dataLine.setGradual(false);
		dataLine.setGradualFill(true);
		dataLine.setAreaTransparency(127);
		dataLine.setStrokeWidth(2);
		((LineChartRenderer) view.getChartRenderer()).setLabelBimaps(bitmaps);
		return dataLine;
	}
	
	@OnClick({R.id.tab_item_day,R.id.tab_item_week,R.id.tab_item_month})
	public void onButtonClick(View view){
		// Exactly one tab ends up selected before its request is sent; any other id does nothing.
		switch (view.getId()) {
			case R.id.tab_item_day:
				tabDay.setSelected(true);
				tabWeek.setSelected(false);
				tabMonth.setSelected(false);
				getDataByDay();
				break;
			case R.id.tab_item_week:
				tabDay.setSelected(false);
				tabWeek.setSelected(true);
				tabMonth.setSelected(false);
				getDataByWeek();
				break;
			case R.id.tab_item_month:
				tabDay.setSelected(false);
				tabWeek.setSelected(false);
				tabMonth.setSelected(true);
				getDataByMonth();
				break;
			default:
				break;
			}
	}
	
	@Override
	public void onUpateUI(Object obj) {
		super.onUpateUI(obj);
	}

	/**
	 * 数据服务器数据
	 */
	private void getDataByDay(){
		// did comes from setDid, and its product key is looked up again before each request.
		String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
		// The arguments 0 and 30 differ per tab (week passes 1 and 24, month 2 and 24). The
		// callback redraws both charts from one list, and a null or empty list shows the
		// placeholders.
		WaterpurifilterController.getTemperatureAndPressureRecord(getContext(), did, productKey, 0, 30, new Listener<Void, List<TempAPresInfo>>() {
			
			@Override
			public void onCallBack(Void data, List<TempAPresInfo> result) {
				setChartView_temp(result,temp_ChartView);
				setChartView_pressure(result, pressure_ChartView);
			}
		});
	}
	
	private void getDataByWeek(){
		String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
		WaterpurifilterController.getTemperatureAndPressureRecord(getContext(), did, productKey, 1, 24, new Listener<Void, List<TempAPresInfo>>() {
			@Override
			public void onCallBack(Void data, List<TempAPresInfo> result) {
				// Rewrites each remark in place, turning every hyphen into a line break so week
				// labels wrap: "a-b" puts a on one line and b below it. Null remarks stay null.
				if (result != null && !result.isEmpty()) {
					for (TempAPresInfo one : result) {
						String s = one.getRemarks();
						String p = null;
						if(s!=null){
							p = s.replaceAll("-", "\r\n");
						}
						one.setRemarks(p);
					}
				}
				setChartView_temp(result,temp_ChartView);
				setChartView_pressure(result, pressure_ChartView);
			}
		});
	}
	

	/**
	 * Same as the day request but with 2 and 24, and the remarks are plotted unchanged.
	 */
	private void getDataByMonth(){
		String productKey = YYDeviceController.getShareInstance().getDeviceProuctKey(did);
		WaterpurifilterController.getTemperatureAndPressureRecord(getContext(), did, productKey, 2, 24, new Listener<Void, List<TempAPresInfo>>() {
			
			@Override
			public void onCallBack(Void data, List<TempAPresInfo> result) {
				setChartView_temp(result,temp_ChartView);
				setChartView_pressure(result, pressure_ChartView);
			}
		});
	}
}
