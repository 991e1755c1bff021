package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Stand-in for the banner library's carousel: it shows the images one at a time through the loader
 * and, with autoplay, moves on to the next every delay, wrapping. Style, indicator and page animation
 * are taken but draw nothing.
 */
public class Banner extends FrameLayout {
    private final ImageView imageView;
    private ImageLoader imageLoader;
    private List<?> images;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % images.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerStyle(int bannerStyle) {
    }

    public void setIndicatorGravity(int type) {
    }

    public void setBannerAnimation(Transformer transformer) {
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void start() {
        show(0);
        if (autoPlay && images.size() > 1) {
            postDelayed(next, delayTime);
        }
    }

    private void show(int position) {
        current = position;
        imageLoader.displayImage(getContext(), images.get(position), imageView);
    }
}
