/*
 * Holds one menu entry: a title with an optional action and condition, or a list of option strings
 * stepped through by a selected index. The index starts at 0 and wraps in both directions, so the
 * element acts like a spinner over its options. key is "-" unless a constructor or setKey sets it.
 */
package com.rennolix.jbf.menu;

import java.util.Vector;

public class JBElement {
	private String title;
	private String action;
	private String condition=null;
	private String key = "-";
	private Vector options = new Vector();
	private int selectedIndex=0;
	
	public JBElement(String title, String action) {
		super();
		this.title = title;
		this.action = action;
	}
	
	public JBElement(String title) {
		super();
		this.title = title;
	}
	
	/**
	 * Options are added in array order, so the initial selection at index 0 is strOptions[0].
	 */
	public JBElement(String title,String key,String[] strOptions) {
		super();
		this.title = title;
		this.key = key;
		for (int i = 0; i < strOptions.length; i++) {
			options.addElement(strOptions[i]);
		}
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getConditon() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setKey(String key)
	{
		this.key = key;
	}
	public String getKey()
	{
		return key;
	}
	
	public void addOption(String title) {
		if (options == null) {
			options = new Vector();
		}
		options.addElement(title);
	}
	
	public String selectNextOption()
	{
		if (options!=null && !options.isEmpty()) {
			// Wraps past the end: with three options and index 2, the index becomes 3, exceeds 2
			// and resets to 0.
			selectedIndex++;
			if (selectedIndex > options.size()-1) {
				selectedIndex  =0;
			}
			return (String) options.elementAt(selectedIndex);
		}
		// With no options the index is left unchanged and "NA" is returned.
		return "NA";
	}
	public String selectPrevOption()
	{
		if (options!=null && !options.isEmpty()) {
			// From index 0 this steps to -1 and wraps to the last option.
			selectedIndex--;
			if (selectedIndex<0) {
				selectedIndex = options.size()-1;
			}
			return (String) options.elementAt(selectedIndex);
		}
		return "NA";
	}
	
	public void selectOption(String title)
	{
		// Selects the first matching title; if none matches, the current index is kept.
		for(int i=0 ; i<options.size();i++)
		{
			String t = (String) options.elementAt(i);
			if (t.equals(title)) {
				selectedIndex = i;
				break;
			}
		}
	}
	
	public String getSelectedOption()
	{
		// Unlike the stepping methods, this has no "NA" fallback for an empty list.
		return (String) options.elementAt(selectedIndex);
	}
}
