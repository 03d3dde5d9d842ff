/*
 * Draws a half-circle gauge: a thin base arc, a thick progress arc growing from the left end, an
 * outer band, major and minor tick marks, labels 0 to 1000 along an inner arc, and four centred
 * text lines. onMeasure makes the view square and fills the rectangles that onDraw and
 * onTouchEvent read, so drawing relies on a prior measure pass. Callers set a target sweep and a
 * numeric text, then start BarAnimation, which ramps mSweepAnglePer and mCount over TIME
 * milliseconds and redraws each frame. A tap inside the base arc's rectangle registers a receiver,
 * sends a "myAction" broadcast and unregisters that receiver one second later.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.example.baselibrary.R;
import com.example.baselibrary.fragment.PersonnalFragment;

/**
 * All sizes are pixels converted from dp by dip2px; mColorWheelRectangle stays empty until the
 * first onMeasure.
 */
public class CircleBar extends View {
    private static final String TAG = "CircleBar";

    private Paint mColorWheelPaint;
    private float circleStrokeWidth;
    private Paint mDefaultWheelPaint;
    /**
     * Sweep in degrees that the progress arc actually draws; BarAnimation moves it from 0 toward
     * mSweepAngle.
     */
    private float mSweepAnglePer;
    private Paint textPaint;
    private Paint textDesPaint;
    private Paint timePaint;
    private Paint mPaint;
    /**
     * Eleven labels, "0", "100" up to "1000", one per major tick.
     */
    private String[] mTexts;
    private RectF mRectFInnerArc;
    private String mText;
    private String mTextDes;
    private String mTextTime;
    private Path mPath;
    private Rect mRectText;
    private float mSweepAngle;
    /**
     * Number shown in the centre; only BarAnimation writes it, parsed from mText, so setText has
     * no visible effect until an animation runs.
     */
    private int mCount;
    private int mTextColor;
    private int mWheelColor ;
    private Context context;
    private int mTextSize;
    private int mTextDesSize;
    private int mDistance;
    private int mTimeDistance;
    private  BarAnimation anim;
    private String mTextTime2;

    public CircleBar(Context context) {
        super(context);
        init(null, 0);
        // init reads getContext() rather than this field, so assigning it afterwards is enough;
        // onTouchEvent uses it.
        this.context = context;
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
        this.context = context;
    }

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
        this.context = context;
    }

    private void init(AttributeSet attrs, int defStyle) {
        mTextColor=getResources().getColor(R.color.blue);
        mWheelColor=getResources().getColor(R.color.blue);

        // 180 is the left end in Canvas arc angles, which grow clockwise; tick direction and label
        // placement both start here.
        mStartAngle=180;
        mTextTime="";
        mTextTime2="";
        TIME=2000;

        // Converted once; at density 2.0 the 36 dp stroke becomes 72 px.
        circleStrokeWidth =dip2px(getContext(), 36);
        pressExtraStrokeWidth =dip2px(getContext(), 6);
        mTextSize =dip2px(getContext(), 22);
        mTextDesSize=dip2px(getContext(), 20);
        mDistance=dip2px(getContext(), 30);
        mTimeDistance=dip2px(getContext(), 15);
        mStrokeWidth=dip2px(getContext(), 1);
        // Major tick length is 14 dp plus the tick stroke; mLength2 adds 2 dp and serves as
        // clearance between ticks and labels.
        mLength1=dip2px(getContext(), 14)+ mStrokeWidth;
        mLength2=mLength1+dip2px(getContext(), 2);

        mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColorWheelPaint.setColor(Color.parseColor("#68aff7"));
        mColorWheelPaint.setAlpha(170);
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);
        mColorWheelPaint.setStrokeCap(Paint.Cap.BUTT);

        mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDefaultWheelPaint.setColor(Color.parseColor("#35b5d5"));
        mDefaultWheelPaint.setStyle(Paint.Style.STROKE);
        mDefaultWheelPaint.setStrokeWidth(dip2px(getContext(), 3));
        mDefaultWheelPaint.setStrokeCap(Paint.Cap.BUTT);

        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mTextColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(mTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        textDesPaint = new Paint(Paint.LINEAR_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        textDesPaint.setColor(Color.parseColor("#ffffff"));
        textDesPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textDesPaint.setTextSize(dip2px(getContext(), 20));
        textDesPaint.setTextAlign(Paint.Align.LEFT);

        timePaint = new Paint(Paint.LINEAR_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(Color.parseColor("#ffffff"));
        timePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        timePaint.setTextSize(dip2px(getContext(), 12));
        timePaint.setTextAlign(Paint.Align.LEFT);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.BUTT);

        mRectFInnerArc = new RectF();

        mTexts = new String[11];
        for (int i = 0; i < mTexts.length; i++) {
            mTexts[i] = String.valueOf(0 + i * 100);
        }

        mRectText = new Rect();
        mPath = new Path();
        mText = "0";
        mTextDes = "0";
        mSweepAngle=0;

        // One animation instance is built here and reused by every start call.
        anim=new BarAnimation();
        anim.setDuration(TIME);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                final RectF ranges = new RectF();
                // Same inset as the thin base arc in onDraw, so the hit area is that arc's whole
                // rectangle, including the lower half where nothing is drawn.
                final float w = circleStrokeWidth / 2 + pressExtraStrokeWidth / 2;
                ranges.set(mColorWheelRectangle.left+w,mColorWheelRectangle.top+w,
                        mColorWheelRectangle.right-w,mColorWheelRectangle.bottom-w);
                // Touch coordinates are truncated to whole pixels before the test.
                if (ranges.contains((int)x,(int)y)){
                    PersonnalFragment.MyBroadcastReceiver bcr = new PersonnalFragment.MyBroadcastReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("myAction");
                    // Each tap registers a fresh receiver and schedules its own unregister, so the
                    // receiver only exists for about one second.
                    context.registerReceiver(bcr, filter);
                    Intent intent = new Intent();
                    intent.setAction("myAction");
                    intent.putExtra("data", "Hi!I am broadcastData!");
                    context.sendBroadcast(intent);
                    // The Handler uses the looper of the thread handling the touch, and the
                    // unregister runs 1000 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            context.unregisterReceiver(bcr);
                        }
                    }, 1 * 1000);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rectF=new RectF();
        float w=circleStrokeWidth/2+ pressExtraStrokeWidth/2;
        rectF.set(mColorWheelRectangle.left+w,mColorWheelRectangle.top+w,
                mColorWheelRectangle.right-w,mColorWheelRectangle.bottom-w);
        // Starting at -180 (left) and sweeping 180 degrees clockwise draws the upper half, ending
        // at the right.
        canvas.drawArc(rectF, -180f, 180f, false, mDefaultWheelPaint);

        // Drawn on the uninset rectangle with the 36 dp stroke; a sweep of 90 reaches the top, 180
        // the right end.
        canvas.drawArc(mColorWheelRectangle, -180f, mSweepAnglePer, false, mColorWheelPaint);

        RectF rClip=new RectF();
        // Pushes the 12 dp band outward past the progress stroke by a further 16 dp.
        float w2= circleStrokeWidth/2+dip2px(getContext(), 16);
        rClip.set(mColorWheelRectangle.left - w2,mColorWheelRectangle.top - w2,mColorWheelRectangle.right + w2,mColorWheelRectangle.bottom+w2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dip2px(getContext(), 12));
        mPaint.setColor(Color.parseColor("#68aff7"));
        mPaint.setAlpha(170);
        canvas.drawArc(rClip, -180f, 180f, false, mPaint);

        int length = Math.round((mColorWheelRectangle.right - mColorWheelRectangle.left)-dip2px(getContext(), 40));

        // With mStartAngle 180, m1 is 1 and m2 is 0, so the tick below is horizontal, from x =
        // mPadding + mStrokeWidth to that plus mLength1, at y = mPadding + mStrokeWidth + length -
        // 27 dp.
        double m1 = Math.cos(Math.toRadians(mStartAngle - 180));
        double m2 = Math.sin(Math.toRadians(mStartAngle - 180));
        float newD = dip2px(getContext(), 27);

        float startX1 = (float) (mPadding + mStrokeWidth + (1 - m1) * length );
        float startY1 = (float) (mPadding + mStrokeWidth +  (1 - m2) *  length)-newD;

        float endX1 = (float) (mPadding + mStrokeWidth + length - (length - mLength1) * m1);
        float endY1 = (float) (mPadding + mStrokeWidth + length - (length - mLength1) * m2)-newD;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.save();
        canvas.drawLine(startX1, startY1, endX1, endY1, mPaint);

        float degree =180*1.0f ;
        float per = degree / 10;
        // Ten turns of 18 degrees around the wheel centre add ten more ticks, giving 11 from left
        // over the top to right, one per label.
        for (int i = 0; i < 10; i++) {
            canvas.rotate(per,mColorWheelRectangle.centerX(),mColorWheelRectangle.centerY());
            canvas.drawLine(startX1, startY1, endX1, endY1, mPaint);
        }

        // Restoring undoes the accumulated rotations before the minor ticks start again from the
        // unrotated position.
        canvas.restore();

        canvas.save();
        mPaint.setStrokeWidth(mStrokeWidth);
        float newD2 = dip2px(getContext(), 3);
        // Minor ticks start 3 dp further in and reach only half the major length.
        startX1 += newD2;

        endX1 = (float) (mPadding + mStrokeWidth + length - (length - mLength1*0.5f) * m1)+newD2;
        endY1 = (float) (mPadding + mStrokeWidth + length - (length - mLength1*0.5f) * m2)-newD;

        canvas.drawLine(startX1, startY1, endX1, endY1, mPaint);

        // Steps of 1.8 degrees; multiples of 10 are skipped because major ticks sit there, so
        // minor ticks cover 1.8 to 178.2 degrees.
        per = degree / 100;
        for (int i = 1; i < 100; i++) {
            canvas.rotate(per,mColorWheelRectangle.centerX(),mColorWheelRectangle.centerY());
            if (i%10!=0){
                canvas.drawLine(startX1, startY1, endX1, endY1, mPaint);
            }
        }

        canvas.restore();
        mPaint.setTextSize(dip2px(getContext(), 10));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);

        // The last two labels use smaller steps: index 9 lands at 180 + 9 * 17.8 = 340.2 degrees
        // and index 10 at 180 + 177 = 357 degrees, instead of 342 and 360, pulling them in from
        // the right end.
        float sweepAngle=180;
        for (int i = 0; i < mTexts.length; i++) {
            if (i==mTexts.length-2){
                sweepAngle=178;
            }else if (i==mTexts.length-1){
                sweepAngle=177;
            }
            mPaint.getTextBounds(mTexts[i], 0, mTexts[i].length(), mRectText);
            // Half the text width turned into degrees on a circle of radius length - mLength2 -
            // text height; for width 20 px and radius 200 px that is 20 * 180 / 2 / (π * 200) ≈
            // 2.86, and subtracting it centres the label on its angle.
            float extraDegree = (float) (mRectText.width() * sweepAngle / 2f / (Math.PI * (length - mLength2 - mRectText.height())));
            mPath.reset();
            // The path's sweep only needs to be long enough to hold the text laid along it.
            mPath.addArc(mRectFInnerArc, mStartAngle + i * (sweepAngle / 10) - extraDegree, sweepAngle);
            canvas.drawTextOnPath(mTexts[i], mPath, 0, 0, mPaint);
        }

        Rect bounds = new Rect();

        String TextWhite="";
        TextWhite+=mCount;
        textPaint.getTextBounds(TextWhite, 0, TextWhite.length(), bounds);
        // Each getTextBounds call overwrites bounds, so after the next line it holds the time
        // text's bounds and all four vertical positions use that height.
        textDesPaint.getTextBounds(mTextDes, 0, mTextDes.length(), bounds);
        timePaint.getTextBounds(mTextTime, 0, mTextTime.length(), bounds);

        // measureText halves centre each line horizontally; the -70, -60, -65 and -30 offsets are
        // raw pixels, while mDistance and mTimeDistance are dp-scaled.
        canvas.drawText(""+TextWhite,
                mColorWheelRectangle.centerX() - textPaint.measureText(TextWhite) / 2f,
                mColorWheelRectangle.centerY() + bounds.height() / 2-70, textPaint);

        // Subtracting mDistance places the description above the number.
        canvas.drawText(mTextDes,
                mColorWheelRectangle.centerX() - textDesPaint.measureText(mTextDes) / 2f,
                mColorWheelRectangle.centerY() + bounds.height() / 2-60-mDistance, textDesPaint);

        canvas.drawText(mTextTime,
                mColorWheelRectangle.centerX() - timePaint.measureText(mTextTime) / 2f,
                mColorWheelRectangle.centerY() + bounds.height() / 2-65+mTimeDistance, timePaint);

        canvas.drawText(mTextTime2,
                mColorWheelRectangle.centerX() - timePaint.measureText(mTextTime2) / 2f,
                mColorWheelRectangle.centerY() + bounds.height() / 2-30+mTimeDistance, timePaint);
    }

    private RectF mColorWheelRectangle = new RectF();
    private float mColorWheelRadius;
    private int mStartAngle;
    private float pressExtraStrokeWidth;
    private int mStrokeWidth;
    private int mLength1;
    private int mLength2;
    private int mPadding;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
        // This value is the far edge coordinate: at density 2.0 with min 600 the inset is 72 + 12
        // = 84, so the rectangle spans 84 to 516 on both axes.
        mColorWheelRadius = min-circleStrokeWidth-pressExtraStrokeWidth;
        mColorWheelRectangle.set(circleStrokeWidth+pressExtraStrokeWidth, circleStrokeWidth+pressExtraStrokeWidth,
                mColorWheelRadius, mColorWheelRadius);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // The largest padding is applied to all four sides; paddings 8, 0, 16, 4 become 16
        // everywhere.
        int left = Math.max(Math.max(paddingLeft, paddingTop), Math.max(
                paddingRight, paddingBottom));
        mPadding =left;
        setPadding(left, left, left, left);

        drawCenterY = getMeasuredWidth() / 2F;
        int arcInset = dip2px(getContext(), 20);
        // mRectText holds the bounds of the last label measured in onDraw, so the first measure
        // uses height 0 and later ones use the "1000" label's height.
        mRectFInnerArc.set(getPaddingLeft() + mLength2 + mRectText.height()+arcInset,
                getPaddingTop() + mLength2 + mRectText.height()+arcInset,
                getMeasuredWidth() - getPaddingRight() - mLength2 - mRectText.height()-arcInset,
                getMeasuredWidth() - getPaddingBottom() - mLength2 - mRectText.height()-arcInset);
    }

    private float drawCenterY;

    /**
     * Does not redraw; the value is parsed on the next animation frame and must be a float string.
     */
    public void setText(String text) {
        this.mText = text;
    }


    public void setDesText(String textDes) {
        this.mTextDes = textDes;
        // Every description change restarts the animation, so the arc and number ramp up again
        // from 0.
        startAnimation(anim);
    }

    public void setTimeText(String textTime) {
        this.mTextTime = textTime;
    }

    public void setTimeText2(String textTime2) {
        this.mTextTime2 = textTime2;
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        textPaint.setColor(mTextColor);
    }

    /**
     * Degrees of progress arc; 180 fills the gauge.
     */
    public void setSweepAngle(float s){
        this.mSweepAngle=s;
    }

    public void setWheelColor(int color){
        // Paint.setColor also sets alpha from the colour, replacing the 170 set in init.
        mColorWheelPaint.setColor(color);
    }

    /**
     * 根据手机分辨率从dip转成px
     */
    public static int dip2px(Context context, float dp) {
        // Rounds half up: 36 dp at density 1.5 gives 54 + 0.5 = 54.5, cast to 54.
        final float scale = context.getResources().getDisplayMetrics().density;
        //四舍五入取整
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Inner, non-static class so it can write the outer view's sweep and count fields.
     */
    public class BarAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if(interpolatedTime < 1.f){
                // The animation runs the arc sweep and the number from 0 up to their targets.
                // mText must parse as a float; text like "12.5" ends on its whole part, 12.
                mSweepAnglePer = mSweepAngle* interpolatedTime;
                mCount = (int)(Float.parseFloat(mText) * interpolatedTime);
            } else{
                // The final frame sets the exact targets rather than a scaled value.
                mSweepAnglePer = mSweepAngle;
                mCount = (int) Float.parseFloat(mText);
            }
            // Schedules onDraw so each frame shows the new sweep and number.
            postInvalidate();
        }
    }
    /**
     * Animation duration in milliseconds, set in init before setDuration reads it.
     */
    private int TIME;
    public void startCustomAnimation() {
        startAnimation(anim);
    }
    public void reStart() {
        // Same effect as startCustomAnimation: both restart the shared animation from zero.
        startAnimation(anim);
    }
    /**
     * Ignores pressed-state changes, so the view never enters the pressed state.
     */
    @Override
    public void setPressed(boolean pressed) {
    }
}
