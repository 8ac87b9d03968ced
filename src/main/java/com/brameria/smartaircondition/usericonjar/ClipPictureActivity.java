/*
 * Lets the user frame a picture under a fixed crop square and saves the framed region as a new
 * JPEG file. onCreate takes the source path from the "image_url" extra and shows the picture
 * scaled to the screen. Tapping OK snapshots the whole window, cuts out the rectangle that
 * ClipView reports and saves it, then finishes with the saved path in "clip_image_url" or with
 * RESULT_CANCELED. The crop comes from screen pixels, not from the source file, so the output size
 * follows the clip square rather than the original image.
 */
package com.brameria.smartaircondition.usericonjar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.usericonjar.util.BitmapSizes;
import com.brameria.smartaircondition.usericonjar.util.ScreenUtils;
import com.brameria.smartaircondition.usericonjar.view.ClipView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ClipPictureActivity extends Activity implements View.OnClickListener {
	private ImageView imageView;
	private TextView okButton;
	private ClipView clipView;
	// 扫描状态栏的高度
	int statusBarHeight = 0;
	int titleBarHeight = 0;

	private String imagePath;
	// 要裁剪的图片
	Matrix savedMatrix = new Matrix();
	Matrix matrix = new Matrix();
	int mode = 0;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.tv_bottom_ok:
			Rect frame = new Rect();
			this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// The visible display frame begins below the status bar, so its top edge is the status
			// bar height.
			statusBarHeight = frame.top;

			int contentTop = this.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
			// 标题栏的高度
			titleBarHeight = contentTop - statusBarHeight;

			View view = this.getWindow().getDecorView();
			// Building the drawing cache of the decor view gives a bitmap of everything now on
			// screen, including the moved and zoomed image.
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap bitmap = view.getDrawingCache();
			// 裁剪
			clipView = (ClipView) findViewById(R.id.clipview);
			// ClipView's left and top are relative to ClipView itself, and only the bar heights
			// are added to reach window coordinates. The cut is therefore right only while
			// ClipView starts at the top edge of the content area.
			bitmap = Bitmap.createBitmap(bitmap, clipView.getClipLeft(),
					clipView.getClipTop() + titleBarHeight + statusBarHeight,
					clipView.clipSize, clipView.clipHeight);
			// 将Bitmap转换成字节数组
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The crop is compressed at quality 50 and decoded again, so the file written below
			// holds this reduced-quality image even though it is saved at quality 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			byte[] bitmapByte = baos.toByteArray();
			Bitmap resultBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);

			String path = imagePath;
			String fileName = new File(path).getName();

			// 先创建一个目录
			String target = "";
			String folderNameStr = "clip_head" + File.separator + "pic"
					+ File.separator + "clip";
			// 若不存在SD卡，则保存到缓存目录
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String parentPathStr = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator + "KKongUserIcon" + File.separator;
				String cachePathStr = parentPathStr + folderNameStr;
				File file = new File(cachePathStr);
				if (file.exists() || file.mkdirs()) {
					target = file.getAbsolutePath();
				}
			} else {
				folderNameStr = SoftApplication.instance.getCacheDir()
						.getAbsolutePath() + File.separator + folderNameStr;
				File folder = new File(folderNameStr);
				if (folder.exists() || folder.mkdirs()) {
					target = folder.getAbsolutePath();
				}
			}
			// For example, "photo.jpg" becomes "<millis>_photo.jpg", so repeated crops of one
			// source made at different times don't overwrite each other.
			fileName = System.currentTimeMillis() + "_" + fileName;
			File file = new File(target, fileName);
			OutputStream out = null;
			boolean saved = false;
			try {
				out = new FileOutputStream(file);
				// saved is true only if compress reports success and the stream then closes
				// without an IOException; a failed close clears it again.
				saved = resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e2) {
					saved = false;
					e2.printStackTrace();
				}
			}
			// The path is returned only when the file was written completely.
			if (!saved) {
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("clip_image_url", file.getAbsolutePath());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_clip_photo);
		// The same path is used again on OK, where its file name forms the output file name.
		imagePath = this.getIntent().getStringExtra("image_url");
		
		imageView = (ImageView) findViewById(R.id.src_pic);
		okButton = (TextView) findViewById(R.id.tv_bottom_ok);
		Bitmap bitmap = decodeBitmap(imagePath);
		imageView.setImageBitmap(bitmap);;
		okButton.setOnClickListener(this);
	}
	
	/**
	 * Decodes the file at path, sized to fit the screen, in two passes. The bounds-only pass reads
	 * the size, then the real pass samples it down by a power of two. For a 1080x1920 screen and a
	 * 3000x4000 image, the target is 1080x1440. The sample size is 2, so decoding gives 1500x2000,
	 * which is then scaled to 1080x1440. Returns null when the file can't be decoded.
	 */
	private Bitmap decodeBitmap(String path){
		int scrWidth = ScreenUtils.getScreenWidth();
        WindowManager wm = (WindowManager) SoftApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        int scrHeight = 0;
        // 获取屏幕分辨率
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            scrHeight = point.y;
        } else {
            scrHeight = wm.getDefaultDisplay().getHeight();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        int phoneWidth = scrWidth;
        int phoneHeight = scrHeight;
        int targetW = BitmapSizes.computeTargetSize(phoneWidth, phoneHeight, bitmapWidth, bitmapHeight);
        // The same helper is called with every width and height swapped, which makes it return the
        // fitted height instead of the width.
        int targetH = BitmapSizes.computeTargetSize(phoneHeight, phoneWidth, bitmapHeight, bitmapWidth);
        // 是否只解码出Bitmap能得到的宽和高。
        options.inJustDecodeBounds = false;
        // 根据实际的分辨率来压缩bitmap
        options.inSampleSize = BitmapSizes.calculateInSampleSize(bitmapWidth, bitmapHeight, targetW, targetH);
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (bmp != null) {
            // Sampling only halves the size, so the decoded bitmap can still exceed the target. An
            // exact scale finishes the fit, and the larger bitmap is recycled.
            if (bmp.getWidth() > targetW || bmp.getHeight() > targetH) {
                Bitmap scaleBmp = Bitmap.createScaledBitmap(bmp, targetW, targetH, true);
                bmp.recycle();
                bmp = scaleBmp;
            }
        }
        return bmp;
	}


}
