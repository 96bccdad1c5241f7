/*
 * Serializable holder for ten generic string values, exposed both as public fields and through
 * plain getters and setters.
 */
package com.mvc.info;

import java.io.Serializable;

public class InfoP implements Serializable {

	/**
	 * The fields are public, so writes can bypass the setters.
	 */
	public String params1;
	public String params2;
	public String params3;
	public String params4;
	public String params5;
	public String params6;
	public String params7;
	public String params8;
	public String params9;

	public String params10;

	/**
	 * Every slot starts as "", so getters return non-null until a setter or a direct field write
	 * stores null.
	 */
	public InfoP() {
		super();
		params1 = "";
		params2 = "";
		params3 = "";
		params4 = "";
		params5 = "";
		params6 = "";
		params7 = "";
		params8 = "";
		params9 = "";
		params10 = "";
	}

	public String getParams1() {
		return params1;
	}

	public String getParams10() {
		return params10;
	}

	public String getParams2() {
		return params2;
	}

	public String getParams3() {
		return params3;
	}

	public String getParams4() {
		return params4;
	}

	public String getParams5() {
		return params5;
	}

	public String getParams6() {
		return params6;
	}

	public String getParams7() {
		return params7;
	}

	public String getParams8() {
		return params8;
	}

	public String getParams9() {
		return params9;
	}

	public void setParams1(String params1) {
		this.params1 = params1;
	}

	public void setParams10(String params10) {
		this.params10 = params10;
	}

	public void setParams2(String params2) {
		this.params2 = params2;
	}

	public void setParams3(String params3) {
		this.params3 = params3;
	}

	public void setParams4(String params4) {
		this.params4 = params4;
	}

	public void setParams5(String params5) {
		this.params5 = params5;
	}

	public void setParams6(String params6) {
		this.params6 = params6;
	}

	public void setParams7(String params7) {
		this.params7 = params7;
	}

	public void setParams8(String params8) {
		this.params8 = params8;
	}

	public void setParams9(String params9) {
		this.params9 = params9;
	}

}
