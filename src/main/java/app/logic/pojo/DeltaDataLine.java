/*
 * Customizes a hellocharts Line for one series. Every selected point gets the same gray label
 * background, which is decoded once and then cached. The gradient always uses one fixed
 * three-color list, whatever the level.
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

public class DeltaDataLine extends Line {
    private int[] leve1 = {0xffffff,0x99ffffff,0xffffffff};
    private Bitmap level1Bm;

    private Context mContext;

    public DeltaDataLine(List<PointValue> values) {
        super(values);
    }

    /**
     * Must be called before any point is selected, because the label bitmap is decoded from this
     * context's resources.
     */
    public void setContext(Context context){
        this.mContext = context;
    }


    @Override public Bitmap getSelectedLableBackgroudForValue(int selectedValue) {
            if(level1Bm == null){
                level1Bm = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.tab_gray);
            }
            return level1Bm;
    }

    @Override public int[] getGradualColorList() {
        // Level 1 and every other level return the same leve1 list.
        switch (gradualColorLevel) {
            case 1:
                return leve1;

        }
        return leve1;
    }


    @Override public float[] getGradualPosition(ChartComputator computator) {


        return null;
    }

}
