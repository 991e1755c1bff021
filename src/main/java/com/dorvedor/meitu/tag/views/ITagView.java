package com.dorvedor.meitu.tag.views;

import com.dorvedor.meitu.tag.DIRECTION;

/**
 * Tag view interface
 */
public interface ITagView {

	/**
	 * The direction only effects tag.
	 * @getter
	 */
	public DIRECTION getDirection();

	/**
	 * The direction only effects tag.
	 * @setter
	 */
	public void setDirection(DIRECTION direction);

	/**
	 * Sets the optional tag for this view.
	 */
	public void setTag(int viewId, Object tag);

	/**
	 * Sets the optional tag for this view.
	 */
	public void setTag(Object tag);

	/**
	 * Get the Object data associated with this view.
	 */
	public Object getTag();

	/**
	 * Get the View's measured height
	 */
	public int getMeasuredHeight();

	/**
	 * Get the View's measured width
	 */
	public int getMeasuredWidth();

	/**
	 * Get x
	 */
	public int getLeft();
	/**
	 * Get y
	 */
	public int getTop();

	/**
	 * Get right
	 */
	public int getRight();

	/**
	 * Get bottom
	 */
	public int getBottom();

	/**
	 * Assign the left, top, right and bottom coordinates of this tag.
	 */
	public void layout(int x, int y, int right, int bottom);


}
