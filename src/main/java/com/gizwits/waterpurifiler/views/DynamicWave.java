/*
 * Draws two translucent sine waves that scroll sideways and fill everything below them to the
 * bottom edge. onSizeChanged samples one sine period across the width into a shared table. Each
 * onDraw rotates that table by a per-wave offset into its own array, paints one vertical line per
 * pixel column, advances both offsets and requests the next frame, so the view keeps redrawing
 * itself. onSizeChanged must run before the first onDraw because the arrays are created there.
 */
package com.gizwits.waterpurifiler.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.gizwits.framework.utils.PxUtil;

public class DynamicWave extends View {

    // 波纹颜色
    private static final int WAVE_PAINT_COLOR = 0x66008DF0;
    // y = Asin(wx+b)+h ，这个公式里：w影响周期，A影响振幅，h影响y位置，b为初相；
    private static final float STRETCH_FACTOR_A = 20;
    /**
     * Added to every sample; with 0 the sampled values lie between -20 and 20.
     */
    private static final int OFFSET_Y = 0;

    // 第一条波移动速度
    private static final int TRANSLATE_X_SPEED_ONE = 4;
    // 第二条波移动速度
    private static final int TRANSLATE_X_SPEED_TWO = 2;
    /**
     * One sine period sampled per pixel column, shared by both waves and rebuilt on every size
     * change.
     */
    private float[] mYPositions;
    /**
     * Copies of the shared table rotated left by each wave's offset, refilled every frame by
     * resetPositonY.
     */
    private float[] mResetOneYPositions;
    private float[] mResetTwoYPositions;
    /**
     * Pixels each offset advances per frame, from PxUtil.dip2px of 4 and 2, so the two waves drift
     * at different rates.
     */
    private int mXOffsetSpeedOne;
    private int mXOffsetSpeedTwo;
    // 波纹的横向偏移
    private int mXOneOffset;
    private int mXTwoOffset;
    private Paint mWavePaint;
    private DrawFilter mDrawFilter;

    // view的宽高
    private int mTotalWidth, mTotalHeight;
    // 周期因子w
    private float mCycleFactorW;

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXOffsetSpeedOne = PxUtil.dip2px(context, TRANSLATE_X_SPEED_ONE);
        mXOffsetSpeedTwo = PxUtil.dip2px(context, TRANSLATE_X_SPEED_TWO);
        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        // 设置波纹的颜色
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(WAVE_PAINT_COLOR);
        // 去除画笔锯齿
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 从canvas层面去除绘制时锯齿
        canvas.setDrawFilter(mDrawFilter);

        resetPositonY();
        for (int i = 0; i < mTotalWidth; i++) {
            // The height terms cancel, so each line runs from y = 30 - sample down to the bottom.
            // A crest of 20 starts at y 10 and a trough of -20 starts at y 50; where the waves
            // overlap, the translucent fill is painted twice.
            canvas.drawLine(i, mTotalHeight - mResetOneYPositions[i] - (mTotalHeight - 30), i,
                    mTotalHeight, mWavePaint);

            canvas.drawLine(i, mTotalHeight - mResetTwoYPositions[i] - (mTotalHeight - 30), i,
                    mTotalHeight, mWavePaint);
        }

        // 改变两条波纹的移动点
        mXOneOffset += mXOffsetSpeedOne;
        mXTwoOffset += mXOffsetSpeedTwo;

        // 如果已经移动到结尾处，则重头记录
        if (mXOneOffset >= mTotalWidth) {
            mXOneOffset = 0;
        }
        if (mXTwoOffset > mTotalWidth) {
            mXTwoOffset = 0;
        }
        // Each draw schedules the next one, so the animation needs no timer.
        postInvalidate();
    }

    /**
     * 重置Y位置
     */
    private void resetPositonY() {
        // mXOneOffset代表当前第一条波纹的偏移量
        int yOneInterval = mYPositions.length - mXOneOffset;
        // 使用System.arraycopy方式重新填充第一条波纹的数据
        System.arraycopy(mYPositions, mXOneOffset,
                mResetOneYPositions, 0, yOneInterval);
        // Second half of the rotation. With width 360 and offset 100, samples 100..359 go to
        // indices 0..259 and samples 0..99 go to 260..359.
        System.arraycopy(mYPositions, 0,
                mResetOneYPositions, yOneInterval, mXOneOffset);

        int yTwoInterval = mYPositions.length - mXTwoOffset;
        System.arraycopy(mYPositions, mXTwoOffset,
                mResetTwoYPositions, 0, yTwoInterval);
        System.arraycopy(mYPositions, 0,
                mResetTwoYPositions, yTwoInterval, mXTwoOffset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mTotalHeight = h;
        // All three arrays hold exactly one entry per pixel column, which the draw loop and the
        // copies depend on.
        mYPositions = new float[mTotalWidth];
        mResetOneYPositions = new float[mTotalWidth];
        mResetTwoYPositions = new float[mTotalWidth];
        // 将周期定为view总宽度
        mCycleFactorW = (float) (2 * Math.PI / mTotalWidth);

        // 得到所有波纹在y轴上的坐标
        for (int i = 0; i < mTotalWidth; i++) {
            // With w = 2π/width and width 360, column 90 gets 20·sin(π/2) = 20, the crest.
            mYPositions[i] = (float) (STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i) + OFFSET_Y);
        }
    }

}
