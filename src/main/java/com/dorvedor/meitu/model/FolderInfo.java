package com.dorvedor.meitu.model;

import java.util.List;

public class FolderInfo {
	public String name;
	// 当前文件夹的路径
	public String path;
	// 文件夹的封面图片
	public ImageInfo cover;
	// 当前文件夹下的图片
	public List<ImageInfo> imageInfos;

	// 按路径（忽略大小写）判断是否为同一文件夹
	@Override
	public boolean equals(Object o) {
		// An argument that is not a FolderInfo fails the cast, and it, null or a null path fall
		// back to identity comparison.
		try {
			FolderInfo other = (FolderInfo)o;
			if (other != null && this.path != null) {
				return this.path.equalsIgnoreCase(other.path);
			}
		}catch(ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}

}
