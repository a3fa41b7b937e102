/*
 * Draws a ring gauge: a gradient arc for the reached fraction, a plain arc for the rest, and up to
 * three centred text lines (value, hint above, unit below). Attributes are read once in the
 * constructor and turned into paints. onSizeChanged then fixes the ring geometry, the text
 * baselines and the SweepGradient, which depends on the centre. setValue turns a value into a
 * fraction of maxValue and animates currentPercent toward it. Each frame rewrites value and
 * invalidates, so onDraw repaints both the arc and the number.
 */
package com.sytevel.global.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sytevel.global.MyApp;
import com.sytevel.global.R;
import com.sytevel.global.utils.MiscUtil;
import com.sytevel.global.utils.Utils;

/**
 * 圆形进度控件
 * 支持Sweep渐变颜色
 */
public class CircleProgress extends View {
    private static final String TAG = CircleProgress.class.getSimpleName();

    private Context context;

    private Paint trackPaint;      //已完成部分画笔(渐变)
    private Paint progressPaint;   //未完成部分画笔
    private TextPaint hintPaint;   //提示信息画笔
    private TextPaint valuePaint;  //数值画笔
    private TextPaint unitPaint;   //单位画笔

    private SweepGradient sweepGradient;  //环形渐变
    /**
     * Used when no cp_arcColors resource is given. SweepGradient needs at least two entries, which
     * is why readAttributes pads a single color.
     */
    private int[] gradientColors = {Color.GREEN, Color.YELLOW, Color.RED};  //渐变颜色

    private RectF rect;           //圆的外接矩形
    private Point center;         //圆点坐标
    private float radius;         //半径

    private CharSequence unit;    //单位文字
    private CharSequence hint;    //提示文字
    private int valueColor;       //值颜色
    private int unitColor;        //单位颜色
    private int hintColor;        //提示信息颜色

    private float trackWidth;       //已完成部分宽度
    private float progressWidth;    //未完成部分宽度
    private float valueSize;        //值字号
    private float unitSize;         //单位字号
    private float hintSize;         //提示字号

    private float startAngle;       //圆弧开始角度
    private float sweepAngle;       //圆弧角度

    private float valueY;           //值Y坐标
    private float hintY;            //提示信息Y坐标
    private float unitY;            //单位Y坐标
    private float textRatio;        //文字坐标系数

    private float maxValue;         //最大值
    private float value;            //当前值
    private int precision;          //精度(小数点位数)
    private String format;          //精度对应的格式化字符串
    /**
     * The reached fraction of maxValue. It is assigned only by the animation listener, and both
     * drawProgress and the next setValue read it, the latter as its start point.
     */
    private float currentPercent;   //当前百分比

    private int defaultSize;
    private boolean antiAlias;
    private int progressColor;

    private ValueAnimator animator;
    private long animTime;          //动画时长 ms

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 读取属性
     * 初始化参数
     * 设置画笔
     * 设置值动画
     */
    private void init(Context context, AttributeSet attrs) {

        this.context = context;

        //默认尺寸
        defaultSize = Utils.dipToPx(context, 150);
        // Created before setValue runs at the end of init, because animateValue cancels the
        // current animator first.
        animator = new ValueAnimator();
        rect = new RectF();
        center = new Point();

        // Order matters: the paints read the sizes and colors set by readAttributes, and setValue
        // needs maxValue and animTime.
        readAttributes(attrs);
        initPaints();
        // Runs the first animation from currentPercent 0. With the defaults 50 and 100 it animates
        // to 0.5 over 1000ms.
        setValue(value);
    }

    /**
     * 读取属性
     *
     * @param attrs 属性
     */
    private void readAttributes(AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        antiAlias = array.getBoolean(R.styleable.CircleProgressBar_cp_antiAlias, true);

        hint = array.getString(R.styleable.CircleProgressBar_cp_hint);
        hintColor = array.getColor(R.styleable.CircleProgressBar_cp_hintColor, Color.BLACK);
        // The fallback 15 here, and in the other getDimension calls, is in raw pixels, since no dp
        // conversion is applied.
        hintSize = array.getDimension(R.styleable.CircleProgressBar_cp_hintSize, 15);

        value = array.getFloat(R.styleable.CircleProgressBar_cp_value, 50.0f);
        maxValue = array.getFloat(R.styleable.CircleProgressBar_cp_maxValue, 100);
        precision = array.getInt(R.styleable.CircleProgressBar_cp_precision, 0);
        format = MiscUtil.getPrecisionFormat(precision);
        valueColor = array.getColor(R.styleable.CircleProgressBar_cp_valueColor, Color.BLACK);
        valueSize = array.getDimension(R.styleable.CircleProgressBar_cp_valueSize, 15);

        unit = array.getString(R.styleable.CircleProgressBar_cp_unit);
        unitColor = array.getColor(R.styleable.CircleProgressBar_cp_unitColor, Color.BLACK);
        unitSize = array.getDimension(R.styleable.CircleProgressBar_cp_unitSize, 30);

        trackWidth = array.getDimension(R.styleable.CircleProgressBar_cp_arcWidth, 15);

        startAngle = array.getFloat(R.styleable.CircleProgressBar_cp_startAngle, 270);
        sweepAngle = array.getFloat(R.styleable.CircleProgressBar_cp_sweepAngle, 360);
        progressColor = array.getColor(R.styleable.CircleProgressBar_cp_bgArcColor, Color.WHITE);
        progressWidth = array.getDimension(R.styleable.CircleProgressBar_cp_bgArcWidth, 15);
        textRatio = array.getFloat(R.styleable.CircleProgressBar_cp_textOffsetPercentInRadius, 0.33f);

        animTime = array.getInt(R.styleable.CircleProgressBar_cp_animTime, 1000);

        // A resource id of 0 means the attribute is absent, so the default green, yellow and red
        // colors stay.
        int gradientResId = array.getResourceId(R.styleable.CircleProgressBar_cp_arcColors, 0);
        if (gradientResId != 0) {
            try {
                final int[] gradient = getResources().getIntArray(gradientResId);
                // An empty int array is taken to mean the id names a single color, which is read
                // with getColor and doubled. A one-element array is doubled too, because
                // SweepGradient needs at least two colors.
                if (gradient.length == 0) {
                    int color = getResources().getColor(gradientResId);
                    gradientColors = new int[2];
                    gradientColors[0] = color;
                    gradientColors[1] = color;
                } else if (gradient.length == 1) {
                    gradientColors = new int[2];
                    gradientColors[0] = gradient[0];
                    gradientColors[1] = gradient[0];
                } else {
                    gradientColors = gradient;
                }
            } catch (Resources.NotFoundException ex) {
                // The caught exception is replaced by a new one that carries only this message.
                throw new Resources.NotFoundException("the give resource not found.");
            }
        }

        array.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(antiAlias);
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(hintColor);
        // CENTER alignment lets drawText use center.x directly as the horizontal position of each
        // line.
        hintPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextSize(valueSize);
        valuePaint.setColor(valueColor);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        //已完成部分画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(antiAlias);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        //未完成部分画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

    }
    
    /**
     * 取值文字偏移
     */
    private float getTextOffset(Paint textPaint) {
        // Half of the height reported by MiscUtil.getTextHeight. Adding it to a y coordinate moves
        // the baseline down, so the text sits around that y rather than above it.
        return MiscUtil.getTextHeight(textPaint)/2f;
    }

    /**
     * 动画设置值
     */
    private void animateValue(float fromValue, float toValue, long duration) {

        // A new animator is created on each call, after the running one is cancelled. It animates
        // fractions of maxValue (0 to 1), not raw values.
        animator.cancel();
        animator = ValueAnimator.ofFloat(fromValue, toValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a fraction, and value is rebuilt from it so the number
                // counts up together with the arc. For example, fraction 0.25 with maxValue 200
                // shows 50.
                currentPercent = (float)animation.getAnimatedValue();
                value = currentPercent * maxValue;
                if(MyApp.isDebug()) {
                    Log.d(TAG, "onAnimationUpdate: percent = "+currentPercent+";currentAngle = "+(sweepAngle * currentPercent) + ";value = "+value);
                }
                invalidate();
            }
        });

        animator.start();
    }

    /**
     * 更新SweepGradient
     *
     */
    private void updateShader() {
        // The gradient's colors start at angle 0 around center. Because drawProgress rotates the
        // canvas by startAngle, they begin where the arc does. center must already be set, which
        // onSizeChanged does before calling this.
        sweepGradient = new SweepGradient(center.x, center.y, gradientColors, null);
        trackPaint.setShader(sweepGradient);
    }

    /**
     * get set 方法
     */
    public long getAnimTime() {
        return animTime;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public CharSequence getHint() {
        return hint;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getPrecision() {
        return precision;
    }

    public CharSequence getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn first, so the arcs paint over it where the two overlap.
        drawText(canvas);
        drawProgress(canvas);
    }

    /**
     * 绘制本控件
     * @param canvas 画布
     */
    private void drawProgress(Canvas canvas) {

        canvas.save();

        //根据当前百分比计算扫过的角度
        float currentAngle = sweepAngle * currentPercent;
        //旋转画布
        canvas.rotate(startAngle, center.x, center.y);

        // The remaining arc starts at currentAngle and ends at sweepAngle + 2, matching the
        // 2-degree shift of the reached arc. With sweepAngle 360, startAngle 270 and percent 0.5,
        // the canvas is turned so that 0 points up. The reached arc then covers 2 to 182 degrees
        // and this one covers 180 to 362.
        canvas.drawArc(rect, currentAngle, sweepAngle - currentAngle + 2, false, progressPaint);
        // Drawn second, so the gradient arc lies on top of the 2-degree overlap with the remaining
        // arc.
        canvas.drawArc(rect, 2, currentAngle, false, trackPaint);

        canvas.restore();

    }

    /**
     * 绘制文字
     * @param canvas 画布
     */
    private void drawText(Canvas canvas) {
        canvas.drawText(String.format(format, value), center.x, valueY, valuePaint);
        if (hint != null) {
            canvas.drawText(hint.toString(), center.x, hintY, hintPaint);
        }
        if (unit != null) {
            canvas.drawText(unit.toString(), center.x, unitY, unitPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces the size that super just set: MiscUtil.measure picks each side from its spec,
        // with defaultSize (150dp in pixels) as the fallback.
        setMeasuredDimension(MiscUtil.measure(widthMeasureSpec, defaultSize),MiscUtil.measure(heightMeasureSpec, defaultSize));

    }

    /**
     * 控件大小变化时如何处理
     * 重新设置其它尺寸数据
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        Log.d(TAG, "onSizeChanged: w = "+w+"; h = "+h+"; oldw = "+oldW+"; oldh = "+oldH);
        /*---------------------------------------
        | 外接矩形 rect
        -----------------------------------------
         */
        float strokeW = Math.max(trackWidth, progressWidth);        //取较大值
        // The diameter is the smaller inner side minus twice the wider stroke, and strokeW is cast
        // to int before doubling. Example: a 400x400 view with no padding and 15px strokes gives d
        // = 370 and radius 185.
        int d = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) - (int)strokeW * 2;
        radius = d/2;
        center.x = w/2;
        center.y = h/2;
        //外接矩形
        rect.left = center.x - radius - strokeW/2;
        // The rect reaches half a stroke beyond the radius, and a stroke centred on its outline
        // spreads half a stroke further. In the example the rect spans 7.5 to 392.5, so the stroke
        // fills 0 to 400.
        rect.top = center.y - radius - strokeW/2;
        rect.right = center.x + radius + strokeW/2;
        rect.bottom = center.y + radius + strokeW/2;

        /*---------------------------------------
        | 修正三行文字的Y坐标 (baseline)
        -----------------------------------------
         */
        valueY = center.y + getTextOffset(valuePaint);
        // The hint is raised by radius * textRatio. With radius 185 and the default 0.33, that is
        // about 61px above the centre, and the unit sits the same distance below.
        hintY = center.y-radius*textRatio + getTextOffset(hintPaint);
        unitY = center.y+radius*textRatio + getTextOffset(unitPaint);


        /*---------------------------------------
        | 渐变 Shader
        -----------------------------------------
         */
        updateShader();


        Log.d(TAG, "onSizeChanged: 控件大小 = ("+w+", "+h+")圆心坐标 = "+center.toString()+
                ";圆半径 = "+radius+";圆的外接矩形 = "+rect.toString());

    }

    /**
     * 设置动画时长
     *
     * @param animTime 动画时长
     */
    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    /**
     * 设置渐变颜色
     *
     * @param gradientColors 环形渐变的颜色
     */
    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
        // The array needs at least two colors for SweepGradient. The shader uses the current
        // center, and onSizeChanged rebuilds it again.
        updateShader();
    }

    /**
     * 设置提示信息
     *
     * @param hint 提示信息
     */
    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    /**
     * 设置最大值
     *
     * @param maxValue 最大值
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 设置精度
     *
     * @param precision 精度
     */
    public void setPrecision(int precision) {
        this.precision = precision;
        this.format = MiscUtil.getPrecisionFormat(precision);
    }

    /**
     * 设置单位
     *
     * @param unit 单位
     */
    public void setUnit(CharSequence unit) {
        this.unit = unit;
    }

    /**
     * 设置当前值（使用动画）
     * 当value值改变时 调用此方法
     *
     * @param value 需要设置的值
     */
    public void setValue(float value) {
        float target;
        //如果设置值大于最大值，取最大值
        if (value > maxValue) {
            target = maxValue;
        }else {
            target = value;
        }
        // The animation starts from the current fraction, so a call made mid-animation continues
        // from where the arc is. With maxValue 100, setting 150 clamps to 100 and animates to 1.0,
        // while setting 25 animates to 0.25.
        animateValue(currentPercent, target/maxValue, animTime);
    }
}
