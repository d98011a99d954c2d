/*
 * A hellocharts Line that supplies a fixed gradient color list and one bitmap for the
 * selected-point label. setContext must be called before getSelectedLableBackgroudForValue,
 * because that method needs the Context to load R.drawable.tab_gray.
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

/**
 * 专门设置渐变颜色的Line对象
 */
public class OutDoorDataLine extends Line {
    private Bitmap level1Bm;//用于获取选中点图片
    private int[] leve1;
    private Context mContext;

    public OutDoorDataLine(List<PointValue> values) {
        super(values);
        // Three fixed colors, created once per line. getGradualColorList returns this same array
        // each time, so writes to the returned array affect later calls.
        leve1 =new int[]{0xffedf1f3,0xffd7e1e5,0xff98b4c3};
    }

    public void setContext(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public Bitmap getSelectedLableBackgroudForValue(int index) {
        // The bitmap is decoded on first use and then reused for every index; the index argument
        // is never read.
        if(level1Bm == null){
             this.level1Bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tab_gray);
        }
            return level1Bm;


    }

    /**
     * 获取渐变颜色表
     */
    @Override
    public int[] getGradualColorList() {
        return leve1;
    }

    /**
     * Returns null instead of positions for the three colors.
     */
    @Override
    public float[] getGradualPosition(ChartComputator computator) {
        return null;
    }

}
