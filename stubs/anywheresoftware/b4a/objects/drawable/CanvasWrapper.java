// Stand-in for the app's runtime library: a canvas that draws on a view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
	private Canvas canvas;

	/** A new bitmap of the view's size, holding its old background, becomes the background and is drawn on. */
	public void Initialize(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		Drawable old = view.getBackground();
		if (old != null) {
			old.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			old.draw(canvas);
		}
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	public void DrawBitmapRotated(Bitmap bitmap, Rect src, Rect dest, float degrees) {
		canvas.save();
		canvas.rotate(degrees, dest.exactCenterX(), dest.exactCenterY());
		canvas.drawBitmap(bitmap, src, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
		canvas.restore();
	}

	/** Colors.Transparent clears the rectangle. */
	public void DrawRectRotated(Rect rect, int color, boolean filled, float strokeWidth, float degrees) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		if (color == Colors.Transparent)
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.save();
		canvas.rotate(degrees, rect.exactCenterX(), rect.exactCenterY());
		canvas.drawRect(rect, paint);
		canvas.restore();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			InputStream in = File.OpenInput(dir, fileName).getObject();
			try {
				setObject(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
