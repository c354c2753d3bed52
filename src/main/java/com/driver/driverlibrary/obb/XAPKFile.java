/*
 * Describes one expected expansion file: main or patch, its version, and the size checked by the
 * delivery test.
 */
package com.driver.driverlibrary.obb;

public class XAPKFile {
	boolean isBase;
	int fileVersion;
	long fileSize;

	public XAPKFile(boolean pIsBase, int pFileVersion, long pFileSize) {
		this.isBase = pIsBase;
		this.fileVersion = pFileVersion;
		this.fileSize = pFileSize;
	}
}
