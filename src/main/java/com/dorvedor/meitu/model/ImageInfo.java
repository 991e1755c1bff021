/*
 * Holds one image path; without equals, instances compare by identity.
 */
package com.dorvedor.meitu.model;

public class ImageInfo {
	// 图片的路径
	public String path;

	public ImageInfo(String path) {
		this.path = path;
	}
}
