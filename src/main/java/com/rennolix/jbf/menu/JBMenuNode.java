/*
 * Holds one menu screen's title, layout spacing, alignment, font key and button paths, along with
 * its background images and elements. refreshVisibleElements filters the elements into a visible
 * list, and the selection moves cyclically by index within that list. The getters return the live
 * Vectors themselves.
 */
package com.rennolix.jbf.menu;

import java.util.Vector;

/**
 * A screen of the menu tree: its title, layout, images and elements.
 */
public class JBMenuNode {

	private String id;
	private String title = "";
	private int title_padding;
	private int left_space;
	private int right_space;
	private int top_space;
	private int bottom_space;
	private String align = "center";
	private String fontKey;
	private String buttonPath;
	private String selectedButtonPath;
	private Vector bgImages = new Vector();
	private Vector elements = new Vector();
	/**
	 * Stays empty until refreshVisibleElements is first called, so the selection moves do nothing
	 * before that call.
	 */
	private Vector visibleElements = new Vector();
	/**
	 * Index into visibleElements, not into elements.
	 */
	private int selectedElementIndex = 0;

	public JBMenuNode(String id) {
		this.id = id;
	}

	/**
	 * Shows the elements that have no condition or whose condition is the given
	 * action (such as "top:start"); the first of them is selected.
	 */
	public void refreshVisibleElements(String action) {
		Vector visible = new Vector();
		for (int i = 0; i < elements.size(); i++) {
			JBElement element = (JBElement) elements.elementAt(i);
			String condition = element.getConditon();
			// With conditions null, "top:done" and "check:yes", the action "top:done" shows the
			// first two elements, in their original order.
			if (condition == null || condition.equals(action)) {
				visible.addElement(element);
			}
		}
		// Reset because the old index may be past the end of the new list.
		selectedElementIndex = 0;
		// A new Vector replaces the old one, so a Vector taken earlier from getVisibleElements
		// keeps the previous contents.
		visibleElements = visible;
	}

	public Vector getVisibleElements() {
		return visibleElements;
	}

	public int getSelectedElementIndex() {
		return selectedElementIndex;
	}

	public void selectNextElement() {
		if (visibleElements.size() > 0) {
			// Wraps around: with 3 visible elements, index 2 goes to 0; the size check avoids a
			// modulo by zero on an empty list.
			selectedElementIndex = (selectedElementIndex + 1) % visibleElements.size();
		}
	}

	public void selectPrevElement() {
		if (visibleElements.size() > 0) {
			// Adding the size before subtracting keeps the result non-negative: with 3 elements,
			// index 0 goes to 2.
			selectedElementIndex = (selectedElementIndex + visibleElements.size() - 1) % visibleElements.size();
		}
	}

	public void addElement(JBElement element) {
		elements.addElement(element);
	}

	public Vector getElements() {
		return elements;
	}

	public void addBGImage(JBBGImage image) {
		bgImages.addElement(image);
	}

	public Vector getBGImages() {
		return bgImages;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitle_padding() {
		return title_padding;
	}

	public void setTitle_padding(int title_padding) {
		this.title_padding = title_padding;
	}

	public int getLeft_space() {
		return left_space;
	}

	public void setLeft_space(int left_space) {
		this.left_space = left_space;
	}

	public int getRight_space() {
		return right_space;
	}

	public void setRight_space(int right_space) {
		this.right_space = right_space;
	}

	public int getTop_space() {
		return top_space;
	}

	public void setTop_space(int top_space) {
		this.top_space = top_space;
	}

	public int getBottom_space() {
		return bottom_space;
	}

	public void setBottom_space(int bottom_space) {
		this.bottom_space = bottom_space;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getFontKey() {
		return fontKey;
	}

	public void setFontKey(String fontKey) {
		this.fontKey = fontKey;
	}

	public String getButtonPath() {
		return buttonPath;
	}

	public void setButtonPath(String buttonPath) {
		this.buttonPath = buttonPath;
	}

	public String getSelectedButtonPath() {
		return selectedButtonPath;
	}

	public void setSelectedButtonPath(String selectedButtonPath) {
		this.selectedButtonPath = selectedButtonPath;
	}
}
