package com.rennolix.jbf;

/**
 * An action for JBManager: who asked for it and its value, "cmd:arg" or a bare "cmd".
 */
public class JBAction {

	private Object caller;
	private String value;

	public JBAction(Object caller, String value) {
		this.caller = caller;
		this.value = value;
	}

	public Object getCaller() {
		return caller;
	}

	public String getValue() {
		return value;
	}
}
