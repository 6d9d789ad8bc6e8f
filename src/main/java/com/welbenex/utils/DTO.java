/*
 * Holds one server response split into result, heavy result, echoed parameters and an error list.
 * Callers check hasError before reading the result.
 */
package com.welbenex.utils;

import java.util.Map;

/**
 * 服务器返回的数据 (JSON: result, resultHeavy, params, paramsHeavy, errors)
 */
public class DTO {

	private Map<String, Object> result;
	private Map<String, Object> resultHeavy;
	private Map<String, Object> params;
	private Map<String, Object> paramsHeavy;
	private String[] errors;

	public DTO() {
	}

	/** 是否有错误信息 */
	public boolean hasError() {
		// Both a null and an empty errors array count as success. Callers such as the checkout
		// handler then show only errors[0].
		return errors != null && errors.length > 0;
	}

	public Map<String, Object> getResult() {
		return result;
	}

	public void setResult(Map<String, Object> result) {
		this.result = result;
	}

	public Map<String, Object> getResultHeavy() {
		return resultHeavy;
	}

	public void setResultHeavy(Map<String, Object> resultHeavy) {
		this.resultHeavy = resultHeavy;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public Map<String, Object> getParamsHeavy() {
		return paramsHeavy;
	}

	public void setParamsHeavy(Map<String, Object> paramsHeavy) {
		this.paramsHeavy = paramsHeavy;
	}

	public String[] getErrors() {
		return errors;
	}

	public void setErrors(String[] errors) {
		this.errors = errors;
	}
}
