/*
 * Holds a path and a type as two public string fields.
 */
package com.gn.sdk.bean;

public class AgreementBean {

	public String path;
	public String type;
}
