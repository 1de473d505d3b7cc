package com.priritra.bbs.pic;

import java.io.Serializable;

/**
 * 封装图片信息
 */
public class ImageItem implements Serializable {
    /**
     * 选中状态
     */
    public boolean isSelected = false;
    /**
     * 图片id
     */
    public String imageId;
    /**
     * 缩略图
     */
    public String thumbnailPath;
    /**
     * 图片路径
     */
    public String imagePath;

}
