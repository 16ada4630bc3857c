/*
 * Encodes text as a QR code with ZXing and turns the module matrix into a black-and-white bitmap.
 * It can stamp a logo in the centre, then saves the result as a JPEG file.
 */
package com.webapp.hbkj.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtil {

	/**
	 * Writes a QR code of content, with the logo in its middle, as a JPEG to path.
	 *
	 * @return whether the file was written
	 */
	public static boolean createQrCode(String content, int width, int height, Bitmap logo, String path) {
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// High correction keeps the code readable under the logo.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// Leaves a quiet zone one module wide around the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			// One int per pixel, in rows. encode already scales the code to the requested width
			// and height.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			// copy gives a mutable bitmap, which Canvas needs in order to draw the logo onto it.
			Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
			if (logo != null) {
				// The logo is a centred square a fifth of the shorter side: 500x400 gives an 80 px
				// square at (210,160).
				int size = Math.min(width, height) / 5;
				int left = (width - size) / 2;
				int top = (height - size) / 2;
				new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
			}
			try (OutputStream out = new FileOutputStream(path)) {
				// Quality 100. The result is compress's own success flag, and the stream is closed
				// either way.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
