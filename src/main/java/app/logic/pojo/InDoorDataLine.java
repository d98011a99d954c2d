/*
 * Customizes a hellocharts Line for indoor readings. The label background of a selected point is
 * chosen by value band, from tab_green up to tab_red, and each bitmap is decoded once and cached.
 * Gradient colors and their stop positions are chosen by gradualColorLevel, and every point is
 * drawn in one dark gray.
 */
package app.logic.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.mmm.airpur.R;

import java.util.List;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;

public class InDoorDataLine extends Line {
    private int[] leve4 = {0xff5CDC76,0xff5CDC76,0xffFAF105,0xffF9B80A,0xffF94D0A};
    private int[] leve3 = {0xff5CDC76,0xff5CDC76,0xffFAF105,0xffF9B80A};
    private int[] leve2 = {0xff5CDC76,0xff5CDC76,0xffFAF105};
    private int[] leve1 = {0xff5CDC76,0xff5CDC76,0xffFAF105};
    private Bitmap level1Bm,level2Bm,level3Bm,level4Bm;

    /**
     * setContext must run before any label is requested, because the bitmaps are decoded from this
     * context.
     */
    private Context mContext;

    public InDoorDataLine(List<PointValue> values) {
        super(values);
    }

    public void setContext(Context context){
        this.mContext = context;
    }


    @Override public Bitmap getSelectedLableBackgroudForValue(int selectedValue) {
        // Bands are: above 115, above 75, above 35, and everything else. For example, 80 takes the
        // orange tab, and exactly 35 falls to the green one.
        if(selectedValue > 115){
            if(level4Bm == null){
                level4Bm = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.tab_red);
            }
            return level4Bm;
        }else if(selectedValue > 75){
            if(level3Bm == null){
                level3Bm = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.tab_orange);
            }
            return level3Bm;
        }else if(selectedValue > 35){
            if(level2Bm == null){
                level2Bm = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.tab_yellow);
            }
            return level2Bm;
        }else {
            if(level1Bm == null){
                level1Bm = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.tab_green);
            }
            return level1Bm;
        }
    }

    /**
     * For each level, the list has one color per stop returned by getGradualPosition. Any other
     * level gets the leve4 colors, while getGradualPosition returns null for it.
     */
    @Override public int[] getGradualColorList() {
        switch (gradualColorLevel) {
            case 1:
                return leve1;
            case 2:
                return leve2;
            case 3:
                return leve3;
            case 4:
                return leve4;
        }
        return leve4;
    }


    @Override public float[] getGradualPosition(ChartComputator computator) {
        float height = computator.getChartHeight();
        // The *100f and *0.01f cancel, so each stop is (height − rawY) / height. With a height of
        // 400 and a rawY of 300 for the value 17, point1 is 0.25.
        float point1 = (height-computator.computeRawY(17f))*100f /height*0.01f;
        float point2 = (height-computator.computeRawY(37f))*100f /height*0.01f;
        float point3 = (height-computator.computeRawY(57f))*100f /height*0.01f;
        switch (gradualColorLevel) {
            case 1:
                return new float[] { 0, point1, point2 };
            case 2:
                return new float[] { 0, point1, point2 };
            case 3:
                return new float[] { 0, point1, point2,point3 };
            case 4:
                // Level 4 adds a final stop at 1f, so its five colors span the full height.
                return new float[] { 0, point1, point2,point3,1f };
        }
        return null;
    }

    @Override
    public int getColorForValue(float value) {
        // Fixed dark gray for every value, whatever the value is.
        return 0xff333333;
    }


}
