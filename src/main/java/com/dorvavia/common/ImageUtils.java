/*
 * Encodes a bitmap as Base64 text of its PNG bytes; PNG is lossless, so the quality 100 has no
 * effect, and NO_WRAP leaves no line breaks.
 */
package com.dorvavia.common;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

	/**
	 * 图片的 PNG 字节转为 Base64
	 */
	public static String imageToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
