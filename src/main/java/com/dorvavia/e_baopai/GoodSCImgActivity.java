/*
 * Collects product photos and an optional video, uploads them for the product in Contact.productId
 * and submits it for review. Each pick from the system chooser is copied into a cache file. Photos
 * accumulate with a thumbnail each, while a new video replaces the old one. upload requires one
 * photo and asks for review only after the file upload succeeds, then moves to AuditingActivity.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.common.DensityUtil;
import com.dorvavia.common.MyJsonHttpResponseHandler;
import com.dorvavia.service.HttpService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传商品图片和视频，然后提交审核（GoodsSCActivity 上传基本信息后打开，Contact.productId 为该商品）
 */
public class GoodSCImgActivity extends Activity {
	/**
	 * Request codes that tell onActivityResult whether the returned content is a photo or a video.
	 */
	static final int PICK_PHOTO = 1;
	static final int PICK_VIDEO = 2;

	ImageButton scImgback_btn;
	TextView sptp_tv;
	TextView spsc_tv;
	TextView goodsVideo_tv;
	LinearLayout imgLayout;
	Button nextSc_btn;

	// 选中的图片和视频，复制在缓存目录的文件里
	List<File> photos = new ArrayList<File>();
	/**
	 * Null until a video is picked; it is passed to the upload as it stands, null included.
	 */
	File video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_good_scimg);
		scImgback_btn = (ImageButton) findViewById(R.id.scImgback_btn);
		sptp_tv = (TextView) findViewById(R.id.sptp_tv);
		spsc_tv = (TextView) findViewById(R.id.spsc_tv);
		goodsVideo_tv = (TextView) findViewById(R.id.goodsVideo_tv);
		imgLayout = (LinearLayout) findViewById(R.id.imgLayout);
		nextSc_btn = (Button) findViewById(R.id.nextSc_btn);

		scImgback_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//选择图片
		sptp_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_PHOTO);
			}
		});
		//选择视频
		spsc_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("video/*");
				startActivityForResult(intent, PICK_VIDEO);
			}
		});
		//上传图片视频并提交审核
		nextSc_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser or a result without a content Uri changes nothing.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// The suffix only names the cache file by request code; the content is copied byte for
		// byte, not converted.
		File file = copyToCache(data.getData(), requestCode == PICK_VIDEO ? ".mp4" : ".jpg");
		if (file == null) {
			Toast.makeText(this, "文件读取失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (requestCode == PICK_VIDEO) {
			video = file;
			goodsVideo_tv.setText(file.getName());
		} else if (requestCode == PICK_PHOTO) {
			photos.add(file);
			ImageView iv = new ImageView(this);
			// An 80dp square thumbnail; at density 2.0 that is 160 by 160 pixels.
			int size = DensityUtil.dip2px(this, 80);
			iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Loads through ImageLoader, which BaopaiApplication sets up at start.
			ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), iv);
			imgLayout.addView(iv);
		}
	}

	/**
	 * 把选中的内容复制到缓存目录的新文件里，读取失败时返回 null
	 */
	private File copyToCache(Uri uri, String suffix) {
		try {
			// createTempFile gives a unique name in the cache directory, so repeated picks never
			// overwrite each other.
			File file = File.createTempFile("goods", suffix, getCacheDir());
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at end of stream and, with a non-empty buffer, never returns 0,
				// so the loop stops only at the end.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				// Both streams are closed whether or not the copy succeeded; an IOException then
				// makes the method return null.
				in.close();
				out.close();
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private void upload() {
		// Only photos are checked; the upload goes ahead without a video.
		if (photos.isEmpty()) {
			Toast.makeText(this, "请至少选择一张商品图片！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Photos are sent in the order they were picked.
		HttpService.getInstance().updateGoodsPics(Contact.productId, video, photos.toArray(new File[photos.size()]),
				new MyJsonHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						Log.i("TAG111", response.toString());
						try {
							// A rejected upload stops here with the server's message, so review is
							// never requested for a product whose files failed.
							if (!response.getString("status").equals("success")) {
								Toast.makeText(GoodSCImgActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
								return;
							}
							//提交审核
							HttpService.getInstance().toExamine(Contact.productId,
									new MyJsonHttpResponseHandler(GoodSCImgActivity.this) {
										@Override
										public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
											try {
												// Only a successful review request leaves this
												// screen: it opens AuditingActivity and finishes, so
												// back does not return to the upload form.
												if (response.getString("status").equals("success")) {
													Intent intent = new Intent(GoodSCImgActivity.this, AuditingActivity.class);
													startActivity(intent);
													finish();
												} else {
													Toast.makeText(GoodSCImgActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
