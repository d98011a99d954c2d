/*
 * Animates small particles that spiral in toward the centre of the view while their shared alpha
 * fades. startUpdateUI sets how many particles are shown and, on its first call while stopped,
 * creates 200 particles and starts a worker thread that calls update about every 30 ms until
 * playAnim becomes false. update moves the particles, steps the alpha and requests a redraw;
 * onDraw paints the circles on the UI thread, so the particle list and alpha are shared between
 * the two threads. Calling setPlayAnim(false) ends the loop, and a later startUpdateUI builds a
 * fresh set.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.security.SecureRandom;
import java.util.ArrayList;

import lecho.lib.hellocharts.util.ChartUtils;

public class MMMPowerOnAnimView extends FrameLayout {
    private boolean playAnim = false;
    private ArrayList<Particle> particles = new ArrayList<>();
    private Paint particlePaint = new Paint();
    private float dentity;
    private Rect invalidBounds = new Rect();
    private long lastUpdateAlphaTime = 0;
    /**
     * Shared by every particle; update drives it down from 255 one step per tick, then keeps it at
     * 0 for goneTimeInterval.
     */
    private int alpha = 0;
    private long goneTimeInterval = 2000;
    private long displayTimeInterval = 5000;
    private boolean displaying = true;
    /**
     * Only the first drawItemSize + 1 particles are moved and drawn, because each loop checks the
     * count before incrementing it.
     */
    private int drawItemSize = 60;
    private SecureRandom random = new SecureRandom();

    class Particle {
        float px;
        float py;
        int color;
        float r;
        double angle;
        float ctrlR;
        boolean valid;
    }

    public MMMPowerOnAnimView(Context context) {
        super(context);
    }

    public MMMPowerOnAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMMPowerOnAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MMMPowerOnAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isPlayAnim() {
        return playAnim;
    }

    public void setPlayAnim(boolean playAnim) {
        this.playAnim = playAnim;
    }

    public void updateParticleSize(int size){
        if(size < 50){
            drawItemSize = 50;
        }
        // The result is 1.5 times the given size; from startUpdateUI a size of 20 becomes 40, is
        // raised to 60, and gives 90, so 91 of the 200 particles are used.
        drawItemSize = (int)((float)size * 1.5f);
    }

    private void createParticles(int itemSize){
        // Measuring with unspecified specs gives measured sizes even before the first layout pass.
        measure(0, 0);
        dentity = getResources().getDisplayMetrics().density;
        particles.clear();
        // Spawn positions are drawn from at least a 100 by 100 area.
        int w = Math.max(100, getLeft() + getMeasuredWidth());
        int h = Math.max(100, getBottom() + getMeasuredHeight());
        int radius = (int)(3 * dentity);
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        int invalidWidth = (int)(getMeasuredWidth() * 0.4f);
        int invalidHeight = (int)(getMeasuredHeight() * 0.4f);
        int invalidLeft = centerX - invalidWidth / 2 + ChartUtils.dp2px(dentity, 100);
        int invalidTop = centerY - invalidHeight / 2;
        invalidBounds.set(invalidLeft, invalidTop, invalidLeft + invalidWidth, invalidTop + invalidHeight);

        for(int i = 0; i < itemSize; ++i){
            Particle particle = new Particle();
            particle.px = random.nextInt(w);
            particle.py = random.nextInt(h);
            particle.r = random.nextInt(radius);
            particle.color = 0xFFDFDBDB;
            particle.angle = random.nextInt(360);
            if(random.nextInt(1) == 1){
                particle.angle *= -1;
            }

            // ctrlR is the particle's distance from the centre, which update then shrinks to pull
            // it inward.
            particle.ctrlR = (float)(Math.sqrt(Math.pow(particle.px - centerX, 2) + Math.pow(particle.py - centerY, 2)));
            particles.add(particle);
        }
    }

    private void update(){
        long currentTime = System.currentTimeMillis();
        if(displaying) {
            // Ticks come about every 30 ms, so alpha drops by one per tick and a fade from 255
            // lasts roughly 256 ticks, about 7.7 seconds.
            if (lastUpdateAlphaTime + 20 < currentTime) {
                alpha--;
                lastUpdateAlphaTime = currentTime;
            }

            // On the first tick alpha starts at 0, so the cycle opens with the hidden phase.
            if (alpha < 0) {
                alpha = 0;
                displaying = false;
            }
        } else {
            // lastUpdateAlphaTime still holds the moment the fade ended, so the particles stay
            // invisible for goneTimeInterval before alpha jumps back to 255.
            if(lastUpdateAlphaTime + goneTimeInterval > currentTime){
                alpha = 0;
            } else {
                alpha = 255;
                displaying = true;
            }
        }

        float centerX = getMeasuredWidth() / 2;
        float centerY = getMeasuredHeight() / 2;
        int w = Math.max(100, getLeft() + getMeasuredWidth());
        int h = Math.max(100, getBottom() + getMeasuredHeight());
        int radius = (int)(3 * dentity);
        int invalidWidth = (int)(getMeasuredWidth() * 0.2f);
        int invalidHeight = (int)(getMeasuredHeight() * 0.2f);
        int currentSize = 0;
        for(Particle particle : particles) {
            // Losing 1 percent per tick makes the path a spiral: a radius of 300 falls to about
            // 110 after 100 ticks.
            particle.ctrlR = particle.ctrlR - particle.ctrlR * 0.01f;
            particle.angle += 0.015;
            if(particle.angle > 360){
                particle.angle = 0;
            }

            // The angle is used as radians, so 0.015 per tick is a slow turn around the centre.
            particle.px = (float)(Math.cos(particle.angle) * particle.ctrlR) + centerX;
            particle.py = (float)(Math.sin(particle.angle) * particle.ctrlR) + centerY;

            // particles that reach the centre area are respawned at a random position
            if(particle.px > centerX - invalidWidth && particle.px < centerX + invalidWidth &&
               particle.py > centerY - invalidHeight && particle.py < centerY + invalidHeight){
                random.setSeed(System.currentTimeMillis());
                particle.px = random.nextInt(w);
                particle.py = random.nextInt(h);
                particle.r = random.nextInt(radius);
                particle.angle = random.nextInt(360);
                random.setSeed(System.currentTimeMillis());
                if(random.nextInt(1) == 1){
                    particle.angle *= -1;
                }

                // Only this distance survives the respawn, since the next tick places the particle
                // by its angle on a circle of this radius.
                particle.ctrlR = (float)(Math.sqrt(Math.pow(particle.px - centerX, 2) + Math.pow(particle.py - centerY, 2)));
            }

            if(currentSize >= drawItemSize){
                break;
            }
            currentSize++;
        }
        // postInvalidate is used because update runs on the worker thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is painted until startUpdateUI has turned the animation on.
        if(!playAnim){
            return;
        }
        int currentSize = 0;
        for(Particle particle : particles){
            particlePaint.setColor(particle.color);
            particlePaint.setAlpha(alpha);
            canvas.drawCircle(particle.px, particle.py, particle.r, particlePaint);

            if(currentSize >= drawItemSize){
                break;
            }
            currentSize++;
        }
    }

    public void startUpdateUI(int size) {
        size *= 2;
        if(size < 60){
            size = 60;
        }
        updateParticleSize(size);
        // A running animation only has its particle count changed; the particles and the thread
        // are kept.
        if (playAnim) {
            return;
        }
        createParticles(200);
        // A FrameLayout skips onDraw unless told otherwise, and the layouts give it no background.
        setWillNotDraw(false);
        playAnim = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (playAnim) {
                    update();
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
