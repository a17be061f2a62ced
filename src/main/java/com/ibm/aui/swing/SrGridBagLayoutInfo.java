package com.ibm.aui.swing;

import java.io.Serializable;

class SrGridBagLayoutInfo
	implements Serializable
{


	int width;
	int height;

	// the left column or top row of the rectangle grid
	int startx;
	int starty;

	/**
	 * These per-column and per-row arrays are fixed at 512 entries, so indexes must stay below
	 * 512.
	 */
	int minWidth[] = new int[512];

	int minHeight[] = new int[512];

	double[] weightX = new double[512];

	double[] weightY = new double[512];
}
