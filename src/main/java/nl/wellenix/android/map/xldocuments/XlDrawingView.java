package nl.wellenix.android.map.xldocuments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A drawing pad for IMAGE input properties (e.g. a signature). Every finished stroke is drawn
 * into a Bitmap the size of the view; getBitmap returns that Bitmap, which the document managers
 * compress to PNG, and setBitmap puts a stored image back into the pad.
 */
public class XlDrawingView extends View
{
	/**
	 * Finger movements shorter than this many pixels are not added to the stroke.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	private Bitmap _bitmap;
	private Canvas _canvas;
	private Path _path;
	private Paint _paint;
	private Paint _bitmapPaint;
	private float _lastX;
	private float _lastY;

	public XlDrawingView(Context context)
	{
		this(context, null);
	}

	public XlDrawingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_path = new Path();
		_bitmapPaint = new Paint(Paint.DITHER_FLAG);
		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setDither(true);
		_paint.setColor(Color.BLACK);
		_paint.setStyle(Paint.Style.STROKE);
		_paint.setStrokeJoin(Paint.Join.ROUND);
		_paint.setStrokeCap(Paint.Cap.ROUND);
		// 3 dp, so the line looks the same on every screen density.
		_paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The drawing so far, the size of the view. Null only while the view has no size yet and no
	 * image was set.
	 */
	public Bitmap getBitmap()
	{
		ensureBitmap();
		return _bitmap;
	}

	/**
	 * Replaces the drawing by the given image, scaled to the view once it has a size. Null clears
	 * the pad.
	 */
	public void setBitmap(Bitmap bitmap)
	{
		_path.reset();
		if (bitmap == null)
		{
			_bitmap = null;
			_canvas = null;
			ensureBitmap();
		}
		else
		{
			if (getWidth() > 0 && getHeight() > 0)
			{
				bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), true);
			}
			// A decoded image is immutable; the pad draws into a mutable copy.
			_bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			_canvas = new Canvas(_bitmap);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0)
		{
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// What was drawn or set before is kept, stretched to the new size.
		if (_bitmap != null)
		{
			canvas.drawBitmap(Bitmap.createScaledBitmap(_bitmap, w, h, true), 0, 0, _bitmapPaint);
		}
		_bitmap = bitmap;
		_canvas = canvas;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (_bitmap != null)
		{
			canvas.drawBitmap(_bitmap, 0, 0, _bitmapPaint);
		}
		// The stroke being drawn is shown on top until the finger is lifted.
		canvas.drawPath(_path, _paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Keep a scrolling parent (pager, scroll view) from taking over the stroke.
				if (getParent() != null)
				{
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				_path.reset();
				_path.moveTo(x, y);
				_lastX = x;
				_lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(x - _lastX) >= TOUCH_TOLERANCE || Math.abs(y - _lastY) >= TOUCH_TOLERANCE)
				{
					_path.quadTo(_lastX, _lastY, (x + _lastX) / 2, (y + _lastY) / 2);
					_lastX = x;
					_lastY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
				_path.lineTo(_lastX, _lastY);
				ensureBitmap();
				// The finished stroke goes into the bitmap.
				if (_canvas != null)
				{
					_canvas.drawPath(_path, _paint);
				}
				_path.reset();
				break;
			default:
				return false;
		}
		invalidate();
		return true;
	}

	private void ensureBitmap()
	{
		if (_bitmap == null && getWidth() > 0 && getHeight() > 0)
		{
			_bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			_canvas = new Canvas(_bitmap);
		}
	}

}
