/*
 * Draws a startup animation of grey dots on a SurfaceView. When the surface is created,
 * initGrainList places 20 dots at random angles and distances and starts a thread that, every 100
 * ms, moves each dot and redraws all of them on white. Each dot turns slowly while its distance
 * shrinks, and it jumps back out to a random distance once it nears zero. grainList is shared
 * between that thread and surfaceDestroyed, which both lock on it, and clearing activity ends the
 * loop.
 */
package app.view.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * 开机动画
 */

public class MMMPowerOnAnimation extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Locked by the drawing thread and by surfaceDestroyed, so clearing the list never overlaps an
     * update or draw.
     */
    private ArrayList<GrainInfo> grainList = new ArrayList<GrainInfo>();
    /**
     * Replaced in initGrainList with 250 dp in pixels, for example 500 px at density 2.
     */
    private int maxRadius = 6; //最大半径
    /**
     * In dp, and it sets dot size rather than distance.
     */
    private int miniRadius = 3; //最小半径
    private int maxGrainCount = 20;
    private Paint paint = new Paint();

    private SecureRandom random = new SecureRandom();
    private SurfaceHolder sh = null;
    /**
     * Volatile so the drawing thread sees the false written by surfaceDestroyed and leaves its
     * loop.
     */
    private volatile boolean activity = true;


    public MMMPowerOnAnimation(Context context) {
        super(context);
        // Each constructor registers this view so that surfaceCreated starts the animation.
        getHolder().addCallback(this);
    }

    public MMMPowerOnAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public MMMPowerOnAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);

    }

    public MMMPowerOnAnimation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getHolder().addCallback(this);

    }

    private void initGrainList() {
        grainList.clear();
        DisplayMetrics dm = new DisplayMetrics();
        // getDisplay needs the view attached, which holds here because this runs from
        // surfaceCreated.
        getDisplay().getMetrics(dm);
        maxRadius = (int) (dm.density * 250);
        for (int i = 0; i < maxGrainCount; i++) {
            GrainInfo grainInfo = new GrainInfo();
            grainInfo.activity = true;
            random.setSeed(System.currentTimeMillis());
            grainInfo.angle = random.nextInt(360);
            grainInfo.radius = random.nextInt(maxRadius);
            grainInfo.color = 0xffc6c6c6;
            // drawGrains uses half this width as the radius, so grains are miniRadius dp in radius.
            grainInfo.grainWidth = miniRadius * dm.density * 2;
            // Converts polar values to offsets from the canvas origin, for example angle 90 and
            // radius 100 give px 0 and py 100.
            grainInfo.py = (float) (Math.sin(Math.toRadians(grainInfo.angle)) * grainInfo.radius);
            grainInfo.px = (float) (Math.cos(Math.toRadians(grainInfo.angle)) * grainInfo.radius);
            grainList.add(grainInfo);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (activity) {
                    synchronized (grainList) {
                        update(); //更新对象
                        // lockCanvas may return null when the surface is not available, and that
                        // frame is then skipped.
                        Canvas c = sh.lockCanvas(); //获取画布
                        if (c != null) {
                            drawAll(c); //绘制对象
                            sh.unlockCanvasAndPost(c);
                        }
                    }

                    try {
                        Thread.sleep(100); //线程休眠100，保证每隔100毫秒切换一下下一帧
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void update() {
        for (GrainInfo grainInfo : grainList) {
            // At 0.2 degrees per 100 ms frame, a dot turns 2 degrees per second and wraps to 0
            // after passing 360.
            grainInfo.angle = (float) (grainInfo.angle > 360 ? 0 : grainInfo.angle + 0.2);
            random.setSeed(System.currentTimeMillis());
            // Shrinks by 1 px per frame, and below 2 px it is reset to a random distance, giving
            // an inward drift that starts over.
            grainInfo.radius = grainInfo.radius < 2 ? random.nextInt(maxRadius) : grainInfo.radius - 1;
            grainInfo.py = (float) (Math.sin(Math.toRadians(grainInfo.angle)) * grainInfo.radius);
            grainInfo.px = (float) (Math.cos(Math.toRadians(grainInfo.angle)) * grainInfo.radius);
        }
    }

    private void drawAll(Canvas c) {
        // Fills with white first, so earlier frames don't stay on the surface.
        c.drawColor(Color.WHITE);
        for (int i = 0; i < grainList.size(); i++) {
            drawGrains(c, grainList.get(i));
        }
    }

    private void drawGrains(Canvas c, GrainInfo grainInfo) {
        // Shifts the dot by half its distance, so px 100 with radius 100 is drawn at 50.
        float px = grainInfo.px - grainInfo.radius / 2.0f;
        float py = grainInfo.py - grainInfo.radius / 2.0f;
        float grainWidth = grainInfo.grainWidth; //纹理密度默认皆宽度
        grainWidth *= 0.5;

        paint.setColor(grainInfo.color);
        paint.setStyle(Paint.Style.FILL);
        c.drawCircle(px, py, grainWidth, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        sh = getHolder(); //获取SurfaceHolder
        // Reset to true so the new thread's loop runs after an earlier surfaceDestroyed.
        activity = true;
        initGrainList();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        activity = false;
        synchronized (grainList) {
            grainList.clear();
        }
    }

    /**
     * Per-dot state: a polar position (angle, radius) and the Cartesian px and py derived from it
     * each frame.
     */
    class GrainInfo {
        boolean activity; //是否处于激活状态

        float grainWidth; //纹理密度默认皆宽度
        float px; //画点的x坐标
        float py; //画点的y坐标
        int color; //画点的颜色

        float radius; //半径
        float angle; //当前粒子的角度

    }
}
