package com.priritra.bbs.pic;

import java.util.List;

/**
 * 封装每个文件下图片集合,相当于文件夹
 */
public class ImageBucket {
    /**
     * 文件夹存放图片数量
     */
    public int count = 0;
    /**
     * 文件夹名称
     */
    public String bucketName;
    /**
     * 每个文件夹下图片封装集合
     */
    public List<ImageItem> imageList;

}
