/*
 * Draws a vertical level gauge behind its child views from up to three bitmaps. setResource loads
 * the bitmaps and the 5 dp inset; until it is called nothing is drawn and the inset is 0. setValue
 * stores a percentage and schedules a redraw. draw paints the optional background, then the
 * "empty" bitmap over the top share (100 minus the value) and the "full" bitmap over the bottom
 * share (the value), and finally the children on top.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FilterLifeRelativeLayout extends RelativeLayout {
    /**
     * The default of 100 means only the full bitmap is drawn until setValue is called.
     */
    private int percentValue = 100;
    private int lowValue = 6;
    private Paint paint = new Paint();
    private Bitmap blackBtm;
    private Bitmap whiteBtm;
    private Bitmap lowValueBg;
    private Bitmap bg;
    private float denity;
    private int boundOffset;

    public FilterLifeRelativeLayout(Context context) {
        super(context);
    }

    public FilterLifeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterLifeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilterLifeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * The value is used as a percentage with no clamping, so the rectangle math expects 0 to 100;
     * postInvalidate lets this be called from any thread.
     */
    public void setValue(int value) {
        this.percentValue = value;
        postInvalidate();
    }

    /**
     * An id of 0 or less leaves that bitmap as it was, null if never set, and a null bitmap is
     * simply skipped when drawing.
     */
    public void setResource(int lowMarkResourceId, int emptyResourceId, int fullResourceId, int backgroundResourceId) {
        if(lowMarkResourceId > 0) {
            lowValueBg = BitmapFactory.decodeResource(getResources(), lowMarkResourceId);
        }
        if(emptyResourceId > 0) {
            blackBtm = BitmapFactory.decodeResource(getResources(), emptyResourceId);
        }
        if(fullResourceId > 0) {
            whiteBtm = BitmapFactory.decodeResource(getResources(), fullResourceId);
        }
        if(backgroundResourceId > 0){
            bg = BitmapFactory.decodeResource(getResources(), backgroundResourceId);
        }
        denity = getContext().getResources().getDisplayMetrics().density;
        // The inset keeps the empty bitmap off the edges; at density 2 it is 10 pixels.
        boundOffset = (int) (denity * 5);
    }

    private void drawWhiteBg(Canvas canvas) {
        // At 0 percent there is no full part to draw.
        if(percentValue == 0 || whiteBtm == null){
            return;
        }
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // For h = 200 and 35 percent, rectH is 70 and the part is drawn from y = 130 to 200. The
        // source is the bottom 35 percent of the bitmap, measured in bitmap pixels.
        int rectH = (int)(h * percentValue * 0.01);
        // The source height is scaled separately because the bitmap's pixel height need not match
        // the view's height.
        int srcH = (int)(whiteBtm.getHeight() * percentValue * 0.01);
        Rect drawRectSrc = new Rect();
        drawRectSrc.top = whiteBtm.getHeight() - srcH;
        drawRectSrc.left = 0;
        drawRectSrc.right = whiteBtm.getWidth();
        drawRectSrc.bottom = whiteBtm.getHeight();//define the draw height according to the percent value

        Rect drawRectTar= new Rect();
        drawRectTar.top = h - rectH;//draw up from bottom
        drawRectTar.left = 0;
        drawRectTar.right = w;
        drawRectTar.bottom = h;
        canvas.drawBitmap(whiteBtm, drawRectSrc, drawRectTar, paint);
    }

    private void drawBlackBg(Canvas canvas) {
        // At 100 percent the empty part has no height.
        if(percentValue == 100 || blackBtm == null){
            return;
        }
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // For h = 200 and 35 percent, rectH is 130, so the empty bitmap's top 65 percent is drawn
        // from y = boundOffset down to 130 - boundOffset, and the full part begins at y = 130.
        int rectH = (int)(h * (100 - percentValue) * 0.01);
        Rect drawRectSrc = new Rect();
        drawRectSrc.top = 0;
        drawRectSrc.left = 0;
        drawRectSrc.right = blackBtm.getWidth();
        drawRectSrc.bottom = (int)(blackBtm.getHeight() * (100 - percentValue) * 0.01);//define the draw height according to the percent value

        Rect drawRectTar= new Rect();
        drawRectTar.top = boundOffset;//draw down from here
        drawRectTar.left = boundOffset;
        drawRectTar.right = w - boundOffset;
        drawRectTar.bottom = rectH - boundOffset;
        canvas.drawBitmap(blackBtm, drawRectSrc, drawRectTar, paint);
    }

    private void drawLowValueFg(Canvas canvas){
        if(lowValueBg == null){
            return;
        }

        Rect rect = new Rect();
        int w = getMeasuredHeight();
        int h = getMeasuredWidth();
        rect.top = w - lowValueBg.getHeight() - boundOffset;
        rect.left = boundOffset;
        rect.right = h - boundOffset;
        rect.bottom = w - boundOffset;
        canvas.drawBitmap(lowValueBg, null, rect, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        // This first pass paints the layout's own background and children; the bitmaps drawn next
        // cover them, which is why the children are drawn again at the end.
        super.draw(canvas);

        if(bg != null){
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            Rect rect = new Rect();
            rect.top = 0;
            rect.left = 0;
            rect.right = w;
            rect.bottom = h;
            canvas.drawBitmap(bg, null, rect, paint);
        }

        drawBlackBg(canvas);
        drawWhiteBg(canvas);
        super.draw(canvas);//draw the children view
    }
}
