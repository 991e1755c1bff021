/*
 * Plain data holder that pairs a cover image resource ID with a category title, set either through
 * the two-argument constructor or through the setters.
 */
package com.dorvedor.meitu.model;

public class LiveModel {
    private int LiveCoverImageID;
    private String LiveCategoryTitle;

    /**
     * Leaves the image ID at 0 and the title null until the setters are called.
     */
    public LiveModel() {

    }

    public LiveModel(int liveCoverImageID, String liveCategoryTitle) {
        LiveCoverImageID = liveCoverImageID;
        LiveCategoryTitle = liveCategoryTitle;
    }

    public int getLiveCoverImageID() {
        return LiveCoverImageID;
    }

    public void setLiveCoverImageID(int liveCoverImageID) {
        LiveCoverImageID = liveCoverImageID;
    }

    public String getLiveCategoryTitle() {
        return LiveCategoryTitle;
    }

    public void setLiveCategoryTitle(String liveCategoryTitle) {
        LiveCategoryTitle = liveCategoryTitle;
    }
}
