/*
 * Maps chart values to screen pixels for a hellocharts chart by linear scaling inside the content
 * area.
 */
package com.gizwits.airpurifier.activity.control;

import lecho.lib.hellocharts.computator.ChartComputator;

public class YYChartComputator extends ChartComputator {
	
	
	@Override
	public float computeRawX(float valueX) {
		float pixelOffset = (valueX - currentViewport.left)
				* (contentRectMinusAllMargins.width() / currentViewport.width());
		// shift every point 45px to the right
		return contentRectMinusAllMargins.left + pixelOffset + 45;
	}

	/**
	 * Screen Y grows downward, so the offset is subtracted from the bottom; unlike X, no shift is
	 * added.
	 */
	@Override
	public float computeRawY(float valueY) {
		float pixelOffset = (valueY - currentViewport.bottom)
				* (contentRectMinusAllMargins.height() / currentViewport
						.height());
		return contentRectMinusAllMargins.bottom - pixelOffset;
	}

}
