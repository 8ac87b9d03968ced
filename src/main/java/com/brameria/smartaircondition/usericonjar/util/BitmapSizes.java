/*
 * Size helpers for fitting an image into screen bounds. computeTargetSize returns the largest
 * width that keeps the source aspect ratio inside the bounds, and calculateInSampleSize returns a
 * power-of-two decode factor.
 */
package com.brameria.smartaircondition.usericonjar.util;

public final class BitmapSizes {

	// 计算目标图片的大小
	public static int computeTargetSize(int maxWidth, int maxHeight,
			int sourceWidth, int sourceHeight) {
		int targetWidth = maxWidth;
		// A bound of 0 means no limit on that side. With both at 0 the source width is kept, and
		// with no width limit the width follows from the height limit.
		if (maxWidth == 0 && maxHeight == 0) {
			targetWidth = sourceWidth;
		} else {
			if (maxWidth == 0) {
				targetWidth = (int) (((double) maxHeight / sourceHeight) * sourceWidth);
			} else {
				if (maxHeight != 0) {
					double targetRatio = (double) sourceHeight / sourceWidth;
					// If the full width would make the height overflow, the width is taken from
					// the height limit instead. For example, a 4000x3000 source in 1920x1080
					// bounds has ratio 0.75, and 1920*0.75=1440 > 1080, so the width becomes 1440.
					if (maxWidth * targetRatio > maxHeight) {
						targetWidth = (int) (maxHeight / targetRatio);
					}
				}
			}
		}
		return targetWidth;
	}

	/**
	 * 计算适合的缩放大小
	 */
	public static int calculateInSampleSize(int sourceWidth, int sourceHeight,
			int reqWidth, int reqHeight) {
		// 先计算出原始图片与目标图片的比例
		double ratioWidth = (double) sourceWidth / reqWidth;
		double ratioHeight = (double) sourceHeight / reqHeight;
		// 初始比率为1
		float inSampleSize = 1;

		// The smaller of the two ratios is used, so neither side is sampled below its requested
		// size.
		double largestSide = Math.min(ratioWidth, ratioHeight);
		// Ratios of 2.78, 1.5 and 5 give 2, 1 and 4.
		while (inSampleSize * 2 <= largestSide) {
			// 当前值*2仍然不能超过最小边的比率，则继续扩大
			inSampleSize *= 2;
		}
		return (int) inSampleSize;
	}
}
